/*
 * Hides the soft keyboard of a given view's window as soon as the list it listens to starts
 * moving.
 */
package com.solrano.daquan.data.lxtc.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 列表开始滚动时收起view打开的输入法
 */
public class PhoneDetailScrollListener implements AbsListView.OnScrollListener {
	private View view;

	public PhoneDetailScrollListener(View view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int scrollState) {
		// Any state other than idle, that is a touch scroll or a fling, triggers the hide; a null
		// view turns the listener into a no-op.
		if (scrollState != SCROLL_STATE_IDLE && view != null) {
			((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Scroll positions are not needed, only changes of scroll state.
	 */
	@Override
	public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
