/*
 * Loads one page of comments for a phone, 20 per page, plus its score breakdown from
 * BllPhoneScore. StartTag opens a PhoneComment on evaluate and fills it from nested nick, advant
 * and defect text, and EndTag appends it to mPhoneComments. An avgscore element sets mStar.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;
import solrano.object.CPage;
import solrano.object.phone.PhoneComment;

/**
 * 手机评论
 */
public class BllPhoneComment extends BllXmlPull implements Serializable
{
	private static final long serialVersionUID = -4831137028368713616L;
	public String mStar = null;
	public int phoneId ;
	public ArrayList<PhoneComment> mPhoneComments = new ArrayList<PhoneComment>();

	private PhoneComment phoneComment;
	public int[] mScore;

	public BllPhoneComment()
	{
	}

	public BllPhoneComment(InputStream instream) throws Exception
	{
		super(instream);
	}

	public static BllPhoneComment getPhoneComment(Context context, int pid, CPage page)
	{

		String url = UrlPhoneConfig.UrlPhoneComment();
		String param = "pid=" + pid;
		BllPhoneComment bllobj = new BllPhoneComment();
		bllobj.phoneId = pid;
		if (page == null)
		{
			page = new CPage();
		}
		page.setPagesize(20);
		Object obj = BllObject.Get((BllXmlPull) bllobj, context, url, param, page);
		
		// The score request runs after the comment fetch, with a null page, and its mScores is
		// stored on bllobj.
		BllPhoneScore bllScore = BllPhoneScore.getPhoneScore(context, pid, null);
		bllobj.mScore = bllScore.mScores;
		
		
		if (obj != null)
		{
			return (BllPhoneComment) obj;
		}
		return bllobj;
	}

	public void StartTag() throws Exception
	{
		if (IsName("evaluate"))
		{
			this.phoneComment = new PhoneComment();
			if (this.getAttributeCount() >0)
			{
				// Reading starts at attribute 1: floor is attribute 1, then the index jumps to 4
				// for star, so attributes 0, 2 and 3 are skipped.
				int index =1;
				this.phoneComment.setFloor(this.getAttributeValueInt(index));index+=3;
				this.phoneComment.setStar(this.getAttributeValueInt(index));index+=1;
			}
		}
		else if (IsName("nick"))
		{
			this.phoneComment.setNick(this.GetText());
		}
		else if (IsName("advant"))
		{
			// Like nick, advant and defect assume an open evaluate; advant is stored as merit and
			// defect as flaw.
			this.phoneComment.setMerit(this.GetText());
		}
		else if (IsName("defect"))
		{
			this.phoneComment.setFlaw(this.GetText());
		}
		else if (IsName("avgscore"))
		{
			this.mStar = this.GetText();
		}
		else
		{
			super.StartTag();
		}
	}

	public void EndTag() throws Exception
	{
		if (IsName("evaluate"))
		{
			if (this.phoneComment != null)
			{
				mPhoneComments.add(this.phoneComment);
				this.phoneComment = null;
			}
		}		
	}

	
	public boolean isEmpty()
	{
		return mPhoneComments.size() == 0;
	}

}
