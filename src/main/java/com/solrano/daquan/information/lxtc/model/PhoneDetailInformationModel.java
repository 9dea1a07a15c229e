/*
 * Loads an article's detail from the network or from local files and splits it into a MapEntity
 * keyed by number, with key -1 holding an error message. Network loads parse the JSON through
 * initMap. For normal articles they also cache the raw response under a per-article file name in a
 * background thread. Collected articles are saved to a separate collect file keyed by title and
 * id. The class also fetches large images and GIFs, saves them in the Bigger cache folder and
 * sizes GIFs to the screen, with background writes locking on the one FileUtils instance.
 */
package com.solrano.daquan.information.lxtc.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.solrano.daquan.data.lxtc.bean.GifBean;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.bean.DetailPageBean;
import com.solrano.daquan.information.lxtc.dao.remote.RemotePhoneDetailInformationDao;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.Global;

import java.io.File;
import java.io.IOException;

public class PhoneDetailInformationModel extends BaseModel {
	/**
	 * Result of the latest load; each loader overwrites it and returns it, so the value holds only
	 * until the next call.
	 */
	private MapEntity map;
	private FileUtils fileUtils = new FileUtils();// 文件操作类

	public PhoneDetailInformationModel(Context context) {
		this.context = context;
	}

	public void setMap(MapEntity map) {
		this.map = map;
	}


	
	/**
	 * The Integer parameters are unboxed in comparisons, so a null ifCollect throws
	 * NullPointerException once the response is non-empty.
	 */
	public MapEntity getPhoneDetailListByNet(final Integer textId,
			Integer page, Integer pagesize, final Integer ifCollect, Integer ib)
			throws NetworkException, TimeoutException {
		HttpResult httpResult = new RemotePhoneDetailInformationDao()
				.getPhoneDetailInf(textId, page, pagesize, ib);
		final String response = preParseHttpResult(httpResult);
		// This is the same name that getPhoneDetailList(textId, ifCollect) reads back, e.g.
		// PHONEDETAIL42 for id 42.
		final String fileName = "PHONEDETAIL" + textId;
		//如果返回失败，则直接返回空
		if (response == null || response.equals("")) {
			// An empty or missing response yields null, while a parse or server error yields a map
			// with key -1.
			map = null;
			return map;
		}
		//json解析
		initMap(response, ifCollect);
		//如果不是点击收藏下的
		if (ifCollect == 0) {
			//在后台线程中保存
			new Thread() {
				public void run() {
					// Locking on fileUtils serialises this write and the early-file cleanup with
					// the other background cache writes; a failed save is only printed, and
					// cleanup still runs.
					synchronized (fileUtils) {
						try {
							//存储资讯详情到本地
							fileUtils.savePhoneXml(response, fileName);
						} catch (Exception e) {
							e.printStackTrace();
						}
						//删除过期文件
						fileUtils.doDeleteEarlyFile();
					}
				};
			}.start();
		}
		return map;
	}

	/**
	 * json解析
	 * 
	 * map中：
	 * @1为topic
	 * @2为contentlist
	 * @3为topichot
	 * @4为listfile
	 * @5为content
	 * @6为biblefile
	 * @7为biblereadcount
	 * 
	 * @param response
	 * @param ifCollect
	 */
	private void initMap(String response, int ifCollect) {
		// A Gson failure is swallowed and leaves tempBean null, which becomes the key -1
		// parse-failure entry; a positive errortype puts the server message under -1 instead.
		DetailPageBean tempBean = null;
		map = new MapEntity();
		try {
			tempBean = new Gson().fromJson(response, DetailPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//解析失败
		if (tempBean == null) {
			map.setValue(-1, "数据解析失败！");
		} else if (tempBean.errortype > 0) {
			map.setValue(-1, tempBean.msg);
		} else {
			map.setValue(1, tempBean.topic);
			map.setValue(2, tempBean.contentlist);
			map.setValue(3, tempBean.topichot);
			map.setValue(4, tempBean.listfile);
			map.setValue(5, tempBean.content);
			map.setValue(6, tempBean.biblefile);
			map.setValue(7, tempBean.biblereadcount);
			//如果点击收藏则解析数据，进行保存
			if (ifCollect != 0) {
				// Collect saves run on the calling thread, unlike the background cache write, and
				// use the title&&&id key that the title overload reads.
				fileUtils.saveCollectXml(response,
						tempBean.topic.title + "&&&" + tempBean.topic.textid);
			}
		}
	}

	public Bitmap getBitmap(final String url) throws ServerException,
			NetworkException, OutOfMemoryError, IOException {
		// Requests the image with size 800. The decoded bitmap is returned at once, while the raw
		// bytes, when present, are cached by a background thread after old files are cleared from
		// the Bigger folder.
		HttpResult hr = super.getResultToLoad(url, 800);
		Bitmap pic = preParseHttpResultBit(hr);
		final byte[] saveData = hr.getSaveData();
		if (saveData != null) {
			new Thread() {
				public void run() {
					synchronized (fileUtils) {
						fileUtils.doDeleteCommonImage("/SolraNoDQ/Cache/Bigger/");
						fileUtils.commonSaveBitmap(url,
								"/SolraNoDQ/Cache/Bigger/", saveData);
					}
				};
			}.start();
		}
		return pic;
	}

	/**
	 * 解析
	 * 
	 * @param textId
	 *            解析的id
	 * @param ifCollect
	 *            对应此id是否为收藏
	 * @return 拆分为对象或集合的map
	 */
	public MapEntity getPhoneDetailList(Integer textId, Integer ifCollect) {
		String response = null;
		String fileName = "PHONEDETAIL" + textId;
		// Clears the shared map first, so a collected id, which skips the file read, returns null.
		map = null;
		//如果是收藏页则直接null，否则进行文件的读取
		if (ifCollect == 0) {
			response = fileUtils.getXmlInfo(fileName);
		}
		//如果读取内容为空则返回null
		if (response == null||response.equals("")) {
			map = null;
			return map;
		}
		initMap(response, ifCollect);
		return map;
	}

	/**
	 * 获取收藏文章的详情
	 * 
	 * @param textId
	 *            文章id
	 * @param title
	 *            标题
	 * @param ifCollect
	 *            是否收藏
	 * @return
	 */
	public MapEntity getPhoneDetailList(Integer textId, String title,
			Integer ifCollect) {
		if (ifCollect == 0) {
			return getPhoneDetailList(textId, ifCollect);
		} else {
			// Collected articles are read from the collect file; because ifCollect is nonzero
			// here, initMap also saves the response back under the same title&&&id key.
			String response = fileUtils.getCollectXmlInfo(title + "&&&"
					+ textId);
			if (response == null || response.equals("")) {
				map = null;
			} else {
				initMap(response, ifCollect);
			}
			return map;
		}
	}

	public GifBean downGif(final String url) throws NetworkException,
			OutOfMemoryError, IOException {
		// Fetches without the cache and saves the bytes on the calling thread, storing the file
		// returned by saveGifBitmap in the bean.
		HttpResult hr = super.getResultNoCache(url, 800);
		Bitmap image = preParseHttpResultBit(hr);
		final byte[] saveData = hr.getSaveData();
		GifBean gifBean = getResizeWithHeight(image);
		gifBean.file = fileUtils.saveGifBitmap(url,
				"/SolraNoDQ/Cache/Bigger/", saveData);
		return gifBean;
	}

	public GifBean getGifFromSd(String url) throws NetworkException,
			OutOfMemoryError, IOException {
		GifBean gifBean = null;
		File imageFile = new File(fileUtils.getImagePathCommon(url,
				"/SolraNoDQ/Cache/Bigger/"));
		boolean exists = imageFile.exists();
		// A missing file is downloaded only when online. Offline, or when decoding the cached file
		// runs out of memory, the result is null.
		if (!exists && PhoneStateUtil.hasInternet(context)) {
			gifBean = downGif(url);
		} else if (exists) {
			try {
				Bitmap bitmap = fileUtils
						.getBitmapFromSd2(imageFile.getPath());
				gifBean = getResizeWithHeight(bitmap);
				gifBean.file = imageFile;
			} catch (OutOfMemoryError e) {
				ToastHelper.showShortMsg(context, "内存不足，显示gif失败");
				e.printStackTrace();
			}
		}
		return gifBean;
	}

	private GifBean getResizeWithHeight(Bitmap bitmap) {
		GifBean gifBean = new GifBean();
		if (bitmap != null && context != null) {
			// Fits the bitmap to 4/5 of the screen width, then caps the height at 4/5 of the
			// screen height, keeping the aspect ratio with integer math. On a 1080x1920 screen a
			// 400x300 image becomes 864x648, while a 200x1000 image gives h=4320, which is capped
			// to 1536 with w=307. The context must be an Activity for the cast, and a null bitmap
			// or context leaves the size fields unset.
			int width = Global.getDisplayWidth((Activity) this.context);
			int height = Global.getDisplayHeight((Activity) this.context) * 4 / 5;
			int bmpW = bitmap.getWidth();
			int bmpH = bitmap.getHeight();
			int w = width * 4 / 5;
			int h = (bmpH * w / bmpW);
			if (h > height) {
				h = height;
				w = (bmpW * h / bmpH);
			}
			gifBean.with = w;
			gifBean.height = h;
		}
		return gifBean;
	}
}
