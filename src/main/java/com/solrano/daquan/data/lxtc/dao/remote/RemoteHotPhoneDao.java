/*
 * Builds the requests for popular phones, the search filter lists, converting a phone id, and the
 * search results. Each method sends a GET with a HashMap of query keys through the inherited
 * executeHttpGet. The search method takes a six-entry String[] whose positions map to fixed keys.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.util.HashMap;

public class RemoteHotPhoneDao extends RemoteBaseDao {
	// 人气排行
	public HttpResult getLoadInfoHotPhone() throws TimeoutException,
			NetworkException {

		HashMap<String, String> hmParams = new HashMap<String, String>();
		// sort=1 with a page size of 50. The key here is spelled pageSize, while the search
		// request below sends pagesize.
		hmParams.put("sort", "1");
		hmParams.put("pageSize", "50");

		return executeHttpGet(
				"http://phonedb.example/phone/phone/phone.aspx", hmParams);
	}

	// 加载更多
	public HttpResult getloadInfoMoreParentList() throws TimeoutException,
			NetworkException {

		return executeHttpGet("http://phonedb.example/phone/phone/searchmore.aspx");
	}

	// 换算pid
	public HttpResult getloadPidForPid(String str) throws TimeoutException,
			NetworkException {
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid", str);
		return executeHttpGet(
				"http://phonedb.example/phone/phone/GetPhoneType.aspx",
				hmParams);
	}

	public HttpResult getloadInfoMoreChildList(String pmid)
			throws TimeoutException, NetworkException {
		HashMap<String, String> hmParams = new HashMap<String, String>();
		// Same page as getloadInfoMoreParentList; the only difference is the parentid parameter.
		hmParams.put("parentid", pmid);
		return executeHttpGet("http://phonedb.example/phone/phone/searchmore.aspx",
				hmParams);

	}

	public HttpResult getloadInfoSerchReusltList(String[] serch_parms)
			throws TimeoutException, NetworkException {

		HashMap<String, String> hmParams = new HashMap<String, String>();
		// serch_parms needs six entries, and a null entry drops its key. For example, {"x", null,
		// "2", null, null, "3"} sends searchstr, sort, page and pagesize=20.
		if (serch_parms[0] != null) {
			hmParams.put("searchstr", serch_parms[0]); // 搜索关键字符
		}
		if (serch_parms[1] != null) {
			hmParams.put("moreparams", serch_parms[1]); // 参数
		}
		if (serch_parms[2] != null) {
			hmParams.put("sort", serch_parms[2]); // 排序
		}
		if (serch_parms[3] != null) {
			hmParams.put("brandid", serch_parms[3]); // 品牌
		}
		if (serch_parms[4] != null) {
			hmParams.put("prices", serch_parms[4]); // 价格
		}
		if (serch_parms[5] != null) {
			hmParams.put("page", serch_parms[5]); // 页数
		}
		// The page size is always 20, whatever the caller passes.
		hmParams.put("pagesize", "20"); // 每页条数
		return executeHttpGet(
				"http://phonedb.example/phone/phone/search.aspx", hmParams);
	}

}
