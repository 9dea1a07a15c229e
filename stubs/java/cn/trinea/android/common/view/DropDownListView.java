// Stand-in for cn.trinea android-common's DropDownListView, a library no registry serves: a ListView
// with pull-down refresh in a header row and load-more in a footer row, written from its callers.
package cn.trinea.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnDropDownListener {
		void onDropDown();
	}

	private static final int IDLE = 0, PULL = 1, RELEASE = 2, LOADING = 3;

	private boolean dropDownStyle = true, bottomStyle = true, autoLoadOnBottom, hasMore = true;
	private boolean bottomLoading, footerAdded;
	private int state = IDLE, scrollState = SCROLL_STATE_IDLE;
	private float downY = -1;
	private OnDropDownListener onDropDownListener;
	private View.OnClickListener onBottomListener;
	private OnScrollListener scrollListener;
	private LinearLayout headerLayout;
	private ProgressBar headerProgress;
	private TextView headerText, headerTime;
	private Button footerButton;

	public DropDownListView(Context context) {
		super(context);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		super.setOnScrollListener(this);
		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setGravity(Gravity.CENTER);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		headerText.setPadding(12, 12, 12, 12);
		row.addView(headerProgress);
		row.addView(headerText);
		headerLayout.addView(row);
		headerTime = new TextView(context);
		headerTime.setVisibility(GONE);
		headerLayout.addView(headerTime);
		addHeaderView(headerLayout, null, false);
		footerButton = new Button(context);
		footerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBottom();
			}
		});
		setHeaderState(IDLE);
		updateFooter();
	}

	public void setOnDropDownListener(OnDropDownListener listener) {
		onDropDownListener = listener;
	}

	public void setOnBottomListener(View.OnClickListener listener) {
		onBottomListener = listener;
		syncFooter();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public LinearLayout getHeaderLayout() {
		return headerLayout;
	}

	public boolean isDropDownStyle() {
		return dropDownStyle;
	}

	public void setDropDownStyle(boolean dropDownStyle) {
		if (this.dropDownStyle != dropDownStyle) {
			this.dropDownStyle = dropDownStyle;
			if (dropDownStyle) {
				addHeaderView(headerLayout, null, false);
			} else {
				removeHeaderView(headerLayout);
			}
		}
	}

	public void setOnBottomStyle(boolean bottomStyle) {
		this.bottomStyle = bottomStyle;
		syncFooter();
	}

	/** The load-more row is shown in bottom style once there is a bottom listener. */
	private void syncFooter() {
		boolean show = bottomStyle && onBottomListener != null;
		if (show != footerAdded) {
			footerAdded = show;
			if (show) {
				addFooterView(footerButton, null, false);
			} else {
				removeFooterView(footerButton);
			}
		}
	}

	public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
		this.autoLoadOnBottom = autoLoadOnBottom;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/** Shows the header's loading state and asks the drop-down listener for fresh data. */
	public void onDropDown() {
		if (dropDownStyle && state != LOADING && onDropDownListener != null) {
			setHeaderState(LOADING);
			onDropDownListener.onDropDown();
		}
	}

	public void onDropDownComplete() {
		setHeaderState(IDLE);
	}

	/** As {@link #onDropDownComplete()}, keeping the label (e.g. the update time) for the header. */
	public void onDropDownComplete(CharSequence label) {
		headerTime.setText(label);
		headerTime.setVisibility(label == null ? GONE : VISIBLE);
		onDropDownComplete();
	}

	private void onBottom() {
		if (bottomStyle && hasMore && !bottomLoading && onBottomListener != null) {
			bottomLoading = true;
			updateFooter();
			onBottomListener.onClick(footerButton);
		}
	}

	public void onBottomComplete() {
		bottomLoading = false;
		updateFooter();
	}

	/** Scrolls past the header row, so the first data row is at the top. */
	public void setSecondPositionVisible() {
		if (getAdapter() != null && getAdapter().getCount() > 1 && getHeaderViewsCount() > 0) {
			setSelection(1);
		}
	}

	private void updateFooter() {
		footerButton.setEnabled(hasMore && !bottomLoading);
		footerButton.setText(bottomLoading ? "加载中…" : hasMore ? "更多" : "已全部加载");
	}

	private void setHeaderState(int newState) {
		state = newState;
		boolean shown = newState != IDLE;
		for (int i = 0; i < headerLayout.getChildCount(); i++) {
			View child = headerLayout.getChildAt(i);
			child.setVisibility(shown && (child != headerTime || headerTime.length() > 0) ? VISIBLE : GONE);
		}
		headerProgress.setVisibility(newState == LOADING ? VISIBLE : GONE);
		headerText.setText(newState == RELEASE ? "松开即可刷新" : newState == LOADING ? "正在加载…" : "下拉可以刷新");
		if (!shown) {
			headerLayout.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dropDownStyle && onDropDownListener != null && state != LOADING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY < 0 && getFirstVisiblePosition() == 0) {
					downY = ev.getY();
				}
				float pull = downY < 0 ? 0 : (ev.getY() - downY) / 2;
				if (pull > 0 && getFirstVisiblePosition() == 0) {
					int threshold = (int) (60 * getResources().getDisplayMetrics().density);
					setHeaderState(pull > threshold ? RELEASE : PULL);
					headerLayout.setPadding(0, (int) pull, 0, 0);
					setSelection(0);
					return true;
				}
				if (state != IDLE) {
					setHeaderState(IDLE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				if (state == PULL || state == RELEASE) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
					if (state == RELEASE) {
						headerLayout.setPadding(0, 0, 0, 0);
						onDropDown();
					} else {
						setHeaderState(IDLE);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (autoLoadOnBottom && scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			onBottom();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
