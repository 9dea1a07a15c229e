/*
 * Parses an ad detail response into introduction text, a list of screenshot URLs and an icon URL.
 * getAdDetail fills this instance and returns it.
 */
package solrano.sjdq.ads;

import android.content.Context;

import java.util.ArrayList;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.object.CPage;

public class BllDetail extends BllXmlPull
{
	private static final long serialVersionUID = 7208728375599815662L;
	public String mInstroduce;//介绍
	public String iconUrl = "";//图标
	/**
	 * Stays null when the response has no imgurl tag.
	 */
	public ArrayList<String> mImgs;//图片列表
	
	public BllDetail getAdDetail(Context context, int appid, int isAd)
	{
		String url = UrlConfig.AdDetailUrl;
		String params = "appid=" + appid +"&isad="+isAd;
		// The result of Get is ignored, so fields keep their defaults when nothing is parsed.
		BllObject.Get(this, context, url, params,new CPage());
		return this;
	}
	@Override
	public boolean isEmpty() 
	{
		return false;
	}
	@Override
	public void StartTag() throws Exception
	{
		// Each tag goes to super.StartTag first, then is checked here.
		super.StartTag();
		if(IsName("remark"))
			mInstroduce = GetText().replaceAll("<br>", "\n");
		else if(IsName("imgfile"))
		{
			// imgfile 标签不处理
		}
		else if(IsName("imgurl"))
		{
			if(mImgs == null)
				mImgs = new ArrayList<String>(3);
			mImgs.add(GetText());
		}
		else if(IsName("icon"))
			iconUrl = GetText().trim();
	}

}
