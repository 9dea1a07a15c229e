package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 循环翻页容器: 每屏一个子视图, 左右滑动切换, 首尾相接
 */
public class WorkSpaceExt extends ViewGroup {

	public interface OnScreenChangeListener {
		/** @param delta 1 下一屏, -1 上一屏 */
		void toScreen(int delta);
	}

	private static final int SNAP_VELOCITY = 600;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private OnScreenChangeListener mListener;
	private int mCurScreen, mNextDelta;
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;

	public WorkSpaceExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		mListener = listener;
	}

	public void snapToScreen(int screen) {
		mScroller.forceFinished(true);
		mNextDelta = 0;
		mCurScreen = screen;
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeChildren();
	}

	/** 当前屏在0, 下一屏在右, 上一屏在左(两屏时按拖动方向), 其余移出可见范围 */
	private void placeChildren() {
		int n = getChildCount(), w = getWidth(), h = getHeight();
		for (int i = 0; i < n; i++) {
			int off = Math.floorMod(i - mCurScreen, n);
			int left = off == 0 ? 0 : off == n - 1 && (n > 2 || getScrollX() < 0) ? -w : off == 1 ? w : 2 * w;
			getChildAt(i).layout(left, 0, left + w, h);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			if (!mDragging && getChildCount() > 1 && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
				mLastX = ev.getX();
			}
			break;
		default:
			mDragging = false;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2)
			return false;
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
		int w = getWidth();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mNextDelta = 0;
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(Math.max(-w, Math.min(w, getScrollX() + (int) (mLastX - ev.getX()))), 0);
			mLastX = ev.getX();
			placeChildren();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float v = mVelocityTracker.getXVelocity();
			int x = getScrollX();
			mNextDelta = x > 0 && (v < -SNAP_VELOCITY || x > w / 2) ? 1
					: x < 0 && (v > SNAP_VELOCITY || x < -w / 2) ? -1 : 0;
			mScroller.startScroll(x, 0, mNextDelta * w - x, 0, 300);
			invalidate();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			placeChildren();
			postInvalidate();
		} else if (mNextDelta != 0) {
			int delta = mNextDelta;
			mNextDelta = 0;
			mCurScreen = Math.floorMod(mCurScreen + delta, getChildCount());
			scrollTo(0, 0);
			placeChildren();
			if (mListener != null)
				mListener.toScreen(delta);
		}
	}
}
