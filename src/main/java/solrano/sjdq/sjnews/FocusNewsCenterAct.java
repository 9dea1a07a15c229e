/*
 * Shows the focus-news screen: a paged workspace of topics, indicator dots below it and a title
 * bar whose progress button reloads. The first load waits for viewFirstShow, and later loads go
 * through refresh. Both run a FocusTopicListTask into workspaceView, and loadDataFinishedListener
 * receives the resulting BllTopic. That listener keeps the topic list in mBll, which onSkinChange
 * reuses to rebuild the workspace, and it resets the indicator to one dot per topic. The title
 * bar's progress state doubles as a busy flag that stops overlapping refreshes.
 */
package solrano.sjdq.sjnews;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import solrano.bll.sjnews.BllTopic;
import solrano.object.OnFinishedListener;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.PageHintBar;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.coustom.view.WorkSpaceExt;
import solrano.task.sjnews.FocusTopicListTask;

/**
 * 精明眼焦点新闻页面
 */
public class FocusNewsCenterAct extends BaseActivity {

	private TitleBarC mTitleBarC;

	private PageHintBar mPageHitView;

	private WorkSpaceExt workspaceView;

	private BackProgress mBackProgress;

	private BllTopic mBll = null;

	/**
	 * Called when a load task finishes; obj[0] is cast to BllTopic and may be null.
	 */
	private OnFinishedListener loadDataFinishedListener = new OnFinishedListener() {
		public void finish(Object... obj) {
			// Passing true ends the progress state, as hideProgress does, which lets refresh run
			// again.
			mTitleBarC.setProgressState(true);
			mBll = (BllTopic) obj[0];
			int total = 0;
			if (mBll != null) {
				total = mBll.Topics.size();
			}
			// A null or empty result leaves the indicator dots unchanged.
			if (total != 0) {
				mPageHitView.removeAllViews();
				mPageHitView.setTotalPages(total);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.focus_news_show);
		initView();
		initData();
		initAction();
	}

	/**
	 *  初始化视图
	 */
	public void initView() {
		mTitleBarC = (TitleBarC) findViewById(R.id.title_bar);
		mTitleBarC.setText("", "精明眼", "");
		mTitleBarC.showProgressButton();
		// INVISIBLE hides the left button but keeps its space in the title bar.
		if (!canShowInfo()) {
			mTitleBarC.mButtonLeft.setVisibility(View.INVISIBLE);
		} else {
			mTitleBarC.mButtonLeft
					.setBackgroundResource(R.drawable.navigation_phone);
			mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToMyPhone();
				}
			});
		}

		workspaceView = (WorkSpaceExt) findViewById(R.id.workspace);

		mBackProgress = (BackProgress) findViewById(R.id.back_progress);

		// The indicator is built in code and placed first in the bottom bar.
		mPageHitView = new PageHintBar(mSelfAct);
		LinearLayout bottom = (LinearLayout) findViewById(R.id.topic_show_bottom);
		bottom.addView(mPageHitView, 0);
	}

	/**
	 *  初始化数据
	 */
	public void initData() {

		mTitleBarC.mProgressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
	}

	/**
	 *  第一次显示
	 */
	@Override
	protected void viewFirstShow() {
		super.viewFirstShow();
		FocusTopicListTask task = new FocusTopicListTask(this, workspaceView,
				null, true, false);
		// Differs from the refresh load only in the fourth constructor flag.
		task.setOnFinishedListener(loadDataFinishedListener)
				.addBackView(workspaceView).addBackProgress(mBackProgress)
				.execute();
	}

	/**
	 *  显示进度条
	 */
	public void showProgress() {
		mTitleBarC.setProgressState(false);
	}

	/**
	 * 隐藏进度条
	 */
	public void hideProgress() {
		mTitleBarC.setProgressState(true);
	}

	/**
	 *  设置监听事件
	 */
	public void initAction() {

		workspaceView.setOnScreenChangeListener(new WorkSpaceExt.OnScreenChangeListener() {

			@Override
			public void toScreen(int newScreen) {
				// Turns a screen offset into a 1-based dot index, wrapping at both ends. With 5
				// topics, current page 5 and offset 1, the sum 6 becomes 6 % 5 = 1. Current page 1
				// with offset -1 gives 0, which becomes 5.
				int total = mPageHitView.getTotal();
				int newScreens = mPageHitView.getCurrentPage() + newScreen;
				if (newScreens == 0) {
					newScreens = total;
				}
				if (newScreens > total) {
					newScreens = newScreens % total;
				}
				mPageHitView.setLightUp(newScreens);
			}
		});

	}

	/**
	 *  刷新
	 */
	@Override
	protected void refresh() {
		// Skips the call while either progress indicator is active, so repeated taps during a load
		// start nothing new.
		if ((mTitleBarC.isProgress() == true || mBackProgress.getVisibility() == View.VISIBLE)) {
			return;
		}
		// Shows progress before the task starts; the finish listener clears it.
		mTitleBarC.setProgressState(false);
		FocusTopicListTask task = new FocusTopicListTask(this, workspaceView, null, false,
				false);
		task.setOnFinishedListener(loadDataFinishedListener)
				.addBackView(workspaceView).addBackProgress(mBackProgress).execute();
	}

	/**
	 *  按钮监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back is consumed here and routed to tryExit instead of closing the activity directly.
		case KeyEvent.KEYCODE_BACK:
			tryExit();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onSkinChange(boolean isLight) {
		super.onSkinChange(isLight);
		Resources res = this.getResources();
		View view = this.findViewById(R.id.all_act_main);
		if (isLight) {
			view.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColor));
			mTitleBarC.mButtonLeft
					.setBackgroundResource(R.drawable.navigation_phone);
			mTitleBarC.setFreshResource(R.drawable.fresh);
			mPageHitView.setCircularImage(R.drawable.doc_02, R.drawable.doc_01);
		} else {
			view.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround
					.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColorn));
			mTitleBarC.mButtonLeft
					.setBackgroundResource(R.drawable.navigation_phonen);
			mTitleBarC.setFreshResource(R.drawable.freshn);
			mPageHitView
					.setCircularImage(R.drawable.doc_02n, R.drawable.doc_01n);
		}
		// Rebuilds the workspace from the cached mBll so the pages pick up the new skin without
		// reloading. mBll stays null until a load has finished.
		FocusTopicListTask.addFocusView(mSelfAct, mBll, workspaceView);
	}
}
