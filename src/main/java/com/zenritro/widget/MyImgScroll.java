package com.zenritro.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** A pager of views that turns by itself every scrollTime ms and marks the current page in a row of dots. */
public class MyImgScroll extends ViewPager {
	public interface OnPageClickListener {
		void onPageClicked(int position);
	}

	public interface OnPageSelectListener {
		void onPageSelected(int position, View view);
	}

	private List<View> mViews;
	private Timer mTimer;
	private OnPageClickListener mClickListener;

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageClickListener(OnPageClickListener l) {
		mClickListener = l;
	}

	public void clearInit() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		setOnPageChangeListener(null);
		setAdapter(null);
		mViews = null;
	}

	public void start(final Activity act, List<View> views, int scrollTime, final LinearLayout ovalLayout,
			int ovalLayoutId, int ovalLayoutItemId, final int focusedId, final int normalId,
			final OnPageSelectListener selectListener) {
		mViews = views;
		final int count = views.size();
		for (int i = 0; i < count; i++) {
			final int index = i;
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null)
						mClickListener.onPageClicked(index);
				}
			});
		}
		final View[] dots = new View[count];
		if (ovalLayout != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			for (int i = 0; i < count; i++) {
				View item = inflater.inflate(ovalLayoutId, ovalLayout, false);
				ovalLayout.addView(item);
				dots[i] = item.findViewById(ovalLayoutItemId);
			}
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = mViews.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < count; i++) {
					if (dots[i] != null)
						dots[i].setBackgroundResource(i == position ? focusedId : normalId);
				}
				if (selectListener != null)
					selectListener.onPageSelected(position, mViews.get(position));
			}
		});
		if (count == 0)
			return;
		for (int i = 0; i < count; i++) {
			if (dots[i] != null)
				dots[i].setBackgroundResource(i == 0 ? focusedId : normalId);
		}
		if (selectListener != null)
			selectListener.onPageSelected(0, views.get(0));
		if (count > 1) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (getAdapter() != null)
								setCurrentItem((getCurrentItem() + 1) % count);
						}
					});
				}
			}, scrollTime, scrollTime);
		}
	}
}
