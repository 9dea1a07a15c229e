/*
 * Loads phone detail data through one PhoneDetailInformationModel, which the constructor creates
 * and every method uses. The three MapEntity-returning overloads call the model directly on the
 * caller's thread. The three void methods wrap a model call in a DoAsyncTaskCallback and hand it
 * to BaseController.doAsyncTask with a task id and varargs arguments, and the result goes to the
 * supplied UpdateViewAsyncCallback. The detail load always uses a fixed task id, while the bitmap
 * and GIF loads take a time-based id.
 */
package com.solrano.daquan.information.lxtc.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrano.daquan.data.lxtc.bean.GifBean;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.lxtc.model.PhoneDetailInformationModel;

import java.io.IOException;

public class PhoneDetailInformationController extends BaseController{
	
	private static final int LOAD_PHONE_DETAIL_TASK = 1;
	private static final int LOAD_PHONE_PHOTO_TASK = 2;
	private Context context;

	public PhoneDetailInformationController(Context context) {
		this.context = context;
		phoDetailInfModel = new PhoneDetailInformationModel(context);
	}

	/**
	 * Declared after the constructor but assigned in it, so it is non-null for every method once
	 * construction finishes.
	 */
	private PhoneDetailInformationModel phoDetailInfModel;

	public MapEntity getPhoneDetailView(Integer id,String url,int ishow) {
		return phoDetailInfModel.getPhoneDetailList(id, url, ishow);
	}
	public MapEntity getPhoneDetailView(Integer id,int ishow) {
		return phoDetailInfModel.getPhoneDetailList(id, ishow);
	}
	public MapEntity getPhoneDetailViewByNet(int id,int ishow) throws NetworkException {
		// The network variant fixes page 1, 200 rows and order 0, so only id and ishow vary; use
		// the async overload for other paging.
		return phoDetailInfModel.getPhoneDetailListByNet(id, 1, 200,ishow,0);
	}
	
	/**
	 * 
	 * @Title: getPhoneDetailView
	 * @Description: 获取新闻详细信息列表
	 * @param detailUpdateCallback
	 * @param id
	 * @param p
	 * @param rowsize
	 * @param ishow
	 * @param order
	 * @return void    
	 */
	public void getPhoneDetailView(
			UpdateViewAsyncCallback<MapEntity> detailUpdateCallback, int id, int p,
			int rowsize,int ishow,int order) {
		// Every detail load uses the same task id 1, unlike the bitmap and GIF loads below, which
		// use a time-based id.
		int taskId = LOAD_PHONE_DETAIL_TASK;
		doAsyncTask(taskId, detailUpdateCallback,
				new DoAsyncTaskCallback<Integer, MapEntity>() {
					@Override
					public MapEntity doAsyncTask(Integer... params) throws IException,
							OutOfMemoryError, IOException {
						// The params indexes follow the varargs order id, p, rowsize, ishow, order
						// passed below, so the two lists must be changed together.
						return phoDetailInfModel.getPhoneDetailListByNet(params[0], params[1],
								params[2],params[3],params[4]);
					}
				}, id,p, rowsize,ishow,order);
	}
	
	/**
	 * 
	 * @Title: getBitmapDeatail
	 * @Description:获取Bitmap
	 * @param detailUpdateCallback
	 * @param url
	 * @return void    
	 */
	public synchronized void getBitmapDeatail(
			UpdateViewAsyncCallback<Bitmap> detailUpdateCallback, String  url ) {
		// The id comes from the current millisecond count cast to int, which keeps only the low 32
		// bits and can be negative, then adds one; synchronized serializes concurrent callers on
		// this controller.
		int taskId = (int) System.currentTimeMillis();
		taskId++;
		doAsyncTask(taskId, detailUpdateCallback,
				new DoAsyncTaskCallback<String, Bitmap>() {

					@Override
					public Bitmap doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return phoDetailInfModel.getBitmap(params[0]);
					}
				}, url);
	}

	public synchronized void downloadGif(UpdateViewAsyncCallback<GifBean> detailUpdateCallback, String  url ){
		int taskId = (int) System.currentTimeMillis();
		taskId++;
		doAsyncTask(taskId, detailUpdateCallback,
				new DoAsyncTaskCallback<String, GifBean>() {

					@Override
					public GifBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// The url travels as params[0] and is used as the lookup argument for
						// getGifFromSd.
						return phoDetailInfModel.getGifFromSd(params[0]);
					}
				}, url);
	}
}
