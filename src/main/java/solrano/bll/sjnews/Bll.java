/*
 * Sends a reply to a topic as a POST whose body carries the topic id plus URL-encoded face and
 * content, and wraps the server answer in a Bll.
 */
package solrano.bll.sjnews;

import android.content.Context;

import java.io.InputStream;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlNewsConfig;
import solrano.utils.Http;

public class Bll extends BllXmlPull {
	private static final long serialVersionUID = 1684793209408796965L;

	public Bll() {
	}

	public Bll(InputStream s) throws Exception {
		super(s);
	}

	public static Bll AddReply(Context _ctx, int topicid, String face,
			String content) {
		String url = UrlNewsConfig.UrlReplyAdd();
		String query = "topicid=" + topicid + "&face=" + Http.UrlEncode(face)
				+ "&content=" + Http.UrlEncode(content);
		Bll bll = new Bll();
		// When Post yields null, the fresh Bll built above is returned, so callers never receive
		// null.
		Bll _bll = (Bll) BllObject.Post(bll, _ctx, url, query, null);
		if (_bll != null) {
			bll = _bll;
		}
		return bll;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

}
