/*
 * Logs a user in by account and password, by a signed random key with a gender, or automatically.
 * Each way sends a request through BllObject, with this object as the XML reply parser, and
 * StartTag copies the reply's fields into user. When a user comes back it is stored in BllData:
 * for the first two ways only if Result reports success, for automatic login without that check.
 */
package solrano.bll;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import solrano.config.UrlLoginConfig;
import solrano.object.CUser;

public class BllLogin extends BllXmlPull implements Serializable {

	private static final long serialVersionUID = 5202493800968709817L;

	public BllLogin() {
	}

	public BllLogin(InputStream inputStream) throws Exception {
		super(inputStream);
	}

	public CUser user = new CUser();

	public static BllLogin Login(Context context, String account, String pwd) {
		String url = UrlLoginConfig.UrlLogin();
		// Encoding keeps an '&' or '=' typed in the account or password from splitting the
		// parameter string.
		String params = "account=" + encodeParam(account) + "&pwd=" + encodeParam(pwd);
		BllLogin bllobj = new BllLogin();
		// posted, so the password stays out of the request URL
		Object obj = BllObject.Post(bllobj, context, url, params,
				null);
		// A null reply leaves the fresh, empty instance to be returned.
		if (obj != null)
			bllobj = (BllLogin) obj;
		if (bllobj == null || bllobj.user == null)
			return bllobj;
		// Overwrites any reply pwd with the password the caller entered, before the success check.
		bllobj.user.setUserpwd(pwd);
		if (bllobj.Result.isSucceed())
			BllData.SetUser(bllobj.user);
		return bllobj;
	}

	public static BllLogin LoginByImei(Context context, String keyRand,
			String sign, int gender) {
		String url = UrlLoginConfig.UrlLoginImei();
		String params = "sign=" + sign + "&keyrand=" + keyRand + "&gender=" + gender;
		BllLogin bllobj = new BllLogin();
		Object obj = BllObject.Post(bllobj, context, url, params,
				null);
		if (obj != null)
			bllobj = (BllLogin) obj;
		if (bllobj == null || bllobj.user == null)
			return bllobj;
		if (bllobj.Result.isSucceed())
			BllData.SetUser(bllobj.user);
		return bllobj;
	}

	public static BllLogin LoginAuto(Context context) {
		String url = UrlLoginConfig.UrlLoginAuto();
		BllLogin bllobj = new BllLogin();
		Object obj = BllObject.Get(bllobj, context, url, "",
				null);
		if (obj != null)
			bllobj = (BllLogin) obj;
		if (bllobj == null || bllobj.user == null)
			return bllobj;
		// Stores the user without checking Result.
		BllData.SetUser(bllobj.user);
		return bllobj;
	}

	/**
	 * Null is returned unchanged, and the raw text is returned if UTF-8 is unsupported.
	 */
	private static String encodeParam(String s) {
		if (s == null)
			return s;
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public boolean isEmpty() {
		return user.isEmpty();
	}

	/**
	 * Fills one user field per matching tag, reading numbers with GetTextInt; any other tag goes
	 * to the base class handler.
	 */
	public void StartTag() throws Exception {
		if (IsName("userid")) {
			user.setUserid(GetTextInt());
		} else if (IsName("pwd")) {
			user.setUserpwd(GetText());
		} else if (IsName("userrank")) {
			user.setUserRank(GetTextInt());
		} else if (IsName("lxt")) {
			user.setLxt(GetText());
		} else if (IsName("isreg")) {
			user.setIsreg(GetTextInt());
		} else if (IsName("nick")) {
			user.setNick(GetText());
		} else if (IsName("viprank")) {
			user.setVipRank(GetTextInt());
		} else if (IsName("vipimgurl")) {
			user.setVipImgUrl(GetText());
		} else if (IsName("headimg")) {
			user.setHeadImgUrl(GetText());
		} else
			super.StartTag();
	}
}
