/*
 * ListView that owns a LoadMoreFooter and adds or removes it as its only footer.
 * setAdapter(adapter, visible) settles the footer first, then sets the adapter, then picks the
 * footer text by item count and tells the OnFinishedListener that loading ended. Calls to
 * setOnNextPageClickListener go straight to the footer.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import solrano.object.OnFinishedListener;

/**
 * <b>描述:ListView</b>
 */
public class ListViewLM extends ListView {

	public LoadMoreFooter mFooterView;
	// 加载结束回调
	private OnFinishedListener mOnFinishedListener;

	public ListViewLM(Context context) {
		super(context);
		initView();
	}

	public ListViewLM(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		if (mFooterView == null) {
			mFooterView = new LoadMoreFooter(getContext());
		}
		// Transparent cache hint. The layout params are the single instance shared through Params.
		setCacheColorHint(0x00000000);
		setFastScrollEnabled(true);
		setFooterDividersEnabled(true);
		setLayoutParams(Params.gLayoutPramasFF);
	}

	public void showFooterView() {
		// The zero-count check keeps the footer from being added twice. changeProperty restyles it
		// for the current skin before it is added, and any exception is swallowed.
		if (getFooterViewsCount() == 0) {
			try {
				mFooterView.changeProperty();
				addFooterView(mFooterView);
			} catch (Exception e) {
			}
		}
	}

	public void hideFooterView() {
		// Removes only when exactly one footer is present.
		if (getFooterViewsCount() == 1) {
			try {
				removeFooterView(mFooterView);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 是否显示footerview
	 * 
	 * @param isShow
	 */
	public void setFooterViewVisible(boolean isShow) {
		if (isShow) {
			showFooterView();
		} else {
			hideFooterView();
		}
	}

	/**
	 * 先设置footerview是否显示，再设置adapter
	 * 
	 * @param adapter
	 * @param isFooterViewVisible
	 */
	public void setAdapter(ListAdapter adapter, boolean isFooterViewVisible) {
		setFooterViewVisible(isFooterViewVisible);
		// The footer is settled first so that getCount below includes it when shown. With the
		// footer shown and no data, the count is 1 and the refresh text is chosen.
		super.setAdapter(adapter);
		if (getCount() <= 1) {
			// 无数据,提示点击刷新
			mFooterView.setShowText(2);
		} else {
			// listview的count>1,listview中加载更多
			mFooterView.setShowText(1);
		}
		//父类刷新结束
		if (mOnFinishedListener != null) {
			// Called after every setAdapter(adapter, visible), whether or not data arrived.
			mOnFinishedListener.finish();
		}
	}

	/**
	 * 底部加载更多按钮的点击事件
	 * 
	 * @param clickListener
	 */
	public void setOnNextPageClickListener(View.OnClickListener clickListener) {
		// The listener lives on the footer, so it fires only while the footer is in the list and
		// enabled.
		mFooterView.setOnClickListener(clickListener);
	}
	
	/**
	 * 父级刷新结束回调
	 * @param mOnFinishedListener
	 */
	public void setOnFinishedListener(OnFinishedListener mOnFinishedListener) {
		this.mOnFinishedListener = mOnFinishedListener;
	}

	public OnFinishedListener getOnFinishedListener() {
		return mOnFinishedListener;
	}
}
