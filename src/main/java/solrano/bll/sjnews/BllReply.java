/*
 * Loads one page of replies for a topic and parses each reply element into a Reply, which is
 * appended to Replys when the element closes; tags outside a reply go to the base parser.
 */
package solrano.bll.sjnews;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlNewsConfig;
import solrano.object.CPage;
import solrano.object.sjnews.Reply;

public class BllReply extends BllXmlPull {

	private static final long serialVersionUID = 7988854147662270409L;
	public List<Reply> Replys = new ArrayList<Reply>();
	private Reply reply = null;

	public BllReply() {

	}

	public BllReply(InputStream s) throws Exception {
		super(s);
	}

	/**
	 * Returns a new empty BllReply when Get yields null, so callers can check isEmpty without a
	 * null test.
	 */
	public static BllReply GetReply(Context _ctx, int topicid, CPage p) {
		String url = UrlNewsConfig.UrlReplyList();
		String query = "topicid=" + topicid;
		if (p == null) {
			p = new CPage();
		}

		BllReply bll = new BllReply();
		BllReply _bll = (BllReply) BllObject.Get(bll, _ctx, url, query, p);
		if (_bll != null)
			bll = _bll;
		return bll;
	}

	@Override
	public void StartTag() throws Exception {
		if (IsName("reply")) {
			reply = new Reply();
			if (getAttributeCount() > 0) {
				// Attributes are read by position: rid, user id, delete flag, good votes, bad
				// votes. Reordering them here breaks the mapping.
				int j = 0;
				reply.setRid(getAttributeValueInt(j++));
				reply.setUserid(getAttributeValueInt(j++));
				reply.setIsdel(getAttributeValueInt(j++));
				reply.setGoodvotes(getAttributeValueInt(j++));
				reply.setBadvotes(getAttributeValueInt(j++));
			}
		} else if (reply != null) {
			if (IsName("writetime")) {
				reply.setWritetime(GetText());
			} else if (IsName("usernick")) {
				reply.setUsernick(GetText());
			} else if (IsName("face")) {
				reply.setFace(GetTextInt());
			} else if (IsName("content")) {
				reply.setContent(GetText());
			} else if (IsName("quotecontent")) {
				reply.setQuotecontent(GetText());
			} else if (IsName("floor")) {
				reply.setFloor(GetTextInt());
			}
		} else {
			super.StartTag();
		}
	}

	@Override
	public void EndTag() {
		if (IsName("reply") && reply != null) {
			Replys.add(reply);
			reply = null;
		}
	}

	@Override
	public boolean isEmpty() {
		return Replys.size() == 0;
	}

}
