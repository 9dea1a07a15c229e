/*
 * Scrolls sideways one view width at a time. Children passed to addView go into an inner
 * LinearLayout, and fling is disabled. On finger-up, the touch listener moves a page forward,
 * moves a page back, or returns to the last snapped position. Page width, scroll range and page
 * count are captured on the first touch, or on a getTotalPage call after layout, and are not
 * refreshed after that. mPreX holds the scroll x of the current page and mCurPage its 1-based
 * number. Each page move updates both and reports them to the OnPageChangeListener.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 自定义横向滑动右右滑动组件,均分换页效果
 * 
 */
public class HorizontalPageFliper extends HorizontalScrollView {
	public final int RIGHT = 1, LEFT = -1, NOTMOVE = 0; // 用于标识手指左右划动的标识
	private LinearLayout mLinear; // 真正添加view的layout
	/**
	 * Null means not yet measured; initParams sets each of these at most once.
	 */
	private Integer mWidth = null, mWholeRange = null, mTotalPage = null; // 滑动范围宽高
																			// 总页数
	private int mCurPage = 1, mPreX = 0; // 当前页码索引 上一个点击事件的x位置
	private OnPageChangeListener mOnPageChangeListener; // 换页监听器

	public HorizontalPageFliper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HorizontalPageFliper(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.setHorizontalScrollBarEnabled(false);
		this.setOnTouchListener(mOnTouchListener);

		// 测试定义的LinearLayout用于滑动区域 没有配置这个LinearLayout 不能滑动
		this.mLinear = new LinearLayout(this.getContext());
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mLinear.setLayoutParams(param);
		mLinear.setGravity(Gravity.CENTER);
		super.addView(mLinear);
	}

	@Override
	public void addView(View child) {
		// Children go into the inner layout because HorizontalScrollView takes a single direct
		// child; initView uses super.addView to install that layout.
		this.mLinear.addView(child);
	}

	/**
	 * OnTouchListener的接口方法 设置手指touch屏幕时候的滑动触发事件
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			initParams();
			if (event.getAction() == MotionEvent.ACTION_UP) { // 触摸事件为 屏幕触摸结束实将事件
				int curScrollX = HorizontalPageFliper.this.getScrollX(); // 当前滑动后的x坐标
				int direction = checkDirection(curScrollX); // 滑动方向
				// The distance is measured from mPreX with a fixed 3-pixel addition, and a page
				// turns at a third of the width. Example: with width 300 the border is 100, so
				// from mPreX 0 a release at scrollX 98 gives offset 101 and goes to the next page,
				// while 90 gives 93 and falls short.
				int offest = Math.abs(HorizontalPageFliper.this.getScrollX()
						+ 3 - mPreX);
				int border = mWidth.intValue() / 3;
				if (offest >= border) {
					if (RIGHT == direction)
						scrollToPrePage(); // 如果是手指向右划动 则滑动到前一页面
					if (LEFT == direction)
						scrollToNextPage(); // 如果是手指向左滑动 则滑动到下一页面
				} else if (curScrollX != 0
						&& mWidth.intValue() + curScrollX != mWholeRange
								.intValue()) {
					smoothScrollTo(mPreX, getTop()); // 没有达到翻页的界限 则回滚到上一次滑动的位置 (屏幕滑动停止时触发)
				} else {
					mPreX = HorizontalPageFliper.this.getScrollX(); // 到达底页 上一次滑动的位置
				}
			}
			// Returning false leaves the event to HorizontalScrollView, so dragging still scrolls
			// normally and only the release is acted on here.
			return false;
		}
	};

	/**
	 * 检测滑动方向 向左滑动 or 向右滑动
	 */
	public int checkDirection(int curScrollX) {
		return (mPreX < curScrollX) ? LEFT : (mPreX > curScrollX) ? RIGHT
				: NOTMOVE;
	}

	/**
	 * 设置屏幕边界 判断方向是否是左右 设置了这个fling 左右两边滑动没有问题了(只能一页一页拉动 否则是由位置一下子跳到另一个位置)
	 */
	@Override
	public void fling(int velocityX) {
	}

	/**
	 * 初始化 滚动参数
	 */
	private void initParams() {
		if (mWidth == null)
			mWidth = this.getWidth(); // 初始化屏幕宽度
		if (mWholeRange == null)
			mWholeRange = computeHorizontalScrollRange(); // 所有滑动区域之和
		if (mTotalPage == null)
			mTotalPage = (mWholeRange.intValue() - 1) / mWidth.intValue() + 1; // 总宽度按页宽向上取整
	}

	/**
	 * 滑动到下一页面
	 */
	private void scrollToNextPage() {
		// The target is one page width past the last snapped position, and mCurPage moves in step
		// so the listener receives the new page number.
		this.mPreX += this.mWidth;
		smoothScrollTo(mPreX, getTop());
		mCurPage++;
		call();
	}

	/**
	 * 滑动到前一页面
	 */
	private void scrollToPrePage() {
		this.mPreX -= this.mWidth;
		smoothScrollTo(mPreX, getTop());
		mCurPage--;
		call();
	}

	public void call() {
		if (this.mOnPageChangeListener != null)
			this.mOnPageChangeListener.ChangeTo(this.mCurPage, this.mTotalPage);
	}

	public void setOnPageChangeListener(
			OnPageChangeListener onPageChangeListener) {
		this.mOnPageChangeListener = onPageChangeListener;
	}

	public int getTotalPage() {
		// Before layout the width is 0, so initialization is put off and 0 is returned instead of
		// dividing by a zero width.
		if (this.mTotalPage == null && getWidth() > 0)
			initParams();
		return this.mTotalPage == null ? 0 : this.mTotalPage;
	}

	/**
	 * 页面切换监听器接口
	 */
	public interface OnPageChangeListener {
		public void ChangeTo(int curPage, int totalPage);
	}

}
