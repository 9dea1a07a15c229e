/*
 * Talks to the phone-model endpoints. It searches models by brand and keyword, matches a model
 * from a user-agent string, and fetches hot brands, caching them through PhoneTypeAdo. A
 * background sync pulls the full model list page by page into the same local store. The
 * no-argument SyncPhoneType decides from the local maximum pid and last update time whether a sync
 * is due, then repeatedly calls the three-argument overload until the server's total is covered or
 * a page fails.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.cache.PhoneTypeAdo;
import com.solrano.sjgslib.pagebean.HotPhonePPPageBean;
import com.solrano.sjgslib.pagebean.PhoneTypeByUaPageBean;
import com.solrano.sjgslib.pagebean.PhoneTypeListPageBean;

/**
 * 
 * @description:机型
 */

public class PhoneTypeOperate {
	private Context context;

	public PhoneTypeOperate(Context _context) {
		context = _context;
	}

	/**
	 * 
	 * @description:搜索机型
	 */
	public PhoneTypeListPageBean SearchPhoneType(int ppid, String searchkey,
			int p, int pagesize, int total) {

		PhoneTypeListPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// The free-text key is URL-encoded so spaces or & in it cannot break the query; numeric
		// fields need no encoding.
		sb.append("ppid=").append(ppid).append("&searchkey=")
				.append(HttpUtil.UrlEncode(searchkey)).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=")
				.append(total);

		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/searchphoetype.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new PhoneTypeListPageBean();
			pageBean.errortype = http.mErrorType;
			pageBean.msg = http.mErrorMsg;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson,
						PhoneTypeListPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new PhoneTypeListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}

	/**
	 * 
	 * @description:获取热门品牌并保存到本地
	 */
	public HotPhonePPPageBean InitHotPhonePP() {

		HotPhonePPPageBean pageBean = null;

		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/hotphonepp.aspx", "");
		if (http.mErrorType > 0) {
			pageBean = new HotPhonePPPageBean();
			pageBean.errortype = http.mErrorType;
			pageBean.msg = http.mErrorMsg;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson,
						HotPhonePPPageBean.class);
				// Caching runs inside the try, so a failure while saving is swallowed and the
				// parsed bean is still returned to the caller.
				if (pageBean != null && pageBean.list != null)
					new PhoneTypeAdo(context).insertHotPhonePP(pageBean.list);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new HotPhonePPPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}

	/**
	 * 
	 * @description:后台线程分页同步机型到本地
	 */
	public void SyncPhoneType() {
		// The sync runs on its own thread and this method returns at once; callers get no result
		// or completion signal, only the rows written through PhoneTypeAdo.
		Thread t = new Thread(new Runnable() {
			// These Runnable fields carry paging state across loop passes: page is the next page
			// to request, and total is the number of rows requested so far (page times pagesize).
			PhoneTypeListPageBean pageBean;
			int page = 1;// 当前请求页
			int pagesize = 1000;
			int total = 0;// 已请求的总数据量

			@Override
			public void run() {
				
				PhoneTypeAdo phoneTypeAdo = new PhoneTypeAdo(context);

				int pid = phoneTypeAdo.getMaxPid();
				long lastUpdate = phoneTypeAdo.getPhoneTypeLastUpadte();
				long timeDistance=System.currentTimeMillis();
				timeDistance=timeDistance-lastUpdate;
				//同步手机类型pid 1.初始化，2.间隔更新超过24小时
				if (pid == 0||timeDistance>1000*60*60*24) {
					
					pageBean = SyncPhoneType(pid, page, pagesize);
					if(pageBean!=null&&pageBean.list!=null)
						phoneTypeAdo.insertPhoneTypeList(pageBean.list);// 保存到本地
					total=page*pagesize;
					page++;
					// Stops on a failed page or once the rows requested reach the server's total.
					// For example, with pagesize 1000 and a total of 2500, pages 1, 2 and 3 are
					// fetched and total ends at 3000.
					while (pageBean!=null&&pageBean.errortype == 0
							&& total < pageBean.total) {
						// pid keeps the value read at the start, so every page is requested with
						// the same pid.
						pageBean = SyncPhoneType(pid, page, pagesize);
						if(pageBean!=null&&pageBean.list!=null)
							phoneTypeAdo.insertPhoneTypeList(pageBean.list);// 保存到本地
						total=page*pagesize;
						page++;
					}
					
				}
			}
		});
		t.start();// 运行线程
	}

	/**
	 * 
	 * @description:执行同步，获取所有机型
	 */
	public PhoneTypeListPageBean SyncPhoneType(int pid, int p, int pagesize) {

		PhoneTypeListPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// total is always sent as 0; the calling loop tracks progress from the total in each reply
		// instead.
		sb.append("pid=").append(pid).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=0");

		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/phonetypelistall.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new PhoneTypeListPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson,
						PhoneTypeListPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new PhoneTypeListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取机型数据失败！";
			}
		}
		return pageBean;
	}

	/**
	 * 
	 * @description:根据UA匹配手机型号
	 */
	public PhoneTypeByUaPageBean PhoneTypeByUa(int uid, String ua) {

		PhoneTypeByUaPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// The user-agent string is URL-encoded because it commonly contains spaces, slashes and
		// parentheses.
		sb.append("uid=").append(uid).append("&ua=")
				.append(HttpUtil.UrlEncode(ua));

		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/phonetypebyua.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new PhoneTypeByUaPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);

			try {
				pageBean = new Gson().fromJson(strJson,
						PhoneTypeByUaPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new PhoneTypeByUaPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "匹配机型数据失败！";
			}
		}
		return pageBean;
	}

}
