/*
 * Runs a request-parse cycle for any BllXmlPull subclass. It can serve a cached first page from a
 * file, enforces paging limits, sends GET or POST through BllHttp, and feeds the response stream
 * into the parser. It then reacts to the parsed result: a redirect to login returns null, and a
 * non-empty first page can be cached. The object passed in is filled in place and returned, so
 * callers can use either it or the return value.
 */
package solrano.bll;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import solrano.object.CPage;
import solrano.object.CResult;
import solrano.sjdq.LoginAct;
import solrano.utils.CMessage;
import solrano.utils.Http;
import solrano.utils.ObjectIO;

public class BllObject {

	public static Object Get(BllXmlPull bllobj, Context context, String Url,
			String Params, CPage page, String filename, boolean isReadFile,
			boolean isSaveFile) {
		return request(bllobj, context, Url, Params, page, filename,
				isReadFile, isSaveFile, false);

	}

	public static Object Post(BllXmlPull bllobj, Context context, String Url,
			String Params, CPage page, String filename, boolean isReadFile,
			boolean isSaveFile, boolean IsPost) {
		return request(bllobj, context, Url, Params, page, filename,
				isReadFile, isSaveFile, true);

	}

	public static Object Get(BllXmlPull bllobj, Context context, String Url,
			String Params, CPage page) {
		return BllObject.request(bllobj, context, Url, Params, page, null,
				false, false, false);
	}

	public static Object Post(BllXmlPull bllobj, Context context, String Url,
			String Params, CPage page) {
		return BllObject.request(bllobj, context, Url, Params, page, null,
				false, false, true);
	}

	/**
	 * mReadFile is cleared first so only an object actually taken from the cache carries true. The
	 * cache is read only when isReadFile is set and this is the first page, meaning a null page or
	 * p <= 0, and only a non-empty cached object is used.
	 */
	public static Object request(BllXmlPull bllobj, Context context, String Url,
			String Params, CPage page, String filename, boolean isReadFile,
			boolean isSaveFile, boolean IsPost) {
		bllobj.mReadFile = false;
		// 一级页面使用，读历史未更新加载的数据。
		if (isReadFile && (page == null || page.getP() <= 0)) {
			if (filename != null && filename.length() > 0) {
				File file = new File(filename);
				if (file != null && file.exists()) {
					BllXmlPull obj = (BllXmlPull) ObjectIO
							.ReadFileObject(filename);
					if (obj != null && !obj.isEmpty()) {
						CMessage.Show("read Form File!!");
						obj.mReadFile = true;
						return obj;
					}
				}
			}
		}
		if (bllobj == null) {
			return null;
		}
		// A page with no next page and a non-zero index stops the request with a notice; otherwise
		// the caller's page is advanced by one before sending, so repeated calls walk forward page
		// by page.
		if (page == null) {
			page = new CPage();
		} else if(!page.hasNextPage()
			&& page.getIndex() != 0) {
			CMessage.ShowTask(context, "当前已是最后一页");
			return null;
		}
		page.setP(page.getP() + 1);
		Http http = null;
		if (IsPost) {
			http = BllHttp.GetHttpPost(context, page, Url, Params);
		} else {
			http = BllHttp.GetHttp(context, page, Url, Params);
		}
		// A parse or stream failure is recorded on the object through SetError rather than thrown,
		// and the result checks below still run.
		try {
			bllobj.InStream = http.InStream;
			bllobj.SetResult(http);
			bllobj.Read();
		} catch (Exception e) {
			bllobj.SetError(e, Url);
		}
		if (bllobj.Result.IsGotoLogin == 1) {
			LoginAct.goToActAfterLogin(context);
			return null;
		}
		// Only a non-empty first page is cached. The total is zeroed while saving and restored
		// afterwards, so a later cache read does not carry an old total count.
		if (!bllobj.isEmpty() && bllobj.Page.getP() <= 1
				&& isSaveFile && !TextUtils.isEmpty(filename)) {
			// 保存第一页数据，不保存总数
			int total = bllobj.Page.getTotal();
			bllobj.Page.setTotal(0);
			ObjectIO.saveFile(bllobj, filename);
			bllobj.Page.setTotal(total);
		}
		CResult.IsSuccess(context, bllobj.Result);
		return bllobj;
	}

	/**
	 * Multipart upload variant with no paging or cache. It returns null whenever CResult.IsSuccess
	 * rejects the result; the login redirect is checked only after success, and the object is
	 * still returned.
	 */
	public static Object PostFiles(BllXmlPull bllobj, Context context,
			String Url, String Params, String[] filePathArray,
			Http.OnPostedListener postedListener) {
		if (bllobj == null)
			return null;
		Http http = Http.postFiles(context, Url, Params, filePathArray,
				postedListener);
		try {
			bllobj.InStream = http.InStream;
			bllobj.SetResult(http);
			bllobj.Read();
		} catch (Exception e) {
			bllobj.SetError(e, Url);
			solrano.utils.Error.Add(e, Url);
		}
		if (!CResult.IsSuccess(context, bllobj.Result)) {
			bllobj = null;
		} else if (bllobj.Result.IsGotoLogin == 1) {
			LoginAct.goToActAfterLogin(context);
		}
		return bllobj;
	}
}
