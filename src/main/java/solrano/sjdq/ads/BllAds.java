/*
 * Parses an ad list XML response into AdInfo objects and fetches that list. BllXmlPull drives
 * StartTag and EndTag: an adinfo start creates mTmp, child tags fill it, and the matching end tag
 * appends it to mAdInfoList.
 */
package solrano.sjdq.ads;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.object.CPage;

public class BllAds extends BllXmlPull implements Serializable
{
	private static final long serialVersionUID = -382751993050229346L;
	public List<AdInfo> mAdInfoList = new ArrayList<AdInfo>(5);
	public int getSize()
	{
		return mAdInfoList.size();
	}
	/**
	 * Transient because it only holds the entry being parsed.
	 */
	private transient AdInfo mTmp;
	@Override
	public void StartTag() throws Exception 
	{
		if (this.IsName("adinfo"))
		{
			mTmp = new AdInfo();
			if(getAttributeCount() > 0)
			{
				// Attributes are read by index, not by name, so they must arrive in this order:
				// appid, downcount, isfee, score, pos, urltype, addtime, filesize, sorceaward.
				mTmp.setAppId(getAttributeValueInt(0));
				mTmp.setDowncount(getAttributeValueInt(1));
				mTmp.setIsFee(getAttributeValueInt(2));
				mTmp.setScore(getAttributeValueInt(3));
				mTmp.setPosition(getAttributeValueInt(4));
				mTmp.setUrlType(getAttributeValueInt(5));
				mTmp.setAddTime(getAttributeValue(6));
				mTmp.setFileSize(getAttributeValue(7));
				mTmp.setSorceAward(getAttributeValueInt(8));
			}
		}
		else if(mTmp != null)
		{
			if(IsName("title"))
				mTmp.setTitle(GetText());
			else if(IsName("filename"))
				mTmp.setFileName(GetText());
			else if(IsName("icon"))
				mTmp.setPic(GetText());
			else if(IsName("isad"))
				mTmp.setAd(GetTextInt());
		}
		else
			super.StartTag();
	}
	@Override
	public void EndTag() throws Exception
	{
		if (mTmp != null && this.IsName("adinfo"))
		{
			mAdInfoList.add(mTmp);
			mTmp = null;
		}
	}
	
	public static BllAds getBllAds(Context context, int order, int position,CPage page,boolean isShowMessage)
	{
		String url = UrlConfig.AdListUrl;
		// For example, order 1 and position 0 give "order=1&pos=0&softid=" followed by the current
		// soft id.
		String params = "order=" + order + "&pos=" + position + "&softid="+AdGlobal.getSoftId();
		BllAds bllobj = new BllAds();
		Object obj = BllObject.Get(bllobj, context, url, params, page);
		// When Get returns null, the fresh empty instance is returned, so callers never receive
		// null.
		if(obj != null)
			bllobj = (BllAds) obj;
		return bllobj;
	}
	@Override
	public boolean isEmpty()
	{
		return mAdInfoList.size() == 0;
	}
}
