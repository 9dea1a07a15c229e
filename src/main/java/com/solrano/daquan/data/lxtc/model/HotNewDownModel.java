/*
 * Loads the latest-download list and per-app details by fetching XML through remote DAOs, parsing
 * it with a pull parser into AppListInfo and AdinfoBean objects, and loads app images from the
 * network with a local-file and memory-cache fallback. Whatever a parse produces, even when an IO
 * or XML error cut it short, is handed to a SaveObject runnable on a new thread, which writes it
 * through the shared CacheUtils and then prunes old cache files. The offline getters read those
 * entries back, so their keys must match what SaveObject writes: the list under one fixed key,
 * each detail under its appid.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Xml;

import com.solrano.daquan.data.lxtc.bean.AdinfoBean;
import com.solrano.daquan.data.lxtc.bean.AppListInfo;
import com.solrano.daquan.data.lxtc.dao.remote.RemoteBoutiqueSoftDao;
import com.solrano.daquan.data.lxtc.dao.remote.RemoteHotNewDownDao;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.imgload.ImageLruCache;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.lxtc.util.CacheUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 最新下载模块
 * 
 */
public class HotNewDownModel extends BaseModel {
	/**
	 * Maps an image URL to the local file path that getHotNewDownBitmap checks before going to the
	 * network.
	 */
	private FileUtils fileUtils = new FileUtils();
	private String url;

	/**
	 * Cache rooted at the SD object path; written by SaveObject on background threads and read by
	 * getDownDataDeailNoNet and getHotNewDownDate.
	 */
	private CacheUtils cacheUtils;

	public HotNewDownModel(Context mContext) {
		cacheUtils = new CacheUtils(FileUtils.getObjectSDPath());
	}

	/**
	 * Returns the image for imgurl, or null when every source fails; the network is tried only
	 * when no local file exists, and the local file is decoded only when nothing came from the
	 * network.
	 */
	public Bitmap getHotNewDownBitmap(String imgurl)
			throws TimeoutException,
			NetworkException, ServerException, OutOfMemoryError, IOException {

		ImageLruCache lruCache = ImageLruCache.getInstance();
		Bitmap response = null;
		// Whether this file exists decides the whole path: if it does, no request is made and the
		// bitmap comes from the sampled local decode below.
		File imagepath = new File(fileUtils.getImagePath(imgurl));
		// 本地没有图片文件时请求网络数据
		if (!imagepath.exists()) {
			HttpResult hr = new RemoteHotNewDownDao()
					.getHotNewDownImageUrl(imgurl);
			response = preParseHttpResultBit(hr);
			// If the image request yields no bitmap, a second request is made through
			// getHotNewDownDataMsg and its raw bitmap response is checked against its status code.
			if (response == null) {
				hr = new RemoteHotNewDownDao().getHotNewDownDataMsg();
				response = preParseResponseBit(hr.getBitresponse(), hr.getStatusCode());
			}
		
			System.out.println("response-----"+response);
		}

		// 网络数据没有取到时，从本地sd取数据
		if (response == null && imagepath.isFile()) {
			// Decodes a downsampled copy with 128 as the size argument, then puts it in the shared
			// memory cache under the URL so later lookups by imgurl can hit it.
			response = lruCache.decodeSampledBitmapFromResource(
					imagepath.getPath(), 128);
			if (response != null) {
				lruCache.addBitmapToMemoryCache(imgurl, response);
			}
			System.out.println("SDK上取-----"+response);
		}
		return response;
		
	}

	/**
	 * Fetches the list XML for the given order and fills an AppListInfo; IO and XML errors are
	 * only printed, so the caller gets whatever was parsed before the error, and a non-numeric
	 * attribute throws NumberFormatException out of the method because that type is not caught.
	 */
	public AppListInfo getHotNewDownDateInfo(int order) throws TimeoutException,
			ServerException, NetworkException {
		AppListInfo datainfo = new AppListInfo();
		datainfo.adinfo = new ArrayList<AdinfoBean>();
		try {
			url = "http://client.adserver.example/cpic/adlist.aspx";
			// The whole response string is turned into a byte stream so the pull parser can read
			// it as UTF-8.
			InputStream input = new ByteArrayInputStream(getXml(url, order).getBytes());
			XmlPullParser pullParser = Xml.newPullParser(); // 获取pull解析器实例
			pullParser.setInput(input, "UTF-8");
			int events = pullParser.getEventType();
			// One bean collects the fields of the current record across several tags; it is
			// appended to the list and replaced with a fresh one when the record ends.
			AdinfoBean adinfo = new AdinfoBean();
			while (events != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (events) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					if (nodeName != null) {
						if ("resultinfo".equals(nodeName)) {
							// Attributes are read by position, not by name, so resultinfo must
							// carry result, message, login flag and show-message flag in exactly
							// this order.
							datainfo.result = Integer.parseInt(pullParser
									.getAttributeValue(0));
							datainfo.resultmsg = pullParser.getAttributeValue(1);
							datainfo.isgotologin = Integer.parseInt(pullParser
									.getAttributeValue(2));
							datainfo.isshowmsg = Integer.parseInt(pullParser
									.getAttributeValue(3));
						} else if ("adinfo".equals(nodeName)) {
							// Only positions 0, 1, 3, 6 and 7 are read; positions 2, 4 and 5 are
							// skipped, so a change in attribute order on the server shifts these
							// fields silently.
							adinfo.appid = Integer.parseInt(pullParser
									.getAttributeValue(0));
							adinfo.downcount = Integer.parseInt(pullParser
									.getAttributeValue(1));
							adinfo.score = Integer.parseInt(pullParser
									.getAttributeValue(3));
							adinfo.addtime = pullParser.getAttributeValue(6);
							
							adinfo.filesize = Double.valueOf(pullParser
									.getAttributeValue(7));
							System.out.println(adinfo.appid + "    "
									+ adinfo.addtime);
						} else if ("title".equals(nodeName)) {
							adinfo.title = pullParser.nextText();
						} else if ("filename".equals(nodeName)) {
							adinfo.filename = pullParser.nextText();
						} else if ("icon".equals(nodeName)) {
							adinfo.icon = pullParser.nextText();

						} else if ("isad".equals(nodeName)) {
							// nextText reads the element text and leaves the parser on the closing
							// tag, so the following next() call moves past this record.
							adinfo.isad = Integer.parseInt(pullParser.nextText());
							// isad是一条记录的最后一个节点，nextText已越过其结束标签
							datainfo.adinfo.add(adinfo);
							System.out.println(adinfo.appid + "  "
									+ adinfo.title);
							adinfo = new AdinfoBean();
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (nodeName != null) {
						if (nodeName.equals("isad")) {
							datainfo.adinfo.add(adinfo);
							System.out.println(adinfo.appid + "  "
									+ adinfo.title);
							adinfo = new AdinfoBean();
						}
					}
					break;
				default:
					break;
				}
				events = pullParser.next();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// appid is null here, so SaveObject writes the list under the same key that
		// getHotNewDownDate reads.
		new Thread(new SaveObject(datainfo, null)).start();
		return datainfo;
	}

	/**
	 * Fetches one app's detail XML and fills only remark, downurl and imgurl; errors are printed
	 * and the partly filled bean is still returned and cached.
	 */
	public AdinfoBean getHotNewDownDataDeail(String appid)
			throws TimeoutException, ServerException, NetworkException {
		AdinfoBean adinfo = null;
		try {
			InputStream input = new ByteArrayInputStream(
					getXmlDetail(appid).getBytes());
			XmlPullParser pullParser = Xml.newPullParser(); // 获取pull解析器实例
			pullParser.setInput(input, "UTF-8");
			int events = pullParser.getEventType();
			adinfo = new AdinfoBean();
			while (events != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (events) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("remark".equals(nodeName)) {
						adinfo.remark = pullParser.nextText();
					} else if ("downurl".equals(nodeName)) {
						adinfo.downurl = pullParser.nextText();
					} else if ("imgurl".equals(nodeName)) {
						adinfo.imgurl = pullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				default:
					break;
				}
				events = pullParser.next();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// Saved under the appid so getDownDataDeailNoNet can find it by the same id.
		new Thread(new SaveObject(adinfo, appid)).start();
		return adinfo;
	}

	/**
	 * Returns the raw response body for the list request; the order value is passed through to the
	 * DAO.
	 */
	public String getXml(String url, int order) throws TimeoutException, NetworkException {
		HttpResult hr = new RemoteBoutiqueSoftDao().downSoftInfo(url, order);
		return hr.getResponse();
	}

	public String getXmlDetail(String appid) throws TimeoutException,
			NetworkException {
		HttpResult hr = new RemoteBoutiqueSoftDao().downSoftDetail(appid);
		return hr.getResponse();
	}
	


	/**
	 * Reads the detail cached by getHotNewDownDataDeail for this appid; it needs no network.
	 */
	public AdinfoBean getDownDataDeailNoNet(String appid) {
		AdinfoBean bean = cacheUtils.readObjectFromFile(AdinfoBean.class, appid);
		return bean;
	}

	/**
	 * Reads the list cached by getHotNewDownDateInfo.
	 */
	public AppListInfo getHotNewDownDate() {
		AppListInfo bean = cacheUtils.readObjectFromFile(AppListInfo.class, "");
		return bean;
	}
	
	/**
	 * Writes one parsed object to the cache off the calling thread: a null or empty appid selects
	 * the list key, any other appid is used as the key itself.
	 */
	class SaveObject implements Runnable {
		private Object obj;
		private String appid;

		public SaveObject(Object obj, String appid) {
			this.obj = obj;
			this.appid = appid;
		}

		@Override
		public void run() {
			if (TextUtils.isEmpty(appid)) {
				cacheUtils.writeObjectToFile(obj, "");
			} else {
				cacheUtils.writeObjectToFile(obj, appid);
			}
			
			 // Pruning runs after the write, so the entry just written exists before old files are
			 // deleted.
			 cacheUtils.doDeleteEarlyFile();
		}
	}
}
