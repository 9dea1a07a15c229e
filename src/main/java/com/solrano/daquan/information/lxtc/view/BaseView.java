/*
 * Extends BaseActivity with a loading indicator that subclasses assign to mBackProgress. It also
 * adds empty scroll callbacks, so a screen can register itself as a list's scroll listener and
 * override only what it needs.
 */
package com.solrano.daquan.information.lxtc.view;

import android.view.View;
import android.widget.AbsListView;

import com.solrano.daquan.data.lxtc.view.BaseActivity;
import com.zenritro.widget.BackProgress;

/**
 * The daquan BaseActivity (no title, day/night theme, gestures, login) with the loading view and
 * the list scroll callbacks the news screens use.
 */
public class BaseView extends BaseActivity implements AbsListView.OnScrollListener {
	/**
	 * May stay null, in which case showBackProgress and hideBackProgress do nothing.
	 */
	protected BackProgress mBackProgress;
	protected boolean isPaused;

	@Override
	public void showBackProgress() {
		if (mBackProgress != null) {
			mBackProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideBackProgress() {
		if (mBackProgress != null) {
			mBackProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
