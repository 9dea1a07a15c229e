/*
 * Loads phone detail data through RemoteDeatilDao, parses it with Gson and keeps a file cache
 * through CacheUtils. The cache-first getters read the cache and fall back to a network method
 * only on a miss. The fetching methods save a non-null result on a new thread via SaveBean, which
 * also calls doDeleteEarlyFile. Apart from votes, a cached entry has no age check, so it is served
 * for as long as its file is found. Every Gson call is wrapped in a catch that logs the error, so
 * callers must expect null.
 */
package com.solrano.daquan.data.lxtc.model;

import com.google.gson.Gson;
import com.solrano.daquan.data.lxtc.dao.remote.RemoteDeatilDao;
import com.solrano.daquan.data.lxtc.jsonbean.BasePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.DetailParamsPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.DetailPricePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PKVotePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PKVoteStatusPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneBaoDianDetailPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneCommentPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneImageDetailPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.ScoredetailPageBean;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.lxtc.util.CacheUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;

public class DeatilModel extends BaseModel {
	/**
	 * Cache rooted at FileUtils.getObjectSDPath(); every cache read here and each SaveBean thread
	 * use this one instance.
	 */
	private CacheUtils cacheUtils = new CacheUtils(FileUtils.getObjectSDPath());
	/**
	 * DAO used by all network calls except the price request, which builds its own instance.
	 */
	private RemoteDeatilDao deatailDao = new RemoteDeatilDao();

	/**
	 * Cache-first: a hit is returned without any request, however old; a miss goes to
	 * getDeatilPriceListByNet, which may return null.
	 */
	public DetailPricePageBean getDeatilPriceList(String[] param) throws TimeoutException, NetworkException {
		// The cache key is all of param joined by "_", so each page has its own.
		DetailPricePageBean bean = cacheUtils.readObjectFromFile(DetailPricePageBean.class, String.join("_", param));
		if (bean == null) {
			bean = getDeatilPriceListByNet(param);
		}
		return bean;
	}

	public DetailPricePageBean getDeatilPriceListByNet(String[] param) throws TimeoutException, NetworkException {
		DetailPricePageBean bean = null;
		// The request itself sits inside the try, so any exception from the request or the parsing
		// is caught, and the method returns null instead of throwing.
		try {
			HttpResult httpResult = new RemoteDeatilDao().getloadInfoDeatilPrice(param);
			String response = preParseHttpResult(httpResult);
			bean = new Gson().fromJson(response, DetailPricePageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Saved under the same key that getDeatilPriceList reads. An empty id is never
		// written.
		if ((bean != null) && (!isEmpty(param[0]))) {
			// Saving runs on a new thread so the caller gets the bean without waiting for file
			// I/O.
			new Thread(new SaveBean(bean, String.join("_", param))).start();
		}
		return bean;
	}

	/**
	 * 获得机型参数
	 * 
	 * @param pid
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public DetailParamsPageBean getDetailParamsList(String pid) throws TimeoutException, NetworkException {
		System.out.println("参数+++++++++++++++++++++++++model");
		// Network-only, with no connectivity or cache check; getDetailParams adds the cache lookup
		// in front of it.
		HttpResult httpResult = deatailDao.getloadInfoDeatilParams(pid);
		String response = preParseHttpResult(httpResult);
		System.out.println("获取到的字符串" + response);
		DetailParamsPageBean bean = null;
		try {
			bean = new Gson().fromJson(response, DetailParamsPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Saved under the bare pid whenever the result is non-null, with no empty-key check; this
		// is the key getDetailParamsListNoNet reads.
		if (bean != null) {
			new Thread(new SaveBean(bean, pid)).start();
		}
		return bean;
	}

	/**
	 * 获得机型参数无网情况
	 * 
	 * @param pid
	 * @return
	 */
	public DetailParamsPageBean getDetailParamsListNoNet(String pid) {
		// Reads only the cache; it returns null on a miss and never touches the network.
		DetailParamsPageBean task = cacheUtils.readObjectFromFile(DetailParamsPageBean.class, pid);
		return task;
	}

	/**
	 * 获得机型参数
	 * 
	 * @param pid
	 * @return DetailParamsPageBean
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public DetailParamsPageBean getDetailParams(String pid) throws TimeoutException, NetworkException {
		// Cache first, then network; a cached entry is returned regardless of its age.
		DetailParamsPageBean bean = getDetailParamsListNoNet(pid);
		if (bean == null)
			bean = getDetailParamsList(pid);
		return bean;
	}

	/**
	 * 获得吐槽
	 * 
	 * @param param
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public PhoneCommentPageBean getDeatilPhoneCommentList(String[] param) throws TimeoutException, NetworkException {
		// Looks up the cache with param[0] alone as the key.
		PhoneCommentPageBean task = cacheUtils.readObjectFromFile(PhoneCommentPageBean.class, param[0]);
		if (task == null) {
			task = getPhoneCommentByNet(param);
		}
		return task;
	}

	/**
	 * 从网络中获取
	 * 
	 * @param param
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public PhoneCommentPageBean getPhoneCommentByNet(String[] param) throws TimeoutException, NetworkException {
		// Always hits the network; the DAO receives the whole param array.
		HttpResult httpResult = deatailDao.getloadInfoDeatilPhoneComment(param);
		String response = preParseHttpResult(httpResult);
		PhoneCommentPageBean bean = null;
		try {
			bean = new Gson().fromJson(response, PhoneCommentPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Written under param[0] followed directly by param[2] with no separator, e.g. "123" and
		// "2" give "1232"; param needs at least three elements.
		if ((bean != null) && (!isEmpty(param[0])))
			new Thread(new SaveBean(bean, param[0] + param[2])).start();
		return bean;
	}

	/**
	 * 获爆点
	 * 
	 * @param param
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public PhoneBaoDianDetailPageBean getDeatilPhoneBaoDianList(String[] param) throws TimeoutException,
			NetworkException {
		// Key is param[0] + param[1] + "_" + param[3] (the page); param needs at least four elements.
		PhoneBaoDianDetailPageBean task = cacheUtils.readObjectFromFile(
				PhoneBaoDianDetailPageBean.class, param[0] + param[1] + "_" + param[3]);
		if (task == null) {
			task = getPhoneBaoDianListByNet(param);
		}
		return task;
	}

	public PhoneBaoDianDetailPageBean getPhoneBaoDianListByNet(String[] param) throws TimeoutException,
			NetworkException {
		HttpResult httpResult = deatailDao.getloadInfoDeatilPhoneBaoDian(param);
		String response = preParseHttpResult(httpResult);
		PhoneBaoDianDetailPageBean bean = null;
		try {
			bean = new Gson().fromJson(response, PhoneBaoDianDetailPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both id parts must be non-empty to save; the key is the one getDeatilPhoneBaoDianList
		// reads, e.g. {"12","3",x,"1"} gives "123_1".
		if ((bean != null) && (!isEmpty(param[0])) && (!isEmpty(param[1]))) {
			new Thread(new SaveBean(bean, param[0] + param[1] + "_" + param[3])).start();
		}
		return bean;
	}

	/**
	 * 获得图片列表
	 * 
	 * @param pid
	 * @param classid
	 * @param page
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public PhoneImageDetailPageBean getPhoneImageDetailtList(String pid, String classid, String page)
			throws TimeoutException, NetworkException {
		// Key is pid, classid and page joined by "_", e.g. "100", "2", "1" give "100_2_1", so each
		// class and page is cached separately.
		PhoneImageDetailPageBean task = cacheUtils.readObjectFromFile(PhoneImageDetailPageBean.class, pid + new
				StringBuilder("_").append(classid).append("_").append(page).toString());
		if (task == null)
			task = getPhoneImageListByNet(pid, classid, page);
		return task;
	}

	public PhoneImageDetailPageBean getPkImageList(String pid1, String pid2) throws TimeoutException,
			NetworkException {
		// Key is pid1 + "_" + pid2, so order matters: ("100","200") and ("200","100") are cached
		// apart.
		PhoneImageDetailPageBean task = cacheUtils.readObjectFromFile(PhoneImageDetailPageBean.class, pid1
				 + new StringBuilder("_")
				.append(pid2).toString());
		if (task == null)
			task = getPkImageListByNet(pid1, pid2);
		return task;
	}

	/**
	 * 网络图片列表
	 * 
	 * @param pid1
	 * @param pid2
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public PhoneImageDetailPageBean getPkImageListByNet(String pid1, String pid2)
			throws TimeoutException, NetworkException {
		HttpResult httpResult = deatailDao.getPkImageDetail(pid1, pid2);
		String response = preParseHttpResult(httpResult);
		PhoneImageDetailPageBean bean = null;
		try {
			bean = new Gson().fromJson(response, PhoneImageDetailPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Saves only when both ids are non-empty, under the same key getPkImageList reads.
		if (bean != null && (!isEmpty(pid1)) && (!isEmpty(pid2))) {
			new Thread(new SaveBean(bean, pid1 + new StringBuilder("_").append(pid2).toString()))
					.start();
		}
		return bean;
	}

	public PhoneImageDetailPageBean getPhoneImageListByNet(String pid, String classid, String page)
			throws TimeoutException, NetworkException {
		HttpResult httpResult = deatailDao.getloadInfoPhoneImageDetail(pid, classid, page);
		String response = preParseHttpResult(httpResult);
		PhoneImageDetailPageBean bean = null;
		try {
			bean = new Gson().fromJson(response, PhoneImageDetailPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only pid is checked before saving; classid and page go into the key as given.
		if ((bean != null) && (!isEmpty(pid))) {
			new Thread(new SaveBean(bean, pid + new StringBuilder("_").append(classid).append("_").append(page)
					.toString())).start();
		}
		return bean;
	}

	/**
	 * 获取分数详情
	 * 
	 * @param pid
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public ScoredetailPageBean getDeatilScoreDetailList(String pid) throws TimeoutException, NetworkException {
		// Cache keyed by the bare pid, the same key getScoreDetailListByNet writes.
		ScoredetailPageBean task = cacheUtils.readObjectFromFile(ScoredetailPageBean.class, pid);
		if (task == null) {
			task = getScoreDetailListByNet(pid);
		}
		return task;
	}

	public ScoredetailPageBean getScoreDetailListByNet(String pid) throws TimeoutException,
			NetworkException {
		HttpResult httpResult = deatailDao.getloadInfoScoreDetail(pid);
		String response = preParseHttpResult(httpResult);
		ScoredetailPageBean bean = null;
		try {
			bean = new Gson().fromJson(response, ScoredetailPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((bean != null) && (!isEmpty(pid))) {
			new Thread(new SaveBean(bean, pid)).start();
		}
		return bean;
	}

	/**
	 * @Title: upLoadingComment
	 * @Description: 上传评论
	 * @param param
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public String upLoadingComment(String[] param) throws TimeoutException, NetworkException {
		HttpResult httpResult = deatailDao.upLoadingComment(param);
		String response = preParseHttpResult(httpResult);
		BasePageBean bean = null;
		try {
			bean = new Gson().fromJson(response, BasePageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the string "true" or "false", not a boolean. It gives "false" when parsing
		// failed or when msg equals the one fixed message checked here, and "true" otherwise,
		// including a reply with no msg.
		return ((bean != null) && (!"没有这个机型".equals(bean.msg))) ? "true" : "false";
	}

	/**
	 * Always goes to the network; a non-null result is stamped with the current time before
	 * saving, and getDeatilPKVoteListNoNet later compares against that stamp.
	 */
	public PKVotePageBean getDeatilPKVoteList(String pid) throws TimeoutException, NetworkException {
		HttpResult httpResult = deatailDao.getPKVoteDetail(pid);
		String response = preParseHttpResult(httpResult);
		PKVotePageBean bean = null;
		try {
			bean = new Gson().fromJson(response, PKVotePageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((bean != null) && (!isEmpty(pid))) {
			// Set before the save thread starts, so the written copy includes the stamp.
			bean.time = System.currentTimeMillis();
			new Thread(new SaveBean(bean, pid)).start();
		}
		return bean;
	}

	/**
	 * This can still go to the network, on a cache miss or for an entry older than 3600000 ms: an
	 * entry stamped at t is reused through t + 3600000 and refetched at t + 3600001.
	 */
	public PKVotePageBean getDeatilPKVoteListNoNet(String pid) throws TimeoutException, NetworkException {
		PKVotePageBean bean = cacheUtils.readObjectFromFile(PKVotePageBean.class, pid);
		if (bean == null) {
			bean = getDeatilPKVoteList(pid);
		} else if (System.currentTimeMillis() - bean.time > 3600000L) {
			// cached vote older than an hour is reloaded
			bean = getDeatilPKVoteList(pid);
		}
		return bean;
	}

	public PKVoteStatusPageBean updateDeatilPKVote(String[] param) throws TimeoutException, NetworkException {
		PKVoteStatusPageBean bean = null;
		// Network-only and never cached; a parse failure prints the exception text and returns
		// null.
		HttpResult httpResult = deatailDao.updateDeatilPKVote(param);
		String response = preParseHttpResult(httpResult);
		System.out.println("投票到===============MODEL" + response);
		try {
			bean = new Gson().fromJson(response, PKVoteStatusPageBean.class);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		System.out.println("投票到===============MwqewewqL" + response);
		return bean;
	}

	public BasePageBean getCommitZanResult(String pid, String rid) throws TimeoutException,
			NetworkException {
		BasePageBean resultBean = null;
		HttpResult httpResult = deatailDao.doCommitZanResult(pid, rid);
		String str = preParseHttpResult(httpResult);
		// Parses only a non-null body; a null body and a parse failure both give null.
		if (str != null) {
			try {
				resultBean = new Gson().fromJson(str, BasePageBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}

	/**
	 * Runs one cache write on its own thread: it writes obj under key, then calls
	 * doDeleteEarlyFile, so cleanup follows every save. It is a non-static inner class, so run can
	 * reach the outer model's cacheUtils.
	 */
	class SaveBean implements Runnable {
		private Object obj;
		private String key;

		public SaveBean(Object obj, String key) {
			this.obj = obj;
			this.key = key;
		}

		@Override
		public void run() {
			DeatilModel.this.cacheUtils.writeObjectToFile(this.obj, this.key);
			DeatilModel.this.cacheUtils.doDeleteEarlyFile();
		}
	}
}
