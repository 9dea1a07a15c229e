/*
 * Shows a side-by-side parameter comparison of up to two phones in an expandable list, under a
 * header of six vote categories whose bars and percentage texts show each phone's share of the
 * combined votes. On view creation it starts LoadCacheData, which reads comparison data off the
 * main thread and then fills one side, fills both, or asks the network for what is absent; those
 * paths lead to loadOneData or loadTwoData, which request each side's votes and start
 * UpdateVoteData. Vote callbacks add into totalVotes and set leftVote/rightVote, and
 * UpdateVoteData waits on a worker thread until the sides it needs are set, computes votePercent,
 * and posts UpdatePKVoteDataTwo to the UI thread to draw it. removePhone and updateEqual let the
 * host clear or replace one side, writing the new pid back into the arguments bundle.
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.daquan.data.lxtc.adapter.PKInfoExpandableListAdapter;
import com.solrano.daquan.data.lxtc.bean.PKVoteBean;
import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;
import com.solrano.daquan.data.lxtc.bean.TypeInfoBean;
import com.solrano.daquan.data.lxtc.controller.DeatilController;
import com.solrano.daquan.data.lxtc.controller.PhonesPKInfoController;
import com.solrano.daquan.data.lxtc.jsonbean.DetailParamsPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PKVotePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PKVoteStatusPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhonesPKInfoJsonBean;
import com.solrano.daquan.data.lxtc.listener.PhoneDetailScrollListener;
import com.solrano.daquan.data.lxtc.model.PhonesPKInfoModel;
import com.solrano.daquan.data.lxtc.view.PhonesPKDetailsAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.util.PrintAlertUtil;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * java类作用描述 手机详细参数比较Fragment
 */@SuppressLint("ValidFragment")
public class PKParamDetailsFragment extends BaseFragment {

	/**
	 * Per side the six categories zl, pp, jg, gn, wg, qt line up with the vote fields quality,
	 * breed, price, effect, face, other and with indexes 0 to 5 of totalVotes and of each
	 * votePercent row.
	 */
	private TextView left_zl_txt;
	private TextView left_pp_txt;
	private TextView left_jg_txt;
	private TextView left_gn_txt;
	private TextView left_wg_txt;
	private TextView left_qt_txt;
	private TextView right_zl_txt;
	private TextView right_pp_txt;
	private TextView right_jg_txt;
	private TextView right_gn_txt;
	private TextView right_wg_txt;
	private TextView right_qt_txt;

	/**
	 * Set only from UpdatePKVoteDataTwo on the UI thread, and reset to 0 by removeVote.
	 */
	public ProgressBar left_zl_pb;
	public ProgressBar left_pp_pb;
	public ProgressBar left_jg_pb;
	public ProgressBar left_gn_pb;
	public ProgressBar left_wg_pb;
	public ProgressBar left_qt_pb;

	public ProgressBar right_zl_pb;
	public ProgressBar right_pp_pb;
	public ProgressBar right_jg_pb;
	public ProgressBar right_gn_pb;
	public ProgressBar right_wg_pb;
	public ProgressBar right_qt_pb;

	private PKInfoExpandableListAdapter exAdapter;
	private ExpandableListView exListview;
	/**
	 * Static, so every onCreateView of any instance overwrites them with the buttons of the newest
	 * header.
	 */
	public static Button btn_vote1;
	public static Button btn_vote2;
	private View view;
	private View voteView;
	/**
	 * Built lazily in showVoteDialog and set back to null by closeDialog, so the next open
	 * inflates a fresh voteView with no categories selected.
	 */
	private Dialog votedialog;
	/**
	 * Side the latest action targets, PK_ONE or PK_TWO, and -1 before any; UpdateEqualBrandView
	 * reads it when its reply arrives to pick the list to refill.
	 */
	private int pk_indicator = -1;
	/**
	 * Pid of the phone being voted on, sent as the seventh entry of the submitted votes.
	 */
	private int tpIndex = 0;
	
	LayoutInflater mInflater;
	
	// PK关键参数投票
	private volatile PKVoteBean leftVote;
	/**
	 * Volatile because vote callbacks write these while UpdateVoteData's worker thread polls them;
	 * null means that side's votes have not arrived yet.
	 */
	private volatile PKVoteBean rightVote;
	/**
	 * Per-category sum of both sides' votes, added in the vote callbacks and subtracted in
	 * reduceTotalVotes; it is the divisor of every percentage.
	 */
	private float[] totalVotes = new float[6];
	/**
	 * Indexed [side][category], side 0 left and 1 right, holding whole percentages for the header.
	 */
	private int[][] votePercent = new int[2][6];
	/**
	 * Count of sides with a pid, 0 to 2; it decides which exit of UpdateVoteData's loop can be
	 * taken.
	 */
	private int phoneNum;
	private static final int TYPE_PROPERTY = 1;// 性能参数
	private static final int TYPE_SCREEN = 11;// 屏幕参数
	private static final int PK_ONE = 1;// 左边
	private static final int PK_TWO = 2;// 右边
	View head;
      
	/**
	 * Grouped parameters per side; the adapter is built with these same list objects and every
	 * update clears or refills them in place.
	 */
	public List<PhonesPKInfo> plist1, plist2;
    private PhonesPKInfoController  phonesPKInfoController;
    
    public ExpandableListView getExListview() {
        return exListview;
    }

    public void setExListview(ExpandableListView exListview) {
        this.exListview = exListview;
    }

    public PKInfoExpandableListAdapter getExAdapter() {
        return exAdapter;
    }

    public void setExAdapter(PKInfoExpandableListAdapter exAdapter) {
        this.exAdapter = exAdapter;
    }

	/**
	 * Stores both pids in the arguments under "pid1" and "pid2"; a pid of -1 marks an empty side,
	 * as initPhoneNum and showVoteDialog treat it.
	 */
	public static BaseFragment newIntance(int mFpid1, int mSpid2) {
		BaseFragment fragment = new PKParamDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pid1", mFpid1);
		bundle.putInt("pid2", mSpid2);

		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Pids come from the arguments each time the view is created, so a recreated view sees
		// values removePhone and updateEqual wrote back.
		if (getArguments() != null) {
			pid1 = getArguments().getInt("pid1");
			pid2 = getArguments().getInt("pid2");
		}
		
		mInflater = inflater;
		try {
			view = inflater.inflate(R.layout.fragment_paramsdetail, container,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Must exist before initData, because LoadCacheData reads its model.
		phonesPKInfoController = new PhonesPKInfoController(context);
		
		// Created before the adapter below, which keeps these list references.
		plist1 = new ArrayList<PhonesPKInfo>();
		plist2 = new ArrayList<PhonesPKInfo>();
		exListview = (ExpandableListView) view.findViewById(R.id.phones_pk_infos);
		exListview.setGroupIndicator(null);
		// The listener is given whichever view currently holds focus in the activity.
		exListview.setOnScrollListener(new PhoneDetailScrollListener(getActivity()
				.getCurrentFocus()));

		// 添加头部
		head = mInflater.inflate(R.layout.sjdq_jxpk_qtjxpk_ztdb_item, null);
		// The header holds two progress bars and two percentage texts for each of the six
		// categories plus one vote button per side.
		left_zl_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_zl_pb_id);
		left_pp_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_pp_pb_id);
		left_jg_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_jg_pb_id);
		left_gn_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_gn_pb_id);
		left_wg_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_wg_pb_id);
		left_qt_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_qt_pb_id);
		left_zl_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_zl_bfs_text_id);
		left_pp_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_pp_bfs_text_id);
		left_jg_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_jg_bfs_text_id);
		left_gn_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_gn_bfs_text_id);
		left_wg_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_wg_bfs_text_id);
		left_qt_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_qt_bfs_text_id);

		right_zl_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_zl_pb_id);
		right_pp_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_pp_pb_id);
		right_jg_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_jg_pb_id);
		right_gn_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_gn_pb_id);
		right_wg_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_wg_pb_id);
		right_qt_pb = (ProgressBar) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_qt_pb_id);

		right_zl_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_zl_bfs_text_id);
		right_pp_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_pp_bfs_text_id);
		right_jg_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_jg_bfs_text_id);
		right_gn_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_gn_bfs_text_id);
		right_wg_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_wg_bfs_text_id);
		right_qt_txt = (TextView) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_qt_bfs_text_id);
		btn_vote1 = (Button) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_left_btn_tp_id);
		btn_vote2 = (Button) head
				.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_right_btn_tp_id);
		// The header is attached before setAdapter, an order older platform versions require for
		// list headers.
		exListview.addHeaderView(head);
		exAdapter = new PKInfoExpandableListAdapter(inflater, plist1, plist2, true);
		exListview.setAdapter(exAdapter);
		
		// Loading and listeners start only after the adapter and header views exist, since both
		// write into them.
		initData();
		initEvent();
		return view;
	}
	
	/**
	 * 方法作用描述 : 展开ExpandableListview
	 */
	private void expandGroup(ExpandableListView listView) {
		// Expands every group the adapter currently reports; called after each data change so new
		// groups open expanded.
		int num = exAdapter.getGroupCount();
		for (int i = 0; i < num; i++) {
			listView.expandGroup(i);
		}
	}
	
	@Override
	protected void initData() {
		try {
			// Loading starts only while ifClear is false; any exception here is swallowed.
			if(!ifClear){
				new LoadCacheData().execute();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
		
		// Returning true consumes the click so the group does not toggle; when noHasData() is
		// false the list's default expand and collapse runs.
		exListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					return exAdapter.noHasData();
				}
		});

		//PK参数比较详情页面投票按钮监听
		btn_vote1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The side is recorded before the dialog opens; if that side's pid is -1
				// showVoteDialog shows a toast instead.
				pk_indicator = PK_ONE;
				showVoteDialog(pid1);
			}
		});
		btn_vote2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pk_indicator = PK_TWO;
				showVoteDialog(pid2);
			}
		});
	}
	
	// 如果Fragment可见进行统计操作
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	    // Restarts page timing on becoming visible unless pageState is 1, the value onPause sets;
	    // pageState then goes back to 0 either way.
	    if (isVisibleToUser && pageState != 1) { // 进入Fragment
	          statisticsUtils.userLeavePage();
	          statisticsUtils.userEnterPage(39);
	    }
	    pageState = 0; // 设置状态信息
	}
	 
	// 如果Fragment处于可见状态，当Activity执行onResume时重新开始页面统计
	@Override
	public void onResume() {
		super.onResume();
	    // Only resumes timing when visible, pageItem is 0 and the page was flagged by onPause,
	    // clearing the flag first.
	    if (getUserVisibleHint() && pageState != 0 && pageItem == 0) {
	        pageState = 0;
	        statisticsUtils.userLeavePage();
	        statisticsUtils.userEnterPage(39);
	    }
	}
	    
	// 如果Fragment处于可见状态，当Activity执行onPause时计时跨度信息
	@Override
	public void onPause() {
		super.onPause();
	    if (getUserVisibleHint() && pageItem == 0) {
	        pageState = 1;
	        System.out.println("PK"+"Pause执行！");
	    }
	}
	   

	/**
	 * 初始化要比较的手机个数
	 */
	private void initPhoneNum() {
		// Starts at two and drops one per empty side; for example pid1 = 5 and pid2 = -1 gives
		// phoneNum 1, both -1 gives 0.
		phoneNum = 2;
		if (pid2 == -1) {
			phoneNum -= 1;
		}
		if (pid1 == -1) {
			phoneNum -= 1;
		}
	}
	
	/**
	 * 方法作用描述 : PK 投票信息初始化
	 */
	private void initVote() {
		// 恢复初始化
		leftVote = null;
		// Both sides return to null so UpdateVoteData waits for fresh callbacks; the thread starts
		// now and polls until those callbacks set the fields.
		rightVote = null;
		new Thread(new UpdateVoteData()).start();
	}
	
	/**
	 * Requests votes only for the chosen side, so with phoneNum 1 UpdateVoteData's one-side exit
	 * finishes once that reply arrives; the other list is left untouched.
	 */
	private void loadOneData( PhonesPKInfoJsonBean result, boolean ifLeft) {
		initVote();
		
		if (ifLeft) {
			deatilController.getDeatilPKVoteList(new UpdatePKVoteDataLeft(),
					pid1 + "", pid1);
			plist1.clear();
			plist1.addAll(result.plist1);
			exAdapter.updateLeftChild(plist1);
		} else {
			deatilController.getDeatilPKVoteList(new UpdatePKVoteDataRight(),
					pid2 + "", pid2);
			plist2.clear();
			plist2.addAll(result.plist2);
			exAdapter.updateRightChild(plist2);
		}
		exAdapter.notifyDataSetChanged();
		expandGroup(exListview);
	}
	
	/**
	 * Requests votes for both sides, appends both result lists to plist1 and plist2, and hands
	 * both to the adapter in one call.
	 */
	private void loadTwoData(PhonesPKInfoJsonBean result) {
		initVote();
		
		deatilController.getDeatilPKVoteList(new UpdatePKVoteDataRight(), pid2 + "",
				pid2);
		deatilController.getDeatilPKVoteList(new UpdatePKVoteDataLeft(), pid1 + "",
				pid1);
	   
		plist1.addAll(result.plist1);
		plist2.addAll(result.plist2);
		exAdapter.updateGroupData(plist1, plist2);
		exAdapter.notifyDataSetChanged();
		expandGroup(exListview);
	}
	
	/**
	 * 方法作用描述 :Fragment对手机参数1或2的移除操作
	 */
	public void removePhone(int index) {
		try {
			if (index == 1) {//移除首手机参数
				removeVote(1);// 移除投票
				plist1.clear();
				exAdapter.updateLeftChild(plist1);
				exAdapter.notifyDataSetChanged();
				
				pid1 = -1;
				if(getArguments() != null) {
					getArguments().putInt("pid1", pid1);
				}
			} else if (index == 2) {//移除二手机参数
				removeVote(2);
				plist2.clear();
				exAdapter.updateRightChild(plist2);
				exAdapter.notifyDataSetChanged();
				
				pid2 = -1;
				if(getArguments() != null) {
					getArguments().putInt("pid2",pid2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 方法作用描述 : PK详细参数比较界面移除投票
	 */
	public void removeVote(int index) {
		// Zeroes the side's bars and texts, then subtracts its votes from totalVotes so the
		// remaining side is measured against its own votes only; for example left 3 and right 1
		// give a total of 4, and after removing left the total is 1.
		if (index == 1) {
			left_zl_pb.setProgress(0);
			left_pp_pb.setProgress(0);
			left_jg_pb.setProgress(0);
			left_gn_pb.setProgress(0);
			left_wg_pb.setProgress(0);
			left_qt_pb.setProgress(0);
			left_zl_txt.setText("0%");
			left_pp_txt.setText("0%");
			left_jg_txt.setText("0%");
			left_gn_txt.setText("0%");
			left_wg_txt.setText("0%");
			left_qt_txt.setText("0%");
			// 删除总票数
			reduceTotalVotes(leftVote);
			leftVote = null;
		} else if (index == 2) {
			right_zl_pb.setProgress(0);
			right_pp_pb.setProgress(0);
			right_jg_pb.setProgress(0);
			right_gn_pb.setProgress(0);
			right_wg_pb.setProgress(0);
			right_qt_pb.setProgress(0);
			right_zl_txt.setText("0%");
			right_pp_txt.setText("0%");
			right_jg_txt.setText("0%");
			right_gn_txt.setText("0%");
			right_wg_txt.setText("0%");
			right_qt_txt.setText("0%");
			reduceTotalVotes(rightVote);
			rightVote = null;
		}
	}
	
	// 删除投票总票数
	private void reduceTotalVotes(PKVoteBean PKbean) {
		// A null bean means that side's votes never arrived, so nothing is subtracted.
		if (PKbean != null) {
			totalVotes[0] -= PKbean.quality;
			totalVotes[1] -= PKbean.breed;
			totalVotes[2] -= PKbean.price;
			totalVotes[3] -= PKbean.effect;
			totalVotes[4] -= PKbean.face;
			totalVotes[5] -= PKbean.other;
		}
	}
	
	// 设置参数等值
	public void setEqualValue(int index) {
		// Index 1 reads the other side, plist2, and index 2 reads plist1; within the TYPE_PROPERTY
		// group parameters 158 and 6, and within TYPE_SCREEN parameter 21, copy their values into
		// static fields of PhonesPKDetailsAct, a later match overwriting an earlier one.
		if (index == 1) {
			for (PhonesPKInfo p : plist2) {
				if (p.typeid == TYPE_PROPERTY) {
					for (TypeInfoBean tb : p.paramlist) {
						if (tb.parameterid == 158) {
							PhonesPKDetailsAct.pk_equalPrice = tb.parametervalues;
							System.out
									.println("到达。。。。。PhonesPKDetailsAct.pk_equalPrice。。。"
											+ PhonesPKDetailsAct.pk_equalPrice);
						} else if (tb.parameterid == 6) {
							PhonesPKDetailsAct.pk_equalSystem = tb.parametervalues;
							System.out
									.println("到达。。。。。PhonesPKDetailsAct.pk_equalPrice。。。"
											+ PhonesPKDetailsAct.pk_equalPrice);
						}
					}
				} else if (p.typeid == TYPE_SCREEN) {
					for (TypeInfoBean tb : p.paramlist) {
						if (tb.parameterid == 21) {
							PhonesPKDetailsAct.pk_equalDistingwish = tb.parametervalues;
							System.out
									.println("到达。。。。。PhonesPKDetailsAct.pk_equalPrice。。。"
											+ PhonesPKDetailsAct.pk_equalPrice);
						}
					}
				}
			}
		} else if (index == 2) {
			for (PhonesPKInfo p : plist1) {
				if (p.typeid == TYPE_PROPERTY) {
					for (TypeInfoBean tb : p.paramlist) {
						if (tb.parameterid == 158) {
							PhonesPKDetailsAct.pk_equalPrice = tb.parametervalues;
							System.out
									.println("到达。。。。。PhonesPKDetailsAct.pk_equalPrice。。。"
											+ PhonesPKDetailsAct.pk_equalPrice);
						} else if (tb.parameterid == 6) {
							PhonesPKDetailsAct.pk_equalSystem = tb.parametervalues;
							System.out
									.println("到达。。。。。PhonesPKDetailsAct.pk_equalSystem。。。"
											+ PhonesPKDetailsAct.pk_equalSystem);
						}
					}
				} else if (p.typeid == TYPE_SCREEN) {
					for (TypeInfoBean tb : p.paramlist) {
						if (tb.parameterid == 21) {
							PhonesPKDetailsAct.pk_equalDistingwish = tb.parametervalues;
							System.out
									.println("到达。。。。。PhonesPKDetailsAct.pk_equalDistingwish。。。"
											+ PhonesPKDetailsAct.pk_equalDistingwish);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 类作用描述 :内部类 DialogClick
	 */
	class DialogClick implements View.OnClickListener {
		/**
		 * Clicks on any view other than submit or cancel flip that view's selected state, which is
		 * what submit reads back.
		 */
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.sjdq_jxpk_tj_btn_id) {
				// Entries 0 to 5 are "1" or "0" for each selected category in the order zl, pp,
				// jg, gn, wg, qt, and entry 6 is the voted phone's pid.
				String[] votes = new String[7];
				votes[0] = String
						.valueOf(voteView.findViewById(
								R.id.sjdq_jxpk_zl_yes_btn_id).isSelected() ? 1 : 0);
				votes[1] = String
						.valueOf(voteView.findViewById(
								R.id.sjdq_jxpk_pp_yes_btn_id).isSelected() ? 1 : 0);
				votes[2] = String
						.valueOf(voteView.findViewById(
								R.id.sjdq_jxpk_jg_yes_btn_id).isSelected() ? 1 : 0);
				votes[3] = String
						.valueOf(voteView.findViewById(
								R.id.sjdq_jxpk_gn_yes_btn_id).isSelected() ? 1 : 0);
				votes[4] = String
						.valueOf(voteView.findViewById(
								R.id.sjdq_jxpk_wg_yes_btn_id).isSelected() ? 1 : 0);
				votes[5] = String
						.valueOf(voteView.findViewById(
								R.id.sjdq_jxpk_qt_yes_btn_id).isSelected() ? 1 : 0);
				votes[6] = String.valueOf(tpIndex);
				
				System.out.println("votes............" + votes.toString());
				deatilController.updateDeatilPKVote(new updateDeatilPKVote(),
						votes);
				// The dialog closes as soon as the request is sent; the server's reply is shown
				// later by updateDeatilPKVote.
				closeDialog();
			} else if (viewId == R.id.sjdq_jxpk_qx_btn_id) {
				closeDialog();
			} else {
				v.setSelected(!v.isSelected() ? true : false);
			}
		}
	}
	
	/**
	 * 方法作用描述 : 投票Dialog
	 */
	private void showVoteDialog(int index) {
		// A pid of -1 means that side has no phone, so only a toast is shown.
		if (index != -1) {
			// Both the view and the dialog are rebuilt when either is missing, which after
			// closeDialog is always the case.
			if (voteView == null || votedialog == null) {
				// 投票界面初始化
				voteView = mInflater.inflate(R.layout.sjdq_jxpk_tp_page, null);
				ImageView zl = (ImageView) voteView
						.findViewById(R.id.sjdq_jxpk_zl_yes_btn_id);
				ImageView pp = (ImageView) voteView
						.findViewById(R.id.sjdq_jxpk_pp_yes_btn_id);
				ImageView jg = (ImageView) voteView
						.findViewById(R.id.sjdq_jxpk_jg_yes_btn_id);
				ImageView gn = (ImageView) voteView
						.findViewById(R.id.sjdq_jxpk_gn_yes_btn_id);
				ImageView wg = (ImageView) voteView
						.findViewById(R.id.sjdq_jxpk_wg_yes_btn_id);
				ImageView qt = (ImageView) voteView
						.findViewById(R.id.sjdq_jxpk_qt_yes_btn_id);
				Button tj = (Button) voteView
						.findViewById(R.id.sjdq_jxpk_tj_btn_id);
				Button qx = (Button) voteView
						.findViewById(R.id.sjdq_jxpk_qx_btn_id);
				DialogClick click = new DialogClick();
				zl.setOnClickListener(click);
				pp.setOnClickListener(click);
				jg.setOnClickListener(click);
				gn.setOnClickListener(click);
				wg.setOnClickListener(click);
				qt.setOnClickListener(click);
				tj.setOnClickListener(click);
				qx.setOnClickListener(click);

				// The content view is set after show(), since the dialog installs its own window
				// content when first shown and would replace it otherwise.
				votedialog = new AlertDialog.Builder(getActivity()).create();
				votedialog.show();
				votedialog.getWindow().setContentView(voteView);

			} else {
				votedialog.show();
			}
			// Recorded after showing; DialogClick reads it only on submit.
			tpIndex = index;
		} else {
			ToastHelper.showShortMsg(context, "无机型信息！");
		}
	}
	
	private void closeDialog() {
		// Setting the dialog to null forces showVoteDialog to rebuild it next time.
		if (votedialog != null) {
			votedialog.dismiss();
			votedialog = null;
		}
	}
	
	/**
	 * PKDetailsAct Fragment信息的更新
	 */
	public void updateEqual(int index, String[] strings, int phoneNum) {
		// The host passes the side, the new pid strings and the phone count; index 1 takes
		// strings[0], index 2 takes strings[1], and any other index only starts UpdateVoteData.
		pk_indicator = index;
		strPid = strings;
		this.phoneNum = phoneNum;
		
		// UpdateVoteData starts before the new side's votes are requested and finishes once its
		// phoneNum condition is met by the current vote fields.
		new Thread(new UpdateVoteData()).start();
		
		if (index == 1) {
			// Integer.valueOf throws NumberFormatException if the pid string is not numeric.
			pid1 = Integer.valueOf(strPid[0]);
			deatilController.getDeatilPKVoteList(new UpdatePKVoteDataLeft(),
					strPid[0], pk_indicator);
			deatilController.getDeatilParamsList(new UpdateEqualBrandView(), strings[0]);
			// 将参数存入到Arguments
			getArguments().putInt("pid1", pid1);
		} else if (index == 2) {
			pid2 = Integer.valueOf(strPid[1]);
			deatilController.getDeatilPKVoteList(new UpdatePKVoteDataRight(),
					strPid[1], pk_indicator);
			deatilController.getDeatilParamsList(new UpdateEqualBrandView(), strings[1]);
			// 将参数存入到Arguments
			getArguments().putInt("pid2", pid2);
		}
	}
	
	/**
	 * java类作用描述 实更新手机参数1或手机参数二数据
	 */
	public class UpdateEqualBrandView extends
			BaseController.CommonUpdateViewAsyncCallback<DetailParamsPageBean> {
		/**
		 * Replaces one side's list when the reply has errortype 0 and a non-null phoneinfo;
		 * pk_indicator read at reply time picks the side, and any exception is printed and
		 * dropped.
		 */
		@Override
		public void onPostExecute(DetailParamsPageBean result) {
			try {
				if (result != null && result.errortype == 0
						&& result.phoneinfo != null) {
					System.out.println("获取的值+++result" + result.phoneinfo);
					if (pk_indicator == PK_ONE) {

						plist1.clear();
						plist1.addAll(result.phoneinfo);
						exAdapter.updateLeftChild(plist1);
						try {
							exAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (pk_indicator == PK_TWO) {
						plist2.clear();
						plist2.addAll(result.phoneinfo);
						exAdapter.updateRightChild(plist2);
						try {
							exAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					expandGroup(exListview);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onException(IException ie) {
			ie.printStackTrace();
			PrintAlertUtil.dismissDialog();
			ToastHelper.showErrorToast(context, ie);
		}
	}
	
	/**
	 * java类作用描述 :更新PK投票回调
	 * 
	 */
	class updateDeatilPKVote extends
			BaseController.CommonUpdateViewAsyncCallback<PKVoteStatusPageBean> {
		@Override
		public void onPostExecute(PKVoteStatusPageBean result) {
			// Shows the server's message from the vote submission; a null result shows nothing.
			if (result != null) {
				Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onException(IException ie) {
			ie.printStackTrace();
		}
	}
	
	/**
	 * Adds the right phone's votes into totalVotes and stores them as rightVote; a null reply or
	 * an exception stores an empty PKVoteBean instead, which still ends UpdateVoteData's wait.
	 */
	class UpdatePKVoteDataRight extends BaseController.CommonUpdateViewAsyncCallback<PKVotePageBean> {
		@Override
		public void onPostExecute(PKVotePageBean result) {
			if (result != null && result.vote != null) {
				if (totalVotes == null) {
					totalVotes = new float[6];
				}
				totalVotes[0] += result.vote.quality;
				totalVotes[1] += result.vote.breed;
				totalVotes[2] += result.vote.price;
				totalVotes[3] += result.vote.effect;
				totalVotes[4] += result.vote.face;
				totalVotes[5] += result.vote.other;
				rightVote = result.vote;
			} else {
				// 关闭
				PrintAlertUtil.dismissDialog();
				rightVote = new PKVoteBean();
			}
		}

		@Override
		public void onException(IException ie) {
			// 捕获网络提交异常，按零票处理
			System.out.println("网络有异常！");
			// 关闭
			PrintAlertUtil.dismissDialog();
			rightVote = new PKVoteBean();
		}
	}

	/**
	 * Mirror of UpdatePKVoteDataRight for the left phone, writing leftVote.
	 */
	class UpdatePKVoteDataLeft extends BaseController.CommonUpdateViewAsyncCallback<PKVotePageBean> {
		@Override
		public void onPostExecute(PKVotePageBean result) {
			if (result != null && result.vote != null) {
				if (totalVotes == null) {
					totalVotes = new float[6];
				}
				totalVotes[0] += result.vote.quality;
				totalVotes[1] += result.vote.breed;
				totalVotes[2] += result.vote.price;
				totalVotes[3] += result.vote.effect;
				totalVotes[4] += result.vote.face;
				totalVotes[5] += result.vote.other;
				leftVote = result.vote;
			} else {
				// 关闭
				PrintAlertUtil.dismissDialog();
				leftVote = new PKVoteBean();
			}
		}

		@Override
		public void onException(IException ie) {
			// 捕获网络提交异常，按零票处理
			System.out.println("网络有异常！");
			// 关闭
			PrintAlertUtil.dismissDialog();
			leftVote = new PKVoteBean();
		}
	}
	
	/**
	 * Runs on the UI thread through runOnUiThread, copying votePercent row 0 into the left widgets
	 * and row 1 into the right ones.
	 */
	class UpdatePKVoteDataTwo implements Runnable {

		public void run() {

			left_zl_pb.setProgress(votePercent[0][0]);
			left_zl_txt.setText(votePercent[0][0] + "%");
			right_zl_pb.setProgress(votePercent[1][0]);
			right_zl_txt.setText(votePercent[1][0] + "%");
			left_pp_pb.setProgress(votePercent[0][1]);
			left_pp_txt.setText(votePercent[0][1] + "%");
			right_pp_pb.setProgress(votePercent[1][1]);
			right_pp_txt.setText(votePercent[1][1] + "%");

			left_jg_pb.setProgress(votePercent[0][2]);
			left_jg_txt.setText(votePercent[0][2] + "%");
			right_jg_pb.setProgress(votePercent[1][2]);
			right_jg_txt.setText(votePercent[1][2] + "%");

			left_gn_pb.setProgress(votePercent[0][3]);
			left_gn_txt.setText(votePercent[0][3] + "%");
			right_gn_pb.setProgress(votePercent[1][3]);
			right_gn_txt.setText(votePercent[1][3] + "%");

			left_wg_pb.setProgress(votePercent[0][4]);
			left_wg_txt.setText(votePercent[0][4] + "%");
			right_wg_pb.setProgress(votePercent[1][4]);
			right_wg_txt.setText(votePercent[1][4] + "%");

			left_qt_pb.setProgress(votePercent[0][5]);
			left_qt_txt.setText(votePercent[0][5] + "%");
			right_qt_pb.setProgress(votePercent[1][5]);
			right_qt_txt.setText(votePercent[1][5] + "%");

		}
	}

	/**
	 * Polls without sleeping on its own thread until one exit holds: both votes set with phoneNum
	 * 2, or one side set with phoneNum 1, or phoneNum 0. Each share is side votes over the
	 * category total times 100, truncated: left 3 and right 1 give 75 and 25, and 2 out of 3 gives
	 * 66. A category with 0 votes on both sides gives 0/0, NaN, which casts to 0.
	 */
	class UpdateVoteData implements Runnable {
		public void run() {

			// 等待投票数据返回后计算各项百分比
			while (true) {
				if (leftVote != null && rightVote != null && phoneNum == 2) {
					votePercent[0][0] = (int) (leftVote.quality / totalVotes[0] * 100);
					votePercent[0][1] = (int) (leftVote.breed / totalVotes[1] * 100);
					votePercent[0][2] = (int) (leftVote.price / totalVotes[2] * 100);
					votePercent[0][3] = (int) (leftVote.effect / totalVotes[3] * 100);
					votePercent[0][4] = (int) (leftVote.face / totalVotes[4] * 100);
					votePercent[0][5] = (int) (leftVote.other / totalVotes[5] * 100);
					votePercent[1][0] = (int) (rightVote.quality / totalVotes[0] * 100);
					votePercent[1][1] = (int) (rightVote.breed / totalVotes[1] * 100);
					votePercent[1][2] = (int) (rightVote.price / totalVotes[2] * 100);
					votePercent[1][3] = (int) (rightVote.effect / totalVotes[3] * 100);
					votePercent[1][4] = (int) (rightVote.face / totalVotes[4] * 100);
					votePercent[1][5] = (int) (rightVote.other / totalVotes[5] * 100);
					break;
				} else if (phoneNum == 1 && leftVote != null) {
					votePercent[0][0] = (int) (leftVote.quality / totalVotes[0] * 100);
					votePercent[0][1] = (int) (leftVote.breed / totalVotes[1] * 100);
					votePercent[0][2] = (int) (leftVote.price / totalVotes[2] * 100);
					votePercent[0][3] = (int) (leftVote.effect / totalVotes[3] * 100);
					votePercent[0][4] = (int) (leftVote.face / totalVotes[4] * 100);
					votePercent[0][5] = (int) (leftVote.other / totalVotes[5] * 100);
					votePercent[1][0] = 0;
					votePercent[1][1] = 0;
					votePercent[1][2] = 0;
					votePercent[1][3] = 0;
					votePercent[1][4] = 0;
					votePercent[1][5] = 0;
					break;
				} else if (phoneNum == 1 && rightVote != null) {
					votePercent[0][0] = 0;
					votePercent[0][1] = 0;
					votePercent[0][2] = 0;
					votePercent[0][3] = 0;
					votePercent[0][4] = 0;
					votePercent[0][5] = 0;
					votePercent[1][0] = (int) (rightVote.quality / totalVotes[0] * 100);
					votePercent[1][1] = (int) (rightVote.breed / totalVotes[1] * 100);
					votePercent[1][2] = (int) (rightVote.price / totalVotes[2] * 100);
					votePercent[1][3] = (int) (rightVote.effect / totalVotes[3] * 100);
					votePercent[1][4] = (int) (rightVote.face / totalVotes[4] * 100);
					votePercent[1][5] = (int) (rightVote.other / totalVotes[5] * 100);
					break;
				} else if (phoneNum == 0) {
					break;
				}
			}

			// 关闭
			PrintAlertUtil.dismissDialog();
			// getActivity() is null once the fragment is detached, and then the header is not
			// redrawn.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new UpdatePKVoteDataTwo());
			}
		}
	}
	
	/**
	 * Works out phoneNum and reads comparison data for both pids in the background, then in
	 * onPostExecute picks how to fill the list from which side of the result is present.
	 */
	class LoadCacheData extends AsyncTask<String, Integer, PhonesPKInfoJsonBean>{
		
		@Override
		protected PhonesPKInfoJsonBean doInBackground(String... params) {
			PhonesPKInfoModel model;
			PhonesPKInfoJsonBean cacheData = null;
			try {
				initPhoneNum();
				model = phonesPKInfoController.getPhonesPKInfoModel();
				cacheData =	model.getPhonesPKInfoViewNoNet((pid1 +""), (pid2 + ""));
				
			} catch (Exception e) {
				// A failure leaves cacheData null, which onPostExecute handles as no data.
				PrintAlertUtil.dismissDialog();
				ToastHelper.showShortMsg(context, "数据加载异常！");
				e.printStackTrace();
			}
			return cacheData;
		}

		@Override
		protected void onPostExecute(PhonesPKInfoJsonBean result) {
			
			// With both pids -1 the user is prompted to pick phones; with both set strPid gets
			// both pids for the network requests below.
			if(pid1 == -1 && pid2 ==-1){
				PrintAlertUtil.dismissDialog();
				ToastHelper.showShortMsg(context, "请点击+选择机型进行PK");
			}else if(pid1 != -1 && pid2 !=-1){
				strPid[0] = pid1 +""; strPid[1] = pid2 +"";
			}
			
			if(result != null){
				try {
					// This local controller, not the field of the same name, sends the requests in
					// this method.
					DeatilController deatilController= new DeatilController();
					// Only the left list present: with one phone it is shown alone; with two, the
					// right phone's parameters are fetched and merged by UpdateOnePhoneCallback
					// before both are shown. The next branch is the mirror for the right list.
					if(result.plist1 !=null && result.plist2==null){
						if(phoneNum == 1){
							loadOneData(result, true);
						}else if(phoneNum == 2){
							deatilController.getDeatilPhoneParamtList(new UpdateOnePhoneCallback(result,false),new String[]{pid2+""});
						}
					}else if(result.plist1 ==null && result.plist2!=null){
						if(phoneNum == 1){
							loadOneData(result, false);
						}else if(phoneNum ==2){
							deatilController.getDeatilPhoneParamtList(new UpdateOnePhoneCallback(result,true),new String[]{pid1+""});
						}
					}else if(result.plist1 ==null && result.plist2==null){
						// Neither list present: both phones are fetched over the network.
						phonesPKInfoController.getPhonesPKDateView(new UpdatePhonesPKActView(), strPid);
					}else{
						loadTwoData(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// A null result fetches both phones only when two are selected; otherwise nothing
				// loads.
				if(phoneNum ==2){
					phonesPKInfoController.getPhonesPKDateView(new UpdatePhonesPKActView(), strPid);
				}
			}
		}
	}
	
	/****
	 * 
	 * java类作用描述 :从网络端异步获取数据后更新视图
	 */
	public class UpdateOnePhoneCallback extends BaseController.CommonUpdateViewAsyncCallback<DetailParamsPageBean> {
		private PhonesPKInfoJsonBean jsonBean;
		private boolean ifLeft;
		
		public UpdateOnePhoneCallback(PhonesPKInfoJsonBean result,boolean ifLeft) {
			jsonBean = result;
			this.ifLeft = ifLeft;
		}

		@Override
		public void onPostExecute(DetailParamsPageBean result) {
			if (result != null && result.phoneinfo != null) {
				if(ifLeft){
					jsonBean.plist1 = result.phoneinfo;
				}else{
					jsonBean.plist2 = result.phoneinfo;
				}
				loadTwoData(jsonBean);
			}
		}
		
		@Override
		public void onException(IException ie) {
			ie.printStackTrace();
			PrintAlertUtil.dismissDialog();
			ToastHelper.showErrorToast(context, ie);
		}
	}
	private class UpdatePhonesPKActView extends
			BaseController.CommonUpdateViewAsyncCallback<PhonesPKInfoJsonBean> {
		@Override
		public void onPostExecute(PhonesPKInfoJsonBean result) {
			// Both lists must be present with errortype 0; any other reply shows nothing.
			if (result !=null && result.errortype == 0 && result.plist1 != null && result.plist2 != null) {
				loadTwoData(result);
			}
		}

		@Override
		public void onException(IException ie) {
			ie.printStackTrace();
			PrintAlertUtil.dismissDialog();
			ToastHelper.showErrorToast(context, ie);
		}
	}
}
