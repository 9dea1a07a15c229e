/*
 * Header fragment that hosts a seven-tab ViewPager of news lists, a TabPageIndicator and two jump
 * buttons. Once an Activity is available, onActivityCreated builds the buttons, then the fragment
 * list and adapter, then binds the indicator to the pager. The page-change listener stores the
 * selected position in isMore and in the static PhoInfBaseFragment.pageItem, which the tab
 * fragments read to decide which one logs a visit, and it swaps which button is shown. The scroll
 * state saved by one listener callback is read by another to notice a drag past either end.
 */
package com.solrano.daquan.information.lxtc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solrano.sjgsparts.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * ViewPager前栏<br>
 * 监听ViewPager页面切换
 * 
 * 
 *
 */
public class PhoInfFragmentPre extends Fragment implements View.OnClickListener {

	/** 该栏标题 */
	private static final String[] TITLE = { "最新", "导购", "行情", "评测",
			"新品", "新闻", "更多" };

	/** 系统Activity */
	public Activity context;

	/** fragment列表。 */
	private ArrayList<PhoInfBaseFragment> fragmentsList;

	/** 左侧按钮，点击切换到第3页 */
	private ImageButton leftButton;

	/** 右侧按钮，点击切换到第4页 */
	private ImageButton rightButton;

	/**
	 * The pager is created in initViewPager; initIndicator and onClick both rely on it already
	 * being set.
	 */
	private ViewPager mPager;

	/** 当前ViewPager滑动的状态。0表示停止；1表示拖动中；2表示自动滑动中
	 */
	private int currentPageScrollStatus;
	/** 当前所选页面的序号<br>
	 * 大于2时显示左侧按钮，否则显示右侧按钮
	 */
	private int isMore;
	
	/**根视图*/
	private View rootView;

	/**
	 * 该类的获取实例
	 * 
	 * @param args
	 *            活动参数
	 * @param context
	 *            系统Activity
	 * @return 该类
	 */
	public static PhoInfFragmentPre getInstance(Bundle args, Activity context) {
		// Passing the Activity through the one-argument constructor sets context before
		// attachment; args are applied only when non-null.
		PhoInfFragmentPre phoneInformation = new PhoInfFragmentPre(context);
		if (args != null) {
			phoneInformation.setArguments(args);
		}
		return phoneInformation;
	}

	public PhoInfFragmentPre() {
		// A fragment is not attached yet while its constructor runs, so context stays null here
		// until onActivityCreated takes it from getActivity().
		this.context = getActivity();
	}
	/**
	 * 带系统Activity的构造方法
	 * 
	 * @param context
	 *            系统Activity(类)
	 */
	public PhoInfFragmentPre(Activity context) {
		this.context = context;
	}

	/** @return fragmentsList */
	public ArrayList<PhoInfBaseFragment> getFragmentsList() {
		return fragmentsList;
	}

	/** @return isMore */
	public int getIsMore() {
		return isMore;
	}

	/** @param isMore 为参数isMore赋值 */
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	/**
	 * 空实现
	 * 
	 * @param context
	 *            系统Activity
	 */
	public void initContext(Context context) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept because its children are looked up later, in onActivityCreated.
		rootView = inflater.inflate(R.layout.sjdq_sjzx_head, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Buttons, pager and indicator are built only when an Activity is available. The pager
		// must exist before initIndicator binds to it.
		if(context==null){
			context = getActivity();
		}
		if(context!=null){
			initView(rootView);
			initViewPager(rootView);
			initIndicator(rootView);
		}
	}

	/**
	 * 初始化按钮
	 * 
	 * @param view
	 *            布局View
	 */
	private void initView(View view) {
		this.leftButton = (ImageButton) view.findViewById(R.id.sjdq_sjzx_btn_left_id);
		this.rightButton = (ImageButton) view.findViewById(R.id.sjdq_sjzx_btn_right_id);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * 初始化ViewPager
	 * 
	 * @param view
	 */
	private void initViewPager(View view) {
		// The list order defines pager positions 0 to 6 and must line up with TITLE, because
		// getCount uses TITLE.length while getItem indexes this list. The tab fragments' own
		// indices (2 price, 3 evaluation, 4 new products, 5 news) assume this order.
		fragmentsList = new ArrayList<PhoInfBaseFragment>();

		fragmentsList.add(NewestFragment.getInstance(null, context));
		fragmentsList.add(ShoppingGuideFragment.getInstance(null, context));
		fragmentsList.add(PriceFragment.getInstance(null, context));
		fragmentsList.add(EvaluationFragment.getInstance(null, context));
		fragmentsList.add(NewProductFragment.getInstance(null, context));
		fragmentsList.add(NewsFragment.getInstance(null, context));
		fragmentsList.add(MoreFragment.getInstance(null, context));
		
		mPager = (ViewPager) view.findViewById(R.id.sjdq_sjzx_vPager);
		// The adapter reads fragmentsList from the enclosing fragment rather than holding its own
		// copy, so the list is filled before the adapter is attached.
		mPager.setAdapter(new MyFragmentPagerAdapter(getFragmentManager()));
		// This resets the shared current-tab index to 0 to match the pager's starting page, before
		// any page-selected event arrives.
		PhoInfBaseFragment.pageItem = 0;
	}

	/**
	 * 初始化Indicator
	 * 
	 * @param v
	 */
	private void initIndicator(View v) {
		TabPageIndicator indicator = (TabPageIndicator) v
				.findViewById(R.id.sjdq_sjzx_head_view_indicator);
		indicator.setViewPager(mPager);
		// The listener is set on the indicator after setViewPager, since binding makes the
		// indicator the pager's listener and it forwards page events to this one.
		indicator.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.sjdq_sjzx_btn_left_id) {
			// The left button jumps to position 2, the third tab, and the right one to position 3;
			// onPageSelected then swaps which button is visible.
			mPager.setCurrentItem(2);
		} else if (resId == R.id.sjdq_sjzx_btn_right_id) {
			mPager.setCurrentItem(3);
		}
	}

	/** PagerAdapter实现类 */
	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<PhoInfBaseFragment> fragmentsList) {
			super(fm);

		}

		@Override
		public int getCount() {
			// Seven titles mean getItem is asked for positions 0 to 6, so fragmentsList must hold
			// at least that many entries.
			return TITLE.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance built in initViewPager rather than creating one per call.
			return fragmentsList.get(position);

		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so pages are destroyed and instantiated again.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any non-negative position inside TITLE; for example 8 maps to 1.
			return TITLE[position % TITLE.length];
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			super.destroyItem(container, position, object);
		}
		
	}


	/**
     * 页面状态监听器
     * 
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// The latest state (0 idle, 1 dragging, 2 settling) is kept so onPageScrolled can tell
			// an edge drag from other scrolling.
			currentPageScrollStatus = state;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
			// On the first tab (isMore 0) or the last (isMore 6), a drag with zero pixel offset
			// means the user is pulling past the edge. Dropping the stored state to 0 reports it
			// only once per drag.
			if(isMore == 0){
				if(positionOffsetPixels == 0 && currentPageScrollStatus == 1){
					currentPageScrollStatus = 0;
					System.out.println("到左了还在滑！");
				}
			}
			else if(isMore == TITLE.length-1){
				if(positionOffsetPixels == 0 && currentPageScrollStatus == 1){
					currentPageScrollStatus = 0;
					System.out.println("到右了还在滑！");
				}
			}
			
		}

		@Override
		public void onPageSelected(int position) {
			
			// Both values are updated before the buttons change; the tab fragments read pageItem
			// in their onPause and onResume.
			isMore = position;
			PhoInfBaseFragment.pageItem = position;
			
			// Positions 3 to 6 show only the left button, which jumps back to 2; positions 0 to 2
			// show only the right button, which jumps ahead to 3.
			if(position>2){
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.GONE);
			}
			else{
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.VISIBLE);
			}
		}

	}
}
