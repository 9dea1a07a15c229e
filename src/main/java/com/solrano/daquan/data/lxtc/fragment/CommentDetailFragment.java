/*
 * Shows the reviews for one phone: a header with the average score and per-star counts, a paged
 * pull-up list of comments, a dialog for writing a review, and a like button on each comment.
 * initdata asks deatilController for one page of 20 comments. UpDeatilPhoneCommentData fills the
 * shared list, and after a refresh it requests the star breakdown, which UpDeatilScoreDetailData
 * puts into the header. The isOnRefreshing flag decides whether a result replaces the list or is
 * appended to it. Like state is kept in a local database through dbManager, which the adapter
 * opens and onDestroy closes.
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.data.lxtc.bean.PhoneCommentBean;
import com.solrano.daquan.data.lxtc.jsonbean.BasePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneCommentPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.ScoredetailPageBean;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.db.IfVoteCommentDBManager;
import com.solrano.daquan.information.lxtc.db.bean.IfVoteCommentBean;
import com.solrano.daquan.information.lxtc.util.AppUtils;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;

/**
 * 
 * @function手机点评页
 */
@SuppressLint("ValidFragment")
public class CommentDetailFragment extends BaseFragment {
	private View v;
	/**
	 * Each bar shows one star level, set to that level's vote count divided by 10.
	 */
	private ProgressBar one_score_bar, two_score_bar, three_score_bar, four_score_bar, five_score_bar;
	private TextView one_score_pepole, two_score_pepole, three_score_pepole, four_score_pepole, five_score_pepole,
			avgscoretv, writecomment;
	private DropDownListView listView;
	/**
	 * The same instance is handed to ListAdapter, so clearing or adding here followed by
	 * notifyDataSetChanged updates the rows on screen.
	 */
	private ArrayList<PhoneCommentBean> list;
	private ListAdapter listadapter;
	private Dialog dialog;
	private RatingBar writeRatingbar;
	private RatingBar ratingbar;
	/**
	 * noComentView is made visible only when a load returns no comments.
	 */
	private View head, noComentView;
	private LoginHelper lh;
	/**
	 * True while the next comment result should replace the list instead of being appended. It is
	 * set for the first load, on phone change and after a successful submit, and onComplete clears
	 * it.
	 */
	private boolean isOnRefreshing;
	/**
	 * Created in the ListAdapter constructor and closed in onDestroy; it stays null if no adapter
	 * was ever built.
	 */
	private IfVoteCommentDBManager dbManager;

	// create fragment
	public static BaseFragment newIntance(int pid) {
		// The pid travels in the arguments bundle, and onCreateView reads it back.
		BaseFragment fragment = new CommentDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pid", pid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments() != null) {
			// Without arguments pid keeps its inherited value, and initdata skips loading when
			// that value is 0.
			pid = getArguments().getInt("pid");
		}
		System.out.println("点评pid：" + pid);
		lh = new LoginHelper(context);
		mInflater = inflater;
		list = new ArrayList<PhoneCommentBean>();
		listadapter = new ListAdapter(list);
		try {
			v = inflater.inflate(R.layout.sjdq_jxdq_sjxq_dianping_list, container, false);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		// The first load counts as a refresh, so its result also triggers the star-breakdown
		// request.
		isOnRefreshing = true;
		backProgress = (BackProgress) v.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		noComentView = v.findViewById(R.id.sjdq_jxdq_sjxq_no_coment_id);
		listView = (DropDownListView) v.findViewById(R.id.sjdq_jxdq_sjxq_dianping_ltvw_id);
		listView.setDivider(null);
		// Runs when the user reaches the bottom of the list. It loads the next page only when no
		// refresh is in progress and pages remain.
		listView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isOnRefreshing) {
					// The page count is the ceiling of totalRecords / 20. For example, 45 records
					// gives (45 + 19) / 20 = 3, so a bottom request on page 3 reports that nothing
					// more is left.
					if (null != list && page < (totalRecords + 20 - 1) / 20) {
						listView.setHasMore(true);
						page++;
						initdata();
					} else {
						listView.setHasMore(false);
						listView.onBottomComplete();
					}
				} else {
					// During a refresh the bottom request is only closed, so a paged load cannot
					// mix with a reload.
					listView.onBottomComplete();
				}
			}
		});

		try {
			head = mInflater.inflate(R.layout.sjdq_jxdq_sjxq_dianping_list_head, null);
		} catch (Exception e) {
			e.getMessage();
		}

		writeRatingbar = (RatingBar) head.findViewById(R.id.sjdq_jxdq_dianping_fbdp_rbtn_id);

		// head条信息

		one_score_pepole = (TextView) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_ren_num1_id);
		two_score_pepole = (TextView) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_ren_num2_id);
		three_score_pepole = (TextView) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_ren_num3_id);
		four_score_pepole = (TextView) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_ren_num4_id);
		five_score_pepole = (TextView) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_ren_num5_id);

		one_score_bar = (ProgressBar) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_pd1_id);
		two_score_bar = (ProgressBar) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_pd2_id);
		three_score_bar = (ProgressBar) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_pd3_id);
		four_score_bar = (ProgressBar) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_pd4_id);
		five_score_bar = (ProgressBar) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_pd5_id);
		// head条中控件
		avgscoretv = (TextView) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_pjdf_id);// 平均评分值

		writecomment = (TextView) head.findViewById(R.id.sjdq_jxdq_sjxq_dianping_item_xiedianp_id);// 写点评可点击

		// The header is added before setAdapter, which ListView required on older platform
		// versions.
		listView.addHeaderView(head);

		listView.setAdapter(listadapter);
		page = 1;
		initdata();
		initevent();
		return v;
	}

	/**
	 * Wires the write-review button. Each click inflates a new dialog whose submit button sends
	 * pid, advantages, defects and star count through deatilController.
	 */
	private void initevent() {
		writecomment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lh.isLogin(1);
				View dialogin = mInflater.inflate(R.layout.sjdq_jxdq_sjxq_dianping_fbdp_page, null);
				final EditText write_advantage = (EditText) dialogin
						.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_youdian_ed_id);
				final EditText write_defect = (EditText) dialogin
						.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_quedian_ed_id);
				final RatingBar write_sorc = (RatingBar) dialogin
						.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_rbtn_id);
				// The star count is truncated to an int on submit, so a rating of 3.5 is sent as
				// 3.
				write_sorc.setMax(5);
				TextView queding = (TextView) dialogin.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_btn_tijiao_id);
				TextView quxiao = (TextView) dialogin.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_btn_quxiao_id);

				quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				write_sorc.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						System.out.println(String.valueOf(rating));
						System.out.println(String.valueOf(ratingBar.getRating()));
					}
				});

				queding.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int score;
						// Both text fields must be longer than 6 characters, so 7 is the shortest
						// text accepted; no upper length is checked here.
						if (write_advantage.getText().toString().length() > 6
								&& write_defect.getText().toString().length() > 6) {
							strPid[0] = String.valueOf(pid);
							strPid[1] = write_advantage.getText().toString();
							strPid[2] = write_defect.getText().toString();
							// A rating below 1, such as 0.5, truncates to 0 and is rejected with
							// the add-stars prompt.
							score = (int) write_sorc.getRating();
							if (score >= 1) {
								strPid[3] = String.valueOf(score);
								System.out.println("去提交" + strPid[3]);
								// strPid now holds pid, advantage, defect and score in slots 0 to
								// 3. The dialog closes at once, and the result is handled in
								// UpLoadingCommentData.
								deatilController.upLoadingComment(new UpLoadingCommentData(), strPid);
								dialog.dismiss();
							} else {
								new AlertDialog.Builder(getActivity()).setTitle("请添加星级！")
										.setPositiveButton("确定", null).show();
							}
						} else {
							new AlertDialog.Builder(getActivity()).setTitle("评价应在6到200字之间")
									.setPositiveButton("确定", null).show();
						}
					}
				});
				// The window exists only after show(), so the custom content is set afterwards.
				// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in the custom content bring up
				// the soft keyboard.
				dialog = new AlertDialog.Builder(getActivity()).create();
				dialog.show();
				dialog.getWindow().setContentView(dialogin);
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			}
		});
	}

	@Override
	public void toChooseImg(int pid) {
		super.toChooseImg(pid);
		if (list != null) {
			isOnRefreshing = true;
			System.out.println("isOnRefreshing:" + isOnRefreshing);
			// The page counter, page size and page number are reset so that the new phone starts
			// from its first page.
			page = 1;
			strPid[0] = String.valueOf(pid);
			strPid[1] = String.valueOf(20);
			strPid[2] = String.valueOf(page);
			System.out.println("CommentFrag-----------------toChooseImg.start::" + strPid[0]);
			deatilController.getDeatilPhoneCommentList(new UpDeatilPhoneCommentData(), strPid);
			System.out.println("CommentFrag-----------------toChooseImg.end");
		}
	}

	@Override
	public void removePhone() {
		if (list != null) {
			list.clear();
			System.out.println(list.size());
			listadapter.notifyDataSetChanged();
			one_score_pepole.setText("0人");
			two_score_pepole.setText("0人");
			three_score_pepole.setText("0人");
			four_score_pepole.setText("0人");
			five_score_pepole.setText("0人");
			one_score_bar.setProgress(0);
			two_score_bar.setProgress(0);
			three_score_bar.setProgress(0);
			four_score_bar.setProgress(0);
			five_score_bar.setProgress(0);
		}
		System.out.println("CommentFrag-----------------removePhone.end");
	}

	/**
	 * Requests the current page with a page size of 20 when ifClear is false and a pid is set;
	 * otherwise it only hides the loading view.
	 */
	private void initdata() {
		if (!ifClear && pid != 0) {
			strPid[0] = String.valueOf(pid);
			strPid[1] = String.valueOf(20);
			strPid[2] = String.valueOf(page);
			deatilController.getDeatilPhoneCommentList(new UpDeatilPhoneCommentData(), strPid);
		} else {
			hideBackProgress();
		}
	}

	/**
	 * After a paged load it closes the list's bottom loading state. After a refresh it only clears
	 * isOnRefreshing, so later bottom requests can page again.
	 */
	private void onComplete() {
		if (null != listView && !isOnRefreshing) {
			listView.onBottomComplete();
		} else {
			isOnRefreshing = false;
		}
	}

	// 统计
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Statistics apply only to the hotPhone and pkPhone sources, which record page ids 35 and
		// 41. Entry is skipped when pageState is 1, the value onPause sets, and pageState is then
		// reset to 0.
		super.setUserVisibleHint(isVisibleToUser);
		if (null != fromPlace) {
			if (fromPlace.equals("hotPhone")) {
				if (isVisibleToUser) {
					if (pageState != 1) {
						statisticsUtils.userLeavePage();
						statisticsUtils.userEnterPage(35);
					}
				}
				pageState = 0;

			} else if (fromPlace.equals("pkPhone")) {
				if (isVisibleToUser) {
					if (pageState != 1) {
						statisticsUtils.userLeavePage();
						statisticsUtils.userEnterPage(41);
					}
				}
				pageState = 0;
			}
		}
	}

	@Override
	public void onResume() {
		// Builds a new LoginHelper and refreshes the user through AppUtils. When returning from a
		// pause while visible as item 2, it records the page entry again.
		super.onResume();
		lh = new LoginHelper(context);
		AppUtils.initUserBean(lh);
		if (null != fromPlace) {
			if (fromPlace.equals("hotPhone")) {
				if (getUserVisibleHint()) {
					if (pageState != 0) {
						if (pageItem == 2) {
							pageState = 0;
							statisticsUtils.userLeavePage();
							statisticsUtils.userEnterPage(35);
						}
					}
				}
			} else if (fromPlace.equals("pkPhone")) {
				if (getUserVisibleHint()) {
					if (pageState != 0) {
						if (pageItem == 2) {
							pageState = 0;
							statisticsUtils.userLeavePage();
							statisticsUtils.userEnterPage(41);
						}
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Marks the pause with pageState 1 so the visibility and resume handlers can tell a return
		// from a fresh entry.
		super.onPause();
		if (null != fromPlace) {
			if (getUserVisibleHint()) {
				if (pageItem == 2) {
					pageState = 1;
					System.out.println("点评onPause调用");
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != dbManager) {
			dbManager.closeDatabase();
		}
	}

	/**
	 * Binds comment rows from the fragment's shared list and owns the like listener and the vote
	 * database.
	 */
	class ListAdapter extends BaseAdapter {
		private ArrayList<PhoneCommentBean> commentBean;
		private VoteCommentClickListener voteClick;

		public ListAdapter(ArrayList<PhoneCommentBean> comments) {
			this.commentBean = comments;
			voteClick = new VoteCommentClickListener();
			dbManager = new IfVoteCommentDBManager("SJDQ_PHONE_VOTE.db", 1);
		}

		@Override
		public int getCount() {
			// A null backing list counts as zero rows.
			return commentBean != null ? commentBean.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return commentBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Holder holder;
			if (v == null) {
				holder = new Holder();
				v = mInflater.inflate(R.layout.sjdq_jxdq_sjxq_dianping_item, null);
				holder.nichen = (TextView) v.findViewById(R.id.sjdq_jxdq_sjxq_dianping_list_item_yhm_id);
				holder.defect = (TextView) v.findViewById(R.id.sjdq_jxdq_sjxq_dianping_list_item_queding_text_id);
				holder.advantage = (TextView) v.findViewById(R.id.sjdq_jxdq_sjxq_dianping_list_item_youdian_text_id);
				holder.xingji = (TextView) v.findViewById(R.id.sjdq_jxdq_sjxq_dianping_list_item_xing_num_id);
				holder.floor = (TextView) v.findViewById(R.id.sjdq_jxdq_sjxq_dianping_list_item_lou_id);
				holder.zan = (TextView) v.findViewById(R.id.sjdq_jxdq_btn_zan_id);
				v.setTag(holder);
			} else {
				holder = (Holder) v.getTag();
			}
			holder.nichen.setText(commentBean.get(position).nick);
			holder.xingji.setText("(" + commentBean.get(position).score + "星)");
			holder.advantage.setText("优点: " + commentBean.get(position).advantage);
			holder.defect.setText("缺点: " + commentBean.get(position).defect);
			// The floor number is the adapter position plus one, so position 0 shows as floor 1;
			// the header row does not shift it.
			holder.floor.setText(new StringBuilder(String.valueOf(position + 1)).append("楼").toString());
			holder.zan.setText("(" + commentBean.get(position).support + ")");
			// For user ids above 10000, the vote record for this comment and user is read from the
			// database, or inserted if absent. An already liked comment gets no click listener.
			if (lh.getUserid() > 10000) {
				IfVoteCommentBean voteBean = dbManager.queryAndInsert(commentBean.get(position).pid,
						commentBean.get(position).rid, lh.getUserid());
				if (voteBean.isVoteGood()) {
					holder.zan.setOnClickListener(null);
				} else {
					// The tag carries the comment bean that VoteCommentClickListener reads on
					// click.
					holder.zan.setTag(commentBean.get(position));
					holder.zan.setOnClickListener(voteClick);
				}
				holder.zan.setSelected(voteBean.isVoteGood());
			} else {
				// In this branch the listener is attached but the tag is not set here, so a fresh
				// row gives the click no comment and only the isLogin call runs.
				holder.zan.setOnClickListener(voteClick);
			}
			return v;
		}

		class Holder {
			TextView nichen, defect, advantage, xingji, floor, zan;
		}

		/**
		 * Marks the button selected and removes its listener before the request, which blocks
		 * repeat taps; the callback restores both if the result is null.
		 */
		class VoteCommentClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				lh.isLogin(1);
				PhoneCommentBean commentBean = (PhoneCommentBean) v.getTag();
				if (null != commentBean) {
					v.setSelected(true);
					v.setOnClickListener(null);
					deatilController.doCommitCommentZan(new VoteCommentCallBack(v, commentBean), new StringBuilder(
							String.valueOf(commentBean.pid)).toString(), new StringBuilder(String
							.valueOf(commentBean.rid)).toString());
				}
			}
		}

		/**
		 * Keeps the tapped view and its comment so the result can update the shown like count.
		 */
		class VoteCommentCallBack extends BaseController.CommonUpdateViewAsyncCallback<BasePageBean> {
			private PhoneCommentBean commentBean;
			private TextView textView;

			public VoteCommentCallBack(View v, PhoneCommentBean commentBean) {
				this.textView = (TextView) v;
				this.commentBean = commentBean;
			}

			@Override
			public void onPostExecute(BasePageBean result) {
				checkContext();
				if (null != result) {
					// Error type 0 stores the like in the database and bumps the count locally
					// without a reload. Error type 103 only shows the server message, and the
					// button stays selected and unclickable.
					if (result.errortype == 0) {
						ToastHelper.showShortMsg(context, result.msg);
						IfVoteCommentBean voteBean = dbManager.queryAndInsert(commentBean.pid, commentBean.rid,
								lh.getUserid());
						voteBean.setVoteGood(true);
						dbManager.updateVoteInfo(voteBean);
						commentBean.support = commentBean.support + 1;
						textView.setText("(" + commentBean.support + ")");
					} else if (result.errortype == 103) {
						ToastHelper.showShortMsg(context, result.msg);
					}
				} else {
					textView.setSelected(false);
					textView.setOnClickListener(voteClick);
					ToastHelper.showShortMsg(context, "赞操作失败！");
				}
			}

			@Override
			public void onException(IException ie) {
			}

		}
	}

	/**
	 * @function获得手机评论的结果
	 */
	class UpDeatilPhoneCommentData extends BaseController.CommonUpdateViewAsyncCallback<PhoneCommentPageBean> {
		@Override
		public void onPostExecute(PhoneCommentPageBean result) {
			noComentView.setVisibility(View.GONE);
			// A total of 0 is treated the same as a missing result: the list is emptied and the
			// average shows 0.0.
			if (result != null && result.total != 0) {
				// totalRecords is what the bottom listener uses to compute the number of pages.
				totalRecords = result.total;
				if (isOnRefreshing) {
					list.clear();
				}
				if (result.list != null) {
					for (PhoneCommentBean comment : result.list) {
						list.add(comment);
					}
				} else {
					noComentView.setVisibility(View.VISIBLE);
				}
				listadapter.notifyDataSetChanged();

				writeRatingbar.setRating(result.avgscore);
				avgscoretv.setText(String.valueOf(result.avgscore));

			} else {
				list.clear();
				listadapter.notifyDataSetChanged();
				writeRatingbar.setRating((float) 0.0);
				avgscoretv.setText("0.0");
				noComentView.setVisibility(View.VISIBLE);
			}

			if (isOnRefreshing) {
				// Reuses strPid, which still holds the pid in slot 0 from the comment request.
				deatilController.getDeatilScoreDetailList(new UpDeatilScoreDetailData(), strPid);
			}
			if (listView != null) {
				// A full page of 20 means more may follow; a shorter page ends paging and closes
				// the bottom loader.
				if (null != result && null != result.list && result.list.size() >= 20) {
					listView.setHasMore(true);
				} else {
					listView.setHasMore(false);
					listView.onBottomComplete();
				}
			}
			hideBackProgress();
			// Runs last, so a refresh clears isOnRefreshing only after the list and paging state
			// are updated.
			onComplete();
		}

		@Override
		public void onException(IException ie) {
			// Paging is turned off after a failed load, so the bottom listener does not keep
			// retrying.
			hideBackProgress();
			if (listView != null) {
				listView.setHasMore(false);
			}
			ToastHelper.showShortMsg(context, "评分消息加载失败！");
		}
	}

	/**
	 * @function获得评分信息的结果
	 */
	class UpDeatilScoreDetailData extends BaseController.CommonUpdateViewAsyncCallback<ScoredetailPageBean> {
		@Override
		public void onPostExecute(ScoredetailPageBean result) {
			if (result != null) {
				one_score_pepole.setText(new StringBuilder(String.valueOf(result.sc1)).append("人").toString());
				two_score_pepole.setText(new StringBuilder(String.valueOf(result.sc2)).append("人").toString());
				three_score_pepole.setText(new StringBuilder(String.valueOf(result.sc3)).append("人").toString());
				four_score_pepole.setText(new StringBuilder(String.valueOf(result.sc4)).append("人").toString());
				five_score_pepole.setText(new StringBuilder(String.valueOf(result.sc5)).append("人").toString());

				// Integer division turns 57 votes into a progress of 5, so counts under 10 show an
				// empty bar.
				one_score_bar.setProgress(result.sc1 / 10);
				two_score_bar.setProgress(result.sc2 / 10);
				three_score_bar.setProgress(result.sc3 / 10);
				four_score_bar.setProgress(result.sc4 / 10);
				five_score_bar.setProgress(result.sc5 / 10);
			} else {
				one_score_pepole.setText("0人");
				two_score_pepole.setText("0人");
				three_score_pepole.setText("0人");
				four_score_pepole.setText("0人");
				five_score_pepole.setText("0人");
				one_score_bar.setProgress(0);
				two_score_bar.setProgress(0);
				three_score_bar.setProgress(0);
				four_score_bar.setProgress(0);
				five_score_bar.setProgress(0);
			}
		}

		@Override
		public void onException(IException ie) {
			hideBackProgress();
			ToastHelper.showShortMsg(context, "加载失败！");
		}
	}

	/**
	 * Handles the submit result, where only the exact string "true" counts as success.
	 */
	class UpLoadingCommentData extends BaseController.CommonUpdateViewAsyncCallback<String> {
		@Override
		public void onPostExecute(String result) {
			if (result != null && result.equals("true")) {
				// On success the list reloads from page 1 as a refresh, so the new comment and the
				// updated star breakdown both appear.
				page = 1;
				isOnRefreshing = true;
				initdata();
			} else {
				ToastHelper.showShortMsg(context, "提交失败！");
			}
		}

		@Override
		public void onException(IException ie) {
			ToastHelper.showShortMsg(context, "加载失败！");
		}
	}

}
