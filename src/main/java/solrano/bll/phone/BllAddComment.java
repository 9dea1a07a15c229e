/*
 * Posts a user's score and pros/cons text for one phone and returns the parsed reply, whose status
 * sits in the inherited Result.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;
import solrano.utils.Http;

/**
 * 手机评价
 */
public class BllAddComment extends BllXmlPull implements Serializable
{
	private static final long serialVersionUID = -3189821385452688606L;

	public BllAddComment()
	{
	}

	public BllAddComment(InputStream instream) throws Exception
	{
		super(instream);
	}

	public  boolean isEmpty(){
		return true;
	}
	public static BllAddComment addPhoneComment(Context context, int pid, int score, String advant, String defect)
	{
		String url = UrlPhoneConfig.UrlAddComment();
		// Free text is URL-encoded; pid and score go as plain integers.
		String param = "pid=" + pid + "&score=" + score + "&advant="+ Http.UrlEncode(advant) + "&defect="+Http.UrlEncode(defect);
		BllAddComment bllobj = new BllAddComment();
		Object obj = BllObject.Post((BllXmlPull) bllobj, context, url, param, null);		
		// A non-null object from BllObject.Post replaces the local instance; otherwise the empty
		// instance is returned, so callers always get a non-null object.
		if (obj != null)
			return (BllAddComment) obj;		
		return bllobj;
	}
	
}
