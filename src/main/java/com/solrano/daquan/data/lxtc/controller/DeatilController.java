/*
 * Wraps each phone-detail request in a base-controller async task whose callback delegates to one
 * shared DeatilModel. The requests cover prices, parameters, comments, likes, guides, images,
 * scores, comment upload and PK votes. Callers pass either a String[] that becomes doAsyncTask's
 * last argument, or single values that the method packs into a new array. Task ids are mostly
 * fixed small numbers, some are time-based, and getDeatilPKVoteList takes its id from the caller.
 * Both cancel methods target id 1.
 */
package com.solrano.daquan.data.lxtc.controller;

import com.solrano.daquan.data.lxtc.jsonbean.BasePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.DetailParamsPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.DetailPricePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PKVotePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PKVoteStatusPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneBaoDianDetailPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneCommentPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneImageDetailPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.ScoredetailPageBean;
import com.solrano.daquan.data.lxtc.model.DeatilModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

import java.io.IOException;

public class DeatilController extends BaseController {

	/**
	 * One instance serves every task this controller starts.
	 */
	private DeatilModel deatilModel = new DeatilModel();

	public void getDeatilPriceList(
			UpdateViewAsyncCallback<DetailPricePageBean> viewUpdateCallback,
			String[] args) {
		// Passes the whole args array to the model, so its length and order must match what
		// DeatilModel.getDeatilPriceList reads.
		doAsyncTask(90, viewUpdateCallback,
				new DoAsyncTaskCallback<String, DetailPricePageBean>() {
					@Override
					public DetailPricePageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return deatilModel.getDeatilPriceList(params);
					}
				}, args);
	}

	public void getDeatilPhoneParamtList(
			UpdateViewAsyncCallback<DetailParamsPageBean> viewUpdateCallback,
			String[] args) {
		// Id 4 is also used by updateDeatilPKVote, so the two tasks cannot be told apart by id.
		// Only params[0] is read.
		doAsyncTask(4, viewUpdateCallback,
				new DoAsyncTaskCallback<String, DetailParamsPageBean>() {

					@Override
					public DetailParamsPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return deatilModel.getDetailParams(params[0]);
					}
				}, args);
	}

	/**
	 * 详情获取热门评论
	 * 
	 * @param viewUpdateCallback
	 * @param args
	 */
	public void getDeatilPhoneCommentList(
			UpdateViewAsyncCallback<PhoneCommentPageBean> viewUpdateCallback,
			String[] args) {
		// Time-based id: the (int) cast keeps the low 32 bits, so a time of 1700000000000 ms
		// becomes -807049216. Neither cancel method here targets this task.
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<String, PhoneCommentPageBean>() {

					@Override
					public PhoneCommentPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return deatilModel.getDeatilPhoneCommentList(params);
					}
				}, args);
	}

	public void doCommitCommentZan(
			UpdateViewAsyncCallback<com.solrano.daquan.data.lxtc.jsonbean.BasePageBean> viewUpdateCallback,
			String pid, String rid) {
		// pid and rid are packed in this order, and the task reads args[0] as pid and args[1] as
		// rid. The callback type is written out in full but names the same jsonbean BasePageBean
		// as the import.
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<String, BasePageBean>() {
					@Override
					public BasePageBean doAsyncTask(String... args)
							throws IException, OutOfMemoryError, IOException {

						return deatilModel.getCommitZanResult(args[0], args[1]);
					}
				}, new String[] { pid, rid });
	}

	public void getDeatilPhoneBaoDianList(
			UpdateViewAsyncCallback<PhoneBaoDianDetailPageBean> viewUpdateCallback,
			String[] args) {
		doAsyncTask(99, viewUpdateCallback,
				new DoAsyncTaskCallback<String, PhoneBaoDianDetailPageBean>() {

					@Override
					public PhoneBaoDianDetailPageBean doAsyncTask(
							String... params) throws IException,
							OutOfMemoryError, IOException {
						return deatilModel.getDeatilPhoneBaoDianList(params);
					}
				}, args);
	}

	public void getPhoneImageDetailList(
			UpdateViewAsyncCallback<PhoneImageDetailPageBean> viewUpdateCallback,
			String[] args) {
		doAsyncTask(97, viewUpdateCallback,
				new DoAsyncTaskCallback<String, PhoneImageDetailPageBean>() {

					@Override
					public PhoneImageDetailPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// Needs at least three params, read by position as the model's three
						// arguments; fewer throws ArrayIndexOutOfBoundsException.
						return deatilModel.getPhoneImageDetailtList(params[0],
								params[1], params[2]);
					}
				}, args);
	}

	public void getPKImageList(
			UpdateViewAsyncCallback<PhoneImageDetailPageBean> viewUpdateCallback,
			String[] args) {
		doAsyncTask(100, viewUpdateCallback,
				new DoAsyncTaskCallback<String, PhoneImageDetailPageBean>() {
					@Override
					public PhoneImageDetailPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// Needs at least two params; any extra entries are ignored.
						return deatilModel.getPkImageList(params[0], params[1]);
					}
				}, args);
	}

	/** 获取参数数据 */
	public void getDeatilParamsList(
			UpdateViewAsyncCallback<DetailParamsPageBean> viewUpdateCallback,
			String middId) {
		// middId is wrapped in a one-element array so the task can read it back as params[0].
		doAsyncTask(96, viewUpdateCallback,
				new DoAsyncTaskCallback<String, DetailParamsPageBean>() {
					@Override
					public DetailParamsPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						System.out.println("参数++++++++++++++++++++++controller");
						return deatilModel.getDetailParamsList(params[0]);
					}
				}, new String[] { middId });
	}

	/** 获取点评分页面参数数据 */
	public void getDeatilScoreDetailList(
			UpdateViewAsyncCallback<ScoredetailPageBean> viewUpdateCallback,
			String[] args) {
		doAsyncTask(95, viewUpdateCallback,
				new DoAsyncTaskCallback<String, ScoredetailPageBean>() {
					@Override
					public ScoredetailPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// Only the first entry of args is used; any further entries are ignored.
						return deatilModel.getDeatilScoreDetailList(params[0]);
					}
				}, args);
	}


	public void upLoadingComment(
			UpdateViewAsyncCallback<String> viewUpdateCallback, String[] args) {
		doAsyncTask(94, viewUpdateCallback,
				new DoAsyncTaskCallback<String, String>() {
					@Override
					public String doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// Returns the model's String result unchanged, so the callback gets
						// whatever text upLoadingComment produces.
						return deatilModel.upLoadingComment(params);
					}
				}, args);
	}
	
	/**
	 * 获取本地PK投票数据
	 * 
	 * @param viewUpdateCallback
	 * @param text
	 * @param taskid
	 */
	public void getDeatilPKVoteList(
			UpdateViewAsyncCallback<PKVotePageBean> viewUpdateCallback,
			String text, int taskid) {

		// The caller chooses the id. If it passes 1, either cancel method below can stop this
		// task.
		doAsyncTask(taskid, viewUpdateCallback,
				new DoAsyncTaskCallback<String, PKVotePageBean>() {

					@Override
					public PKVotePageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// Reads through the model's no-network path, with text as its only
						// argument.
						return deatilModel.getDeatilPKVoteListNoNet(params[0]);
					}
				}, new String[] { text });

	}

	/**
	 * 取消获取PK数据操作
	 */
	public void cancleGetPhonePKListDateView() {
		// None of the fixed ids in this class is 1. This only reaches a task started under id 1,
		// such as getDeatilPKVoteList called with taskid 1.
		cancel(1);
	}
	
	
	/**
	 * 详情PK
	 * 
	 * @param viewUpdateCallback
	 *            ： 回调方法
	 * @param args
	 *            :投票参数
	 */
	public void updateDeatilPKVote(
			UpdateViewAsyncCallback<PKVoteStatusPageBean> viewUpdateCallback,
			String[] args) {
		// Shares id 4 with getDeatilPhoneParamtList; the whole args array goes to the model as the
		// vote parameters.
		doAsyncTask(4, viewUpdateCallback,
				new DoAsyncTaskCallback<String, PKVoteStatusPageBean>() {
					@Override
					public PKVoteStatusPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						System.out.println("投票到===============Remote");
						return deatilModel.updateDeatilPKVote(params);
					}
				}, args);
	}

	/**
	 * 取消更新PK
	 */
	public void cancleupDeatilPKVote() {
		// Same as cancleGetPhonePKListDateView: both cancel id 1, not the id 4 that
		// updateDeatilPKVote runs under.
		cancel(1);
	}


}
