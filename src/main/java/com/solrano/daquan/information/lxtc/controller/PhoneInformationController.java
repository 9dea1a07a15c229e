/*
 * Drives the phone news screens by pairing a list view id with a menu id and calling
 * PhoneInformationModel either directly or through BaseController.doAsyncTask. The view id is
 * fixed at construction and mapped to a menu id, which the pager methods read when they run. Most
 * async methods derive their task id from the shared taskId field, which each call updates. Other
 * overloads take an explicit category id or task id from the caller instead. Results reach the
 * caller through UpdateViewAsyncCallback.
 */
package com.solrano.daquan.information.lxtc.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.lxtc.bean.SendTopicBean;
import com.solrano.daquan.information.lxtc.model.PhoneInformationModel;
import com.solrano.sjgsparts.R;

import java.io.IOException;

/**
* @Description: 手机资讯控制类
*/
public class PhoneInformationController extends BaseController {

	/**
	 * 加载手机资讯页面列表信息后台操作
	 */
	public static final int LOAD_PAGER_TASK = 1;

	/**
	 * 加载手机资讯图片信息后台操作
	 */
	public static final int LOAD_BITMAP_TASK = 2;
	
	/**
	 * 加载手机资讯更多信息后台操作
	 */
	public static final int LOAD_MORELIST_TASK = 3;
	
	/**
	 * 加载搜索列表信息后台操作
	 */
	public static final int LOAD_SEARCH_TASK = 4;
	
	/**
	 * 加载较大的图片
	 */
	public static final int LOAD_HEANBITMAP_TASK = 5;
	/**
	 * 页面id号
	 */
	private int viewid;

	/**
	 * 更性表id
	 */
	private int menuId;

	/**
	 * 异步任务id，每次发起任务时由当前时间推算
	 */
	private int taskId;

	/**
	 * 根据id设置菜单id
	 */
	private void setMenuId() {
		// The list view id picks the menu id; for example the pingce list gives 2187 and the
		// zuixin list gives 0, while an unmatched id leaves menuId unchanged, which is 0 on a new
		// controller.
		if (viewid == R.id.sjdq_sjzx_zuixin_ltvw_id) {
			menuId = 0;
		} else if (viewid == R.id.sjdq_sjzx_hangqing_ltvw_id) {
			menuId = 2046;
		} else if (viewid == R.id.sjdq_sjzx_daogou_ltvw_id) {
			menuId = 1997;
		} else if (viewid == R.id.sjdq_sjzx_newss_ltvw_id) {
			menuId = 2026;
		} else if (viewid == R.id.sjdq_sjzx_xinping_ltvw_id) {
			menuId = 2207;
		} else if (viewid == R.id.sjdq_sjzx_pingce_ltvw_id) {
			menuId = 2187;
		}
	}

	/**
	 * 手机资讯模型
	 */
	private PhoneInformationModel phoneInfModel;

	public int getViewid() {
		return viewid;
	}

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	/**
	 * Changing viewid does not recompute menuId, so callers must also call setMenuId(int) to
	 * switch categories.
	 */
	public void setViewid(int viewid) {
		this.viewid = viewid;
	}

	/**
	 * 手机资讯控制，初始化手机资讯信息，参数id，布局文件viewid
	 * 
	 * @param viewid
	 * @param context
	 */
	public PhoneInformationController(int viewid, Context context) {
		this.viewid = viewid;
		// viewid must be assigned before setMenuId() runs, because the mapping reads it.
		setMenuId();
		phoneInfModel = new PhoneInformationModel(context);
	}

	/**
	 * Without a view id, menuId stays 0 until setMenuId(int) is called, and the menuId-based
	 * methods then use 0.
	 */
	public PhoneInformationController(Context context) {
		phoneInfModel = new PhoneInformationModel(context);
	}

	/**
	 * 不调用网络加载vpmap列表
	 * 
	 * @return MapEntity 类型map信息
	 */
	public MapEntity getViewPagerShow() {
		// Runs on the caller's thread and uses the current menuId field.
		return phoneInfModel.getMapEntityAndSave(menuId);
	}

	/**
	 * 第一次调用网络加载vpmap列表
	 * 
	 * @return MapEntity 类型map信息
	 * @throws NetworkException
	 * @throws TimeoutException
	 */
	public synchronized MapEntity getViewPagerByNet(int size)
			throws TimeoutException, NetworkException {
		// synchronized serializes these network calls on this controller instance.
		return phoneInfModel.getMapEntityAndSaveByNet(menuId, size);
	}

	/**
	 * 第一次调用网络加载下页列表信息
	 * 
	 * @param p
	 *            页数
	 * @param rowsize
	 *            行数
	 * @return
	 * @throws NetworkException
	 */
	public MapEntity getNextPagerByNet(int p, int rowsize) throws NetworkException {
		// Passes menuId as the third argument, the same position where getNextPageView passes
		// loadSize.
		return phoneInfModel.getNextPageByNet(p, rowsize, menuId);
	}

	
	/**
	 * 返回发表的信息 
	 * @param updateCallback
	 */
	public void getSendMsg(final UpdateViewAsyncCallback<SendTopicBean> updateCallback, int taskid) {
		// The caller supplies the task id, and the shared taskId field is left untouched.
		doAsyncTask(taskid, updateCallback,
				new DoAsyncTaskCallback<Void, SendTopicBean>() {

					@Override
					public SendTopicBean doAsyncTask(Void... params)
							throws IException, OutOfMemoryError, IOException {
						return phoneInfModel.getSendInformation();
					}
				});
	}
	
	/**
	 * 加载vpmap列表信息
	 * 
	 * @param pagerUpdateCallback
	 */
	public void getViewPagerShow(
			final UpdateViewAsyncCallback<MapEntity> pagerUpdateCallback,
			final Integer size) {
		// The new id is the current millisecond count cast to int, minus the previous id; for
		// example, from 0 at time value 5000 it becomes 5000, and a later call at 5200 gives 200.
		taskId = (int) System.currentTimeMillis() - taskId;
		doAsyncTask(taskId, pagerUpdateCallback,
				new DoAsyncTaskCallback<Integer, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(Integer... params)
							throws IException, OutOfMemoryError, IOException {
						// menuId is read from the field when the task body runs, not when it is
						// queued, so a setMenuId call in between changes which category is loaded.
						return phoneInfModel.getMapEntityAndSaveByNet(menuId,
								params[0]);
					}
				}, size);
	}

	/**
	 * 加载vpmap列表下页信息
	 * 
	 * @param pagerUpdateCallback
	 */
	public void getNextPageView(
			final UpdateViewAsyncCallback<MapEntity> pagerUpdateCallback,
			final Integer p, final Integer size, final Integer loadSize) {
		taskId = (int) System.currentTimeMillis() - taskId;
		doAsyncTask(taskId, pagerUpdateCallback,
				new DoAsyncTaskCallback<Integer, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(Integer... params)
							throws IException, OutOfMemoryError, IOException {
						// The params arrive in the order p, size, loadSize, and loadSize takes the
						// third slot that getNextPagerByNet fills with menuId.
						return phoneInfModel
								.getNextPageByNet(params[0], params[1],
										params[2]);
					}
				}, p, size, loadSize);
	}
	
	/**
	 * 加载vpmap列表下页信息
	 * 
	 * @param pagerUpdateCallback
	 */
	public void getNextPageViewByKey(
			final UpdateViewAsyncCallback<MapEntity> pagerUpdateCallback,
			final String p, final String size, final String key) {
		taskId = (int) System.currentTimeMillis() - taskId;
		doAsyncTask(taskId, pagerUpdateCallback,
				new DoAsyncTaskCallback<String, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// All three arguments stay strings and go in the order page, size, search
						// key.
						return phoneInfModel
								.getNextPageByKey(params[0], params[1],
										params[2]);
					}
				}, p, size, key);
	}

	/**
	 * 加载vpmap列表信息
	 * 
	 * @param pagerUpdateCallback
	 */
	public void getViewPagerShow(
			final UpdateViewAsyncCallback<MapEntity> pagerUpdateCallback,
			int id, final int size) {
		taskId = (int) System.currentTimeMillis() - taskId;
		doAsyncTask(taskId, pagerUpdateCallback,
				new DoAsyncTaskCallback<Integer, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(Integer... params)
							throws IException, OutOfMemoryError, IOException {
						// The category comes from the id argument instead of the menuId field, so
						// this overload works on a controller built without a view id.
						return phoneInfModel.getMapEntityAndSaveByNet(params[0],
								params[1]);
					}
				}, id, size);
	}
	
	/**
	 * 加载vpmap列表信息
	 * 
	 * @param pagerUpdateCallback
	 */
	public void getViewPagerShow(
			final UpdateViewAsyncCallback<MapEntity> pagerUpdateCallback,
			int id, final int size, int taskid) {
		// Same load as the overload above, but with the caller's task id, so the shared taskId
		// field is not updated.
		doAsyncTask(taskid, pagerUpdateCallback,
				new DoAsyncTaskCallback<Integer, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(Integer... params)
							throws IException, OutOfMemoryError, IOException {
						return phoneInfModel.getMapEntityAndSaveByNet(params[0],
								params[1]);
					}
				}, id, size);
	}

	/**
	 * 通过网络获取图片
	 * 
	 * @param viewUpdateCallback
	 * @param url
	 */
	public void getBitmapShow(
			final UpdateViewAsyncCallback<Bitmap> viewUpdateCallback, String url, int taskid) {
		// The task id is the caller's taskid; the url arrives as params[0].
		doAsyncTask(taskid, viewUpdateCallback,
				new DoAsyncTaskCallback<String, Bitmap>() {

					@Override
					public Bitmap doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// The model's getBitmapToLoad performs the load, while getBitmapShowBig
						// below calls getBitmapBigToLoad.
						return phoneInfModel.getBitmapToLoad(params[0]);
					}
				}, url);
	}

	public void getBitmapShowBig(
			final UpdateViewAsyncCallback<Bitmap> viewUpdateCallback, String url) {
		// Updates the shared taskId field in the same way as the pager loads.
		taskId = (int) System.currentTimeMillis() - taskId;
		doAsyncTask(taskId, viewUpdateCallback,
				new DoAsyncTaskCallback<String, Bitmap>() {

					@Override
					public Bitmap doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return phoneInfModel.getBitmapBigToLoad(params[0]);
					}
				}, url);
	}
	
	/**
	 * 获取更多列表
	 * @param viewUpdateCallback
	 */
	public void getMoreInf(
			final UpdateViewAsyncCallback<MapEntity> viewUpdateCallback) {
		taskId = (int) System.currentTimeMillis() - taskId;
		doAsyncTask(taskId, viewUpdateCallback,
				new DoAsyncTaskCallback<Void, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(Void... params)
							throws IException, OutOfMemoryError, IOException {
						// The async variant calls getMoreList, while the synchronous getMoreInf()
						// below reads getMoreMapEntity.
						return phoneInfModel.getMoreList();
					}
				});
	}
	
	public MapEntity getMoreInf(){
		return phoneInfModel.getMoreMapEntity();
	}
	
	/**
	 * 异步加载搜索列表
	 * @param searchpUpdateCallback
	 * @param key
	 */
	public void getSearchPagerShow(
			final UpdateViewAsyncCallback<MapEntity> searchpUpdateCallback,
			final String key) {
		taskId = (int) System.currentTimeMillis() - taskId;
		doAsyncTask(taskId, searchpUpdateCallback,
				new DoAsyncTaskCallback<String, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// The search key is passed on to getSearchMapEntity as params[0].
						return phoneInfModel.getSearchMapEntity(params[0]);
					}
				}, key);
	}

	@Override
	public void cancel(int asyncTaskKey) {
		// Only delegates to BaseController, so the asyncTaskKey must be the same id that was given
		// to doAsyncTask.
		super.cancel(asyncTaskKey);
	}
	
	
}
