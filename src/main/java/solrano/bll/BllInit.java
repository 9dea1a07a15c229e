/*
 * Fetches the app's startup configuration and fills a CInit by matching XML tag names as the
 * BllXmlPull parser reports each start tag. Tags it does not recognise are passed to the
 * superclass.
 */
package solrano.bll;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;

import solrano.config.UrlConfig;
import solrano.object.CInit;

public class BllInit extends BllXmlPull implements Serializable {

	private static final long serialVersionUID = -8847635914431940788L;

	public BllInit() {
	}

	public BllInit(InputStream inputStream) throws Exception {
		super(inputStream);
	}

	public CInit Init = new CInit();

	/**
	 * Always returns an object: if the request yields null, the fresh unfilled instance is
	 * returned, and isEmpty then reports true.
	 */
	public static BllInit GetInit(Context context) {
		BllInit bllobj = new BllInit();
		Object obj = BllObject.Get(bllobj, context, UrlConfig.GetInitUrl(), "",
				null);
		if (obj != null)
			bllobj = (BllInit) obj;
		return bllobj;
	}

	/**
	 * A Forumid of 0, the int default, means no forumid tag was parsed.
	 */
	public boolean isEmpty() {
		return Init.Forumid == 0;
	}

	public void StartTag() throws Exception {
		if (IsName("pid")) {
			Init.Pid = GetTextInt();
		} else if (IsName("phonename")) {
			Init.PhoneName = GetText();
		} else if (IsName("forumid")) {
			Init.Forumid = GetTextInt();
		} else if (IsName("ppid")) {
			Init.ppid = GetTextInt();
		} else if (IsName("imgurl")) {
			Init.imgUrl = GetText();
		} else if (IsName("price")) {
			Init.mPrice = GetText();
		} else if (IsName("maxprice")) {
			Init.mMaxPrice = GetText();
		} else if (IsName("minprice")) {
			Init.mMinPrice = GetText();
		} else if (IsName("isopenad")) {
			// Only the value 1 enables ads; any other integer disables them.
			Init.isOpenad = GetTextInt() == 1;
		} else
			super.StartTag();
	}
}
