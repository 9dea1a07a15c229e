/*
 * Parses a software update response. The root tag creates a SoftInfo, and the following tags fill
 * its update type, download URL, version and remark. An SMS number tag is stored globally in
 * BllData.SMS_SER instead.
 */
package solrano.bll;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;

import solrano.task.user.SoftInfo;

public class BllRenew extends BllXmlPull implements Serializable {

	private static final long serialVersionUID = 778290217463890228L;

	private static final String UPDATETYPE = "updatetype";
	private static final String DOWNURL = "downurl";
	private static final String SOFTVS = "softvs";
	private static final String REMARK = "remark";
	private static final String SMSNUM = "smsnum";

	public BllRenew() {
	}

	public BllRenew(InputStream inputStream) throws Exception {
		super(inputStream);
	}

	public SoftInfo softInfo;

	/**
	 * Uses the object it passed in instead of the return value, which works because the request
	 * fills that object in place. Returns null unless the root tag was parsed.
	 */
	public static BllRenew GetType(Context context, String url, String params) {
		BllRenew bllobj = new BllRenew();
		BllObject.Get(bllobj, context, url, params, null);
		return bllobj.softInfo == null ? null : bllobj;
	}

	public boolean isEmpty() {
		return softInfo == null;
	}

	/**
	 * Unlike the sibling parsers, the superclass handler runs first for every tag, and the tag is
	 * then also checked here. Field tags are expected after the root tag, which creates softInfo.
	 */
	public void StartTag() throws Exception {
		super.StartTag();
		if (IsName("solrano")) {
			softInfo = new SoftInfo();
		} else if (IsName(UPDATETYPE)) {
			softInfo.setUpdatetype(GetText());
		} else if (IsName(DOWNURL)) {
			softInfo.setDownurl(GetText());
		} else if (IsName(SOFTVS)) {
			softInfo.setSoftvs(GetText());
		} else if (IsName(REMARK)) {
			softInfo.setRemark(GetText());
		} else if (IsName(SMSNUM)) {
			BllData.SMS_SER = GetText();
		}
	}
}
