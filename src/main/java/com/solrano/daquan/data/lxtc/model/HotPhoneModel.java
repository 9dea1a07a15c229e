/*
 * Fetches hot-phone, search-category and search-result data as JSON through RemoteHotPhoneDao,
 * turns it into page beans with Gson, and writes the list beans to a CacheUtils store under fixed
 * keys. Each NoNet method reads the matching key back and starts a thread that prunes old cache
 * files, so a caller can show cached data when the network call fails. The child list is keyed per
 * parent id, so the id given to getMorechildNoNet must equal the one given earlier to
 * getMoreChildList.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.daquan.data.lxtc.dao.remote.RemoteHotPhoneDao;
import com.solrano.daquan.data.lxtc.jsonbean.GetPidPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.HotPhonePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.SerchPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.SerchResultPageBean;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.lxtc.util.CacheUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;

public class HotPhoneModel extends BaseModel {

	private CacheUtils cacheUtils;

	public HotPhoneModel(Context context) {
		cacheUtils = new CacheUtils(FileUtils.getObjectSDPath());
	}

	/**
	 * get热门手机列表界面的数据
	 * 
	 * @throws NetworkException
	 * @throws ServerException
	 * @throws TimeoutException
	 */
	public HotPhonePageBean getHotPhoneList() throws TimeoutException,
			ServerException, NetworkException {
		// An empty preparsed response returns null without touching the cache; otherwise the
		// parsed bean is written synchronously under the key that getHotPhoneListNoNet reads.
		HttpResult hr = new RemoteHotPhoneDao().getLoadInfoHotPhone();
		String response = preParseHttpResult(hr);
		HotPhonePageBean page_bean = null;
		if (isEmpty(response)) {
			return page_bean;
		}
		page_bean = getBean(response);
		cacheUtils.writeObjectToFile(page_bean, "HotPhoneList");

		return page_bean;

	}

	/**
	 * 获取搜索页面的父列表
	 * 
	 * @throws NetworkException
	 * @throws TimeoutException
	 */
	public SerchPageBean getMoreParentList() throws TimeoutException,
			NetworkException {
		HttpResult hr = new RemoteHotPhoneDao().getloadInfoMoreParentList();
		String str = preParseHttpResult(hr);
		SerchPageBean parent_bean = null;
		if (isEmpty(str)) {
			return parent_bean;
		}
		// getSearchBean does not catch parse errors, so malformed JSON leaves this method with a
		// runtime exception and nothing is cached.
		parent_bean = getSearchBean(str);
		cacheUtils.writeObjectToFile(parent_bean, "ParentList");
		return parent_bean;

	}

	/**
	 * 获取搜索页面的父列表缓存
	 */
	public SerchPageBean getMoreParentNoNet() {
		// Cleanup runs on its own thread while the read below proceeds at once, so the two are not
		// ordered with respect to each other.
		new Thread(new Runnable() {

			@Override
			public void run() {
				cacheUtils.doDeleteEarlyFile();
			}
		}).start();

		SerchPageBean parent_bean = cacheUtils.readObjectFromFile(
				SerchPageBean.class, "ParentList");
		return parent_bean;
	}

	/**
	 * 获取搜索页面的子列表缓存
	 */
	public SerchPageBean getMorechildNoNet(String pmid) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				cacheUtils.doDeleteEarlyFile();
			}
		}).start();

		// The key is the prefix plus the id, for example pmid "12" gives "ChildList12".
		SerchPageBean child_bean = cacheUtils.readObjectFromFile(
				SerchPageBean.class, "ChildList" + pmid);
		return child_bean;
	}

	/**
	 * 获取搜索页面子列表
	 * 
	 * @throws NetworkException
	 * @throws TimeoutException
	 */
	public SerchPageBean getMoreChildList(String parentpmid)
			throws TimeoutException, NetworkException {
		HttpResult hr = new RemoteHotPhoneDao()
				.getloadInfoMoreChildList(parentpmid);
		String phoneString = preParseHttpResult(hr);
		SerchPageBean page_bean = null;
		if (isEmpty(phoneString)) {
			return page_bean;
		}
		page_bean = getSearchBean(phoneString);
		// Written under the same prefix-plus-id key that getMorechildNoNet reads.
		cacheUtils.writeObjectToFile(page_bean, "ChildList" + parentpmid);
		return page_bean;

	}

	/**
	 * 获取搜索结果列表
	 * 
	 * @throws NetworkException
	 * @throws TimeoutException
	 */
	public SerchResultPageBean getSerchResultList(String[] serch_parms)
			throws TimeoutException, NetworkException {
		// No empty check is made here; Gson returns null for a null or empty string, and other
		// parse failures are printed and also give null. Search results are not cached.
		HttpResult hr = new RemoteHotPhoneDao()
				.getloadInfoSerchReusltList(serch_parms);
		String resultString = preParseHttpResult(hr);
		SerchResultPageBean page_bean = null;
		try {
			page_bean = new Gson().fromJson(resultString,
					SerchResultPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return page_bean;
	}

	/**
	 * 通过pid获取数据
	 * 
	 * @throws NetworkException
	 * @throws TimeoutException
	 */
	public GetPidPageBean getPidForPid(String pid) throws TimeoutException,
			NetworkException {
		HttpResult hr = new RemoteHotPhoneDao().getloadPidForPid(pid);
		String str = preParseHttpResult(hr);
		System.out.println("获取到的字符串" + str);
		// Unlike getSerchResultList, a parse failure is not caught here and propagates to the
		// caller.
		GetPidPageBean page_bean = new Gson().fromJson(str,
				GetPidPageBean.class);
		return page_bean;
	}

	/**
	 * get本地SD卡上面数据
	 */
	public HotPhonePageBean getHotPhoneListNoNet() {

		// Pruning starts before the read and may run alongside it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				cacheUtils.doDeleteEarlyFile();

			}
		}).start();

		HotPhonePageBean hotBean = cacheUtils.readObjectFromFile(
				HotPhonePageBean.class, "HotPhoneList");
		return hotBean;

	}

	// 解析热门手机的bean
	public HotPhonePageBean getBean(String jsonString) {
		// Returns null when Gson cannot parse the string, because the exception is only printed.
		HotPhonePageBean bean = null;

		try {
			bean = new Gson().fromJson(jsonString, HotPhonePageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;

	}

	// 解析搜索页面的bean
	public SerchPageBean getSearchBean(String jsonString) {
		SerchPageBean searchBean = new Gson().fromJson(jsonString,
				SerchPageBean.class);
		return searchBean;

	}

}
