/*
 * Loads phone news lists, search results, the "more" category list and images, parses list JSON
 * into MapEntity objects and keeps serialized copies in the PhoneObject cache folder for offline
 * reads. Network methods call RemotePhoneInformationDao and pass the text through
 * preParseHttpResult. They then share initMap, which turns HTML in titles and content into plain
 * text and fills keys 0, 2 and 3. First pages and the more list are cached under fixed names (the
 * menu id and PHOINFO_MORE) that getMapEntityAndSave and getMoreMapEntity load back. Images are
 * returned at once and cached in background threads that lock on fileUtils.
 */
package com.solrano.daquan.information.lxtc.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.lxtc.bean.InformationPageBean;
import com.solrano.daquan.information.lxtc.bean.MorePageBean;
import com.solrano.daquan.information.lxtc.bean.SendTopicBean;
import com.solrano.daquan.information.lxtc.bean.SendTopicPageBean;
import com.solrano.daquan.information.lxtc.dao.remote.RemotePhoneInformationDao;
import com.solrano.daquan.information.lxtc.util.CacheUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInformationModel extends BaseModel {

	/**
	 * Endpoint passed to every list, paging and search request; the more and send requests don't
	 * use it.
	 */
	private String url = "http://news.example/phone/news/list.aspx";
	private String TAG = "PhoneInformationModel";
	private Context context;
	private FileUtils fileUtils;
	private CacheUtils cacheUtils;
	private RemotePhoneInformationDao infoDao;
	/**
	 * Scratch string that initMap reuses while cleaning each topic's text.
	 */
	private String temStr;
	private Gson gson;

	public PhoneInformationModel(Context context) {
		this.context = context;// 上下文
		fileUtils = new FileUtils();// 文件操作类
		cacheUtils = new CacheUtils("/SolraNoDQ/PhoneObject");// 缓存地址
		infoDao = new RemotePhoneInformationDao();// 数据接口
		gson = new Gson();// json解析
	}

	@Override
	public String preParseHttpResult(HttpResult httpResult)
			throws NetworkException {
		return super.preParseHttpResult(httpResult);
	}

	@Override
	public JSONObject preParseResponse(String response) throws JSONException,
			ServerException {
		return super.preParseResponse(response);
	}

	/**
	 * 从网络获取第一次的网络数据
	 * 
	 * @param menuId
	 *            版块的Id
	 * @param showimg
	 *            是否显示图片
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public MapEntity getMapEntityAndSaveByNet(int menuId, int showimg)
			throws TimeoutException, NetworkException {
		// The map is returned even on failure: any exception, including the declared network ones,
		// is printed and leaves the map empty.
		MapEntity map = new MapEntity();
		try {
			HttpResult httpResult = infoDao.getLoadInfoViewWithId(menuId + "",
					showimg, url);
			String response = preParseHttpResult(httpResult);
			if (response != null && !response.equals("")) {
				initMap(map, response);
				// The parsed map, which is empty if parsing failed, is written on a separate
				// thread under the menu id, the name that getMapEntityAndSave reads.
				new Thread(new SaveInfo(map, menuId)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 从网络获取更多数据
	 * 
	 * @param p
	 * @param pageSize
	 * @param menuId
	 *            版块Id
	 * @return
	 * @throws NetworkException
	 */
	public MapEntity getNextPageByNet(int p, int pageSize, int menuId)
			throws NetworkException {
		// Paging results are not cached: an empty response gives null, and a parse failure gives
		// an empty map.
		MapEntity map = new MapEntity();
		HttpResult httpResult = infoDao.getNextPageView(p, pageSize, menuId,
				url);
		String response = preParseHttpResult(httpResult);
		if (response != null && !response.equals("")) {
			initMap(map, response);
		} else {
			map = null;
		}
		return map;
	}

	/**
	 * 加载小图并在后台缓存到本地
	 * 
	 * @param imageUrl
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public Bitmap getBitmapToLoad(final String imageUrl)
			throws TimeoutException, NetworkException, OutOfMemoryError,
			IOException {
		// Small images use size 140 and cache the decoded Bitmap in the Image folder, whereas
		// getBitmapBigToLoad uses 800 and caches the raw bytes in the Bigger folder; both clear
		// old files first under the fileUtils lock.
		HttpResult hr = super.getResultToLoad(imageUrl, 140);
		final Bitmap smallPic = preParseHttpResultBit(hr);
		if (smallPic != null) {
			new Thread() {
				@Override
				public void run() {
					synchronized (fileUtils) {
						fileUtils.doDeleteCommonImage("/SolraNoDQ/Cache/Image/");
						fileUtils.commonSaveBitmap(imageUrl,
								"/SolraNoDQ/Cache/Image/", smallPic);
					}
				}
			}.start();
		}
		return smallPic;
	}

	public Bitmap getBitmapBigToLoad(final String imageUrl)
			throws TimeoutException, NetworkException, OutOfMemoryError,
			IOException {
		HttpResult hr = super.getResultToLoad(imageUrl, 800);
		Bitmap bigPic = preParseHttpResultBit(hr);
		final byte[] saveData = hr.getSaveData();
		// Caching depends on the raw bytes being present, not on decoding succeeding, so bytes
		// whose bitmap failed to decode are still saved.
		if (saveData != null) {
			new Thread() {
				@Override
				public void run() {
					synchronized (fileUtils) {
						fileUtils.doDeleteCommonImage("/SolraNoDQ/Cache/Bigger/");
						fileUtils.commonSaveBitmap(imageUrl,
								"/SolraNoDQ/Cache/Bigger/", saveData);
					}
				}
			}.start();
		}
		return bigPic;
	}

	/**
	 * json数据解析
	 * 
	 * @param map
	 *            拆分的数据
	 * @param response
	 *            解析的json字符串
	 */
	private void initMap(MapEntity map, String response) {
		// A parse failure, or a response without topics, returns before any key is set, so callers
		// see an empty map. Html.fromHtml converts markup and entities to text, so a title like A
		// &amp; B becomes A & B.
		InformationPageBean infos = null;
		try {
			infos = gson.fromJson(response, InformationPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null || infos.topics == null) {
			return;
		} else {
			for (int i = 0; i < infos.topics.size(); i++) {
				temStr = infos.topics.get(i).content;
				if (!TextUtils.isEmpty(temStr)) {
					infos.topics.get(i).content = Html.fromHtml(temStr)
							.toString();
				}
				temStr = infos.topics.get(i).title;
				if (!TextUtils.isEmpty(temStr)) {
					infos.topics.get(i).title = Html.fromHtml(temStr)
							.toString();
				}
			}
		}
		map.setValue(0, infos.topics);
		map.setValue(3, infos.topnews);
		map.setValue(2, infos.total);
	}

	public MapEntity getMoreList() throws TimeoutException, NetworkException {
		MapEntity map = null;
		// Offline, the result is null and no request is made. On success the category list goes
		// under key 1 and is written synchronously to PHOINFO_MORE, which getMoreMapEntity reads
		// back; a JSON syntax error also leaves null.
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult httpResult = infoDao.getMoreInfo();
			String response = preParseHttpResult(httpResult);
			if (response != null && !response.equals("")) {
				try {
					MorePageBean morePageBean = gson.fromJson(response,
							MorePageBean.class);
					map = new MapEntity();
					map.setValue(1, morePageBean.getTypelist());
					cacheUtils.writeObjectToFile(map, "PHOINFO_MORE");
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}

	public MapEntity getSearchMapEntity(String key) throws TimeoutException,
			NetworkException {
		MapEntity map = new MapEntity();
		String response = null;
		// Offline, response stays null, so the search returns null rather than an empty map.
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult httpResult = infoDao.getLoadInfoViewWithKey(key, url);
			response = preParseHttpResult(httpResult);
		}
		if (response != null && !response.equals("")) {
			initMap(map, response);
		} else {
			map = null;
		}
		return map;
	}

	public MapEntity getMapEntityAndSave(int menuId) {
		// Reads the cache that SaveInfo wrote for this menu id.
		MapEntity map = cacheUtils.readObjectFromFile(MapEntity.class, menuId
				+ "");
		return map;
	}

	public MapEntity getMoreMapEntity() {
		String fileName = "PHOINFO_MORE";
		MapEntity map = cacheUtils.readObjectFromFile(MapEntity.class, fileName);
		return map;
	}

	public MapEntity getNextPageByKey(String p, String pagesize, String key)
			throws TimeoutException, NetworkException {
		MapEntity map = new MapEntity();
		String response = null;
		// Same offline and empty-response handling as getSearchMapEntity; these pages are not
		// cached.
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult httpResult = infoDao.getNextViewWithKey(p, pagesize,
					key, url);
			response = preParseHttpResult(httpResult);
		}
		if (response != null && !response.equals("")) {
			initMap(map, response);
		} else {
			map = null;
		}
		return map;
	}

	/**
	 * Runnable that serializes a first-page map under its id; unlike the image writers, it takes
	 * no lock on fileUtils.
	 */
	class SaveInfo implements Runnable {
		private MapEntity map;
		private int id;

		public SaveInfo(MapEntity map, int id) {
			this.map = map;
			this.id = id;
		}

		@Override
		public void run() {
			cacheUtils.writeObjectToFile(map, id + "");
		}
	}

	public SendTopicBean getSendInformation() throws TimeoutException,
			NetworkException {
		HttpResult result = infoDao.getSendMessage();
		String response = preParseHttpResult(result);
		SendTopicBean topic = null;
		// TextUtils.isEmpty covers both null and empty responses; a parse failure leaves the topic
		// null, otherwise it is whatever getTopicBean returns.
		if (!TextUtils.isEmpty(response)) {
			SendTopicPageBean pageBean = null;
			try {
				pageBean = gson.fromJson(response, SendTopicPageBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pageBean != null) {
				topic = pageBean.getTopicBean();
			}
		}
		return topic;
	}
}
