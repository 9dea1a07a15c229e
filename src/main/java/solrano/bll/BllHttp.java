/*
 * Builds and sends the app's HTTP requests. Every overload funnels into one method, which appends
 * paging fields to the caller's parameters and then chooses Http.GetWap, Post or Get.
 */
package solrano.bll;

import android.content.Context;

import solrano.config.UrlLoginConfig;
import solrano.object.CPage;
import solrano.utils.Http;

public class BllHttp {

	/**
	 * Paging fields are always added, taken from a new CPage when none is given. Example: Params
	 * "id=3" with p=2, total=40, pagesize=20 becomes "id=3&p=2&total=40&pagesize=20" before
	 * Http.GetParams. The auto-login URL always goes through GetWap, whatever IsPost says.
	 */
	public static Http GetHttp(Context context, CPage page, String Url,
			String Params, boolean IsNeedLogin, boolean IsPost) {
		if (page == null)
			page = new CPage();
		// A separator is added only when earlier parameters exist, so an empty Params starts
		// directly with "p=".
		if (Params.length() > 1)
			Params += "&";
		if (page != null)
			Params = Http.GetParams(Params + "p=" + page.getP() + "&total="
					+ page.getTotal() + "&pagesize=" + page.getPagesize());
		if (Url.equals(UrlLoginConfig.UrlLoginAuto())) {
			return Http.GetWap(context, Url, Params);
		} else {
			return IsPost ? Http.Post(context, Url, Params) : Http.Get(context,
					Url, Params);
		}
	}

	public static Http GetHttp(Context context, CPage page, String Url,
			String Params) {
		return GetHttp(context, page, Url, Params, false, false);
	}

	public static Http GetHttp(Context context, String Url, String Params) {
		return GetHttp(context, null, Url, Params, false, false);
	}

	public static Http GetHttp(Context context, String Url, String Params,
			boolean IsLogin) {
		return GetHttp(context, null, Url, Params, IsLogin, false);
	}

	public static Http GetHttpPost(Context context, CPage page, String Url,
			String Params) {
		return GetHttp(context, page, Url, Params, false, true);
	}

	public static Http GetHttpPost(Context context, String Url, String Params) {
		return GetHttp(context, null, Url, Params, false, true);
	}

	public static Http GetHttpPost(Context context, String Url, String Params,
			boolean IsLogin) {
		return GetHttp(context, null, Url, Params, IsLogin, true);
	}
}
