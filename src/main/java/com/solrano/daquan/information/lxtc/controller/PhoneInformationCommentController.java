/*
 * Runs comment operations for a news item through PhoneInformationCommentModel: a direct list
 * read, an async list load, an async comment commit and an async vote. The async methods give
 * BaseController.doAsyncTask a task id, a callback that calls the model, and the arguments as
 * varargs. Loading and committing use the fixed ids 1 and 2, and voting uses a time-based id.
 */
package com.solrano.daquan.information.lxtc.controller;

import android.content.Context;

import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.lxtc.bean.BasePageBean;
import com.solrano.daquan.information.lxtc.model.PhoneInformationCommentModel;

import java.io.IOException;

/**
* @Description: 评旧与评论 控制类
*/
public class PhoneInformationCommentController extends BaseController {

	/**
	 * 加载评旧及评论
	 */
	private static final int LOAD_COMMENT_TASK = 1;
	
	/**
	 * 发表评论
	 */
	private static final int COMMIT_COMMENT = 2;
	
    private Context context;

	/**
	 * Created once in the constructor, and every method delegates to it.
	 */
	private PhoneInformationCommentModel commentModel;
    
	public PhoneInformationCommentController(Context context) {
		this.context = context;
		commentModel = new PhoneInformationCommentModel(context);
	}

	/**
	 * Runs on the caller's thread without a page size, unlike the async overload below.
	 */
	public MapEntity getCommentListView(int newsId, int page) {
		return commentModel.getCommentList(newsId, page);
	}
	
	/**
	 * 获取评论列表
	 * 
	 * @param viewUpdateCallback
	 * @param newsId
	 * @param page
	 * @param pagesize
	 */
	public void getCommentListView(
			final UpdateViewAsyncCallback<MapEntity> viewUpdateCallback, int newsId,int page,int pagesize) {
		// params[0..2] are newsId, page and pagesize in the order they are passed below.
		doAsyncTask(LOAD_COMMENT_TASK, viewUpdateCallback,
				new DoAsyncTaskCallback<Integer, MapEntity>() {

					@Override
					public MapEntity doAsyncTask(Integer... params)
							throws IException, OutOfMemoryError, IOException {
						return commentModel.getCommentListByNet(params[0], params[1],params[2]);
					}
				}, newsId,page,pagesize);
	}
	
	public void getCommentCommit(
			final UpdateViewAsyncCallback<BasePageBean> viewUpdateCallback, int newsId, String title,int subject,int rlynum) {
		// The callback is typed on String, so the numeric arguments are turned into text first;
		// for example newsId 42 becomes "42", and params[0..3] are newsId, title, subject and
		// rlynum.
		doAsyncTask(COMMIT_COMMENT, viewUpdateCallback,
				new DoAsyncTaskCallback<String, BasePageBean>() {

					@Override
					public BasePageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return commentModel.commitComment(params[0], params[1],params[2],params[3]);
					}
				},newsId+"",title,subject+"",rlynum+"");
	}
	
	public void doVoteComment(
			final UpdateViewAsyncCallback<BasePageBean> viewUpdateCallback, String topicid, String rid, String act) {
		// The task id is the current millisecond count cast to int, so a vote does not take one of
		// the fixed ids used by loading and committing.
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<String, BasePageBean>() {

					@Override
					public BasePageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return commentModel.voteComment(params[0], params[1],params[2]);
					}
				},topicid,rid,act);
	}
	
}
