/*
 * Two-tab screen that pages between a HotDownloadFragment and a NewestUploadFragment in a
 * ViewPager. onCreate inflates the layout, sizes the underline, binds the buttons and tab labels,
 * builds the pager and attaches click listeners. This order is needed because each step reads
 * fields set by the step before it. A tap on a tab only changes the pager page, and the
 * page-change listener then slides the underline and moves the selected state between the two
 * labels.
 */
package com.solrano.daquan.data.lxtc.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.fragment.HotDownloadFragment;
import com.solrano.daquan.data.lxtc.fragment.NewestUploadFragment;
import com.solrano.download.manager.DloadMainAct;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;

/**
 * 精品软件页面
 */
public class BoutiqueSoftAct extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Serves fragments straight from fragmentList, which initViewPager fills before it sets the
	 * adapter.
	 */
	class BoutiqueSoftFramentAdapter extends FragmentStatePagerAdapter {

		public BoutiqueSoftFramentAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int i) {
			return fragmentList.get(i);
		}

		@Override
		public int getCount() {
			return fragmentList.size();

		}
	}

	private TextView[] textViews;
	private ImageButton back, manage;
	private ViewPager vPager;
	private RelativeLayout line;
	private int lineWidth;
	private int linePosition;
	private ArrayList<Fragment> fragmentList;
	private TextView nowView, lastView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sjdq_more_jprj_page);
		// With this false, back finishes this screen with RESULT_OK instead of using the
		// press-twice exit.
		this.backkeyExit = false;
		try {
			initLine();
			initView();
			initViewPager();
			initevent();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			MemoryErrorQuit();
		}
	}

	private void initevent() {
		back.setOnClickListener(this);
		manage.setOnClickListener(this);
		textViews[0].setOnClickListener(this);
		textViews[1].setOnClickListener(this);
	}

	@Override
	protected void initView() {
		textViews = new TextView[2];
		back = (ImageButton) findViewById(R.id.sjdq_more_jprj_back_btn_id);
		manage = (ImageButton) findViewById(R.id.sidq_more_jprj_set_right_id);
		textViews[0] = (TextView) findViewById(R.id.sidq_more_jprj_btn_xz_id);
		textViews[1] = (TextView) findViewById(R.id.sidq_more_jprj_btn_sc_id);
	}

	// 横线条初始化
	protected void initLine() {
		Display display = getWindowManager().getDefaultDisplay();
		// Each of the two tabs gets half the display width; a 1080-pixel display gives a 540-pixel
		// line.
		lineWidth = display.getWidth() / 2;
		line = (RelativeLayout) findViewById(R.id.sjdq_jxdq_sjxq_tab_rel_id);
		ViewGroup.LayoutParams lp = line.getLayoutParams();
		lp.width = lineWidth;
		linePosition = line.getBaseline();
	}

	// 线条移动
	public void moveLine(int titlePosition) {

		// The line is drawn shifted by the animation, not laid out again. With a 540-pixel width,
		// selecting page 1 animates from the stored position to 540, and going back to page 0
		// animates from 540 to 0. fillAfter holds the end point, and linePosition stores it as the
		// next start.
		int offset = titlePosition * lineWidth;
		Animation animation = new TranslateAnimation(linePosition, offset, 0, 0);
		linePosition = offset;
		animation.setFillAfter(true);
		animation.setDuration(150);
		line.startAnimation(animation);
	}

	private void initViewPager() {
		fragmentList = new ArrayList<Fragment>();

		HotDownloadFragment hotDownloadFragment = new HotDownloadFragment();

		fragmentList.add(hotDownloadFragment);

		NewestUploadFragment newestUploadFragment = new NewestUploadFragment();
		fragmentList.add(newestUploadFragment);

		vPager = (ViewPager) findViewById(R.id.sjdq_jxdq_more_jprj_vPager);
		vPager.setAdapter(new BoutiqueSoftFramentAdapter(
				getSupportFragmentManager()));
		vPager.setCurrentItem(0);
		// The first label is marked selected at the start, so the first page change has a lastView
		// to clear.
		nowView = textViews[0];
		nowView.setSelected(true);

		vPager.setOnPageChangeListener(new BoutiqueSoftOnPageChangeListener());
	}

	// 动画特效和变色特效
	class BoutiqueSoftOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// position indexes textViews directly, which works because the two pages match the two
			// labels.
			moveLine(position);
			lastView = nowView;
			nowView = textViews[position];
			changColor(nowView, lastView);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sjdq_more_jprj_back_btn_id) {
			finish();
		} else if (id == R.id.sidq_more_jprj_set_right_id) {
			Intent intent = new Intent(BoutiqueSoftAct.this, DloadMainAct.class);
			startActivity(intent);
		} else if (id == R.id.sidq_more_jprj_btn_xz_id) {
			// Tab taps only set the page; the highlight and the line move happen in the
			// page-change listener when the page actually changes.
			vPager.setCurrentItem(0);
		} else if (id == R.id.sidq_more_jprj_btn_sc_id) {
			vPager.setCurrentItem(1);
		}

	}

	// 切换textview的颜色
	public void changColor(View now, View last) {
		now.setSelected(true);
		last.setSelected(false);
	}

	@Override
	protected void onResume() {
		// This runs on every resume, including the return from DloadMainAct, so each time the
		// statistics helper gets a page leave followed by an entry for page 51.
		super.onResume();
		statisticsUtils.userLeavePage();
		statisticsUtils.userEnterPage(51);
	}
}
