/*
 * A dialog built from R.layout.dialog_simple with a title, a message or custom content area, and
 * two buttons. It is set up through chained setters that each return this. initView sizes the
 * window, looks up the views, switches to dark resources when the app is not in light mode, and
 * wires both buttons to one listener. That listener closes the dialog and then reports which
 * button was pressed. setItems swaps the message for a themed list, and addContentView replaces
 * whatever is in the content area.
 */
package solrano.sjdq.coustom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import solrano.sjdq.DQApp;
import solrano.sjdq.R;

/**
 * 自定义对话框
 * 
 * 
 */
public class SimpleDialog extends Dialog {

	/**
	 * 确认取消 按钮点击接口 不提供事件监听将直接销毁当前对话框
	 * 
	 * 
	 */
	public interface DialogClickListener {

		/**
		 * 按钮事件监听
		 * 
		 * @param isConfirm
		 *            点击的是否是确定按钮
		 */
		public void OnButtonClick(boolean isConfirm);
	}

	/**
	 * 全局视图
	 */
	LinearLayout mRootView;

	/**
	 * 标题
	 */
	TextView mTitle;

	/**
	 * 内容
	 */
	TextView mContent;

	/**
	 * 内容容器 扩展内容属性的容器
	 */
	LinearLayout mContentView;

	/**
	 * 确定按钮
	 */
	Button mBtno;

	/**
	 * 取消按钮
	 */
	Button mBtnc;

	/**
	 * 列表
	 */
	ListView mListView;

	View mLine;

	/**
	 * 按钮监听
	 */
	DialogClickListener mListener;

	public SimpleDialog(Context context) {
		this(context, R.style.cousom_dialog);
		initView();
	}

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public SimpleDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView();
	}

	/**
	 * 初始化布局
	 */
	void initView() {
		// The dialog is 80% of the display width. For example, a 720 px display gives 576 px.
		int width = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (width * 0.8);
		getWindow().setAttributes(lp);
		mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_simple, null);
		mContentView = (LinearLayout) mRootView
				.findViewById(R.id.dialog_content);
		mTitle = (TextView) mRootView.findViewById(R.id.dialog_title);
		mContent = (TextView) mRootView.findViewById(R.id.dialog_msg);
		mBtnc = (Button) mRootView.findViewById(R.id.dialog_cancel);
		mBtno = (Button) mRootView.findViewById(R.id.dialog_ok);
		mLine = mRootView.findViewById(R.id.dialog_line);
		// 夜间模式处理
		if (!DQApp.getContext().isLight()) {
			// Reached only when the app reports dark mode. It swaps the backgrounds, text colors,
			// icon and button styles for their dark variants.
			Resources res = getContext().getResources();
			mRootView.setBackgroundResource(R.color.backgrounddialogn);
			mTitle.setBackgroundResource(R.drawable.dialog_top_bgn);
			mTitle.setTextColor(res.getColor(R.color.titleColorn));
			mTitle.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dialog_iconn, 0, 0, 0);
			mLine.setBackgroundResource(R.color.dialogDividern);
			// A resource id of 0 removes the bottom bar's background.
			mRootView.findViewById(R.id.dialog_bottom).setBackgroundResource(0);
			mContent.setTextColor(res.getColor(R.color.primaryColorn));
			ColorStateList cl = res.getColorStateList(R.color.color_phone_menun);
			mBtno.setTextColor(cl);
			mBtnc.setTextColor(cl);
			mBtno.setBackgroundResource(R.drawable.dialog_btnn);
			mBtnc.setBackgroundResource(R.drawable.dialog_btnn);
		}
		setContentView(mRootView);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so with no listener a click
				// only closes it. isConfirm is false only for the cancel button.
				dismiss();
				if (mListener != null) {
					boolean flag = true;
					if (v == mBtnc) {
						flag = false;
					}
					mListener.OnButtonClick(flag);
				}
			}
		};
		mBtno.setOnClickListener(listener);
		mBtnc.setOnClickListener(listener);
	}

	public SimpleDialog setTitle(int bg, int icon, String title) {
		// A negative id leaves the current background or icon unchanged. Passing 0 goes through
		// and removes it.
		if (bg >= 0) {
			mTitle.setBackgroundResource(bg);
		}
		if (icon >= 0) {
			mTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}
		mTitle.setText(title);
		return this;
	}

	public SimpleDialog setContent(String msg) {
		mContent.setText(msg);
		return this;
	}

	/**
	 * Inflates the layout and hands it to addContentView(View), which first clears the content
	 * area.
	 */
	public SimpleDialog addContentView(int layoutId) {
		View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
		addContentView(view);
		return this;
	}

	public SimpleDialog setTABState(boolean title, boolean bottom) {
		// Hiding the bottom bar also hides the divider line. Showing it again does not bring the
		// line back.
		mTitle.setVisibility(title ? View.VISIBLE : View.GONE);
		mRootView.findViewById(R.id.dialog_bottom).setVisibility(
				bottom ? View.VISIBLE : View.GONE);
		if (!bottom) {
			mLine.setVisibility(View.GONE);
		}
		return this;
	}

	public SimpleDialog setItems(String[] items,
			final AdapterView.OnItemClickListener l) {
		// The message text is hidden and a new list is added next to any existing content. Calling
		// this twice adds two lists.
		mContent.setVisibility(View.GONE);
		mListView = new ListView(getContext());
		// A cache color hint of 0 keeps the list background transparent while scrolling.
		mListView.setCacheColorHint(0);
		// 夜间模式处理
		Resources res = getContext().getResources();
		int color;
		boolean skin = DQApp.getContext().isLight();
		if (skin) {
			color = res.getColor(R.color.primaryColor);
		}else {
			color = res.getColor(R.color.primaryColorn);
		}
		mListView.setDivider(skin?res.getDrawable(R.color.dividerColor)
				:res.getDrawable(R.color.dividerColorn));
		mListView.setSelector(skin?R.drawable.item_list_selector
				:R.drawable.item_list_selectorn);
		mListView.setDividerHeight(1);
		mListView.setAdapter(new ItemAdapter(getContext(), items,color));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The dialog closes first, then the click goes to the caller's listener if one
					// was given.
					dismiss();
					if (l != null ) {
						l.onItemClick(parent, view, position, id);
					}
			}
		});
		mContentView.addView(mListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public SimpleDialog addContentView(View view) {
		// Removes everything already in the content area, including a list added by setItems.
		mContentView.removeAllViews();
		mContentView.addView(view);
		return this;
	}

	public SimpleDialog setButtonText(String left, String right) {
		// Passing null hides that button. left sets the confirm button and right sets the cancel
		// button.
		if (left == null) {
			mBtno.setVisibility(View.GONE);
		} else {
			mBtno.setText(left);
		}
		if (right == null) {
			mBtnc.setVisibility(View.GONE);
		} else {
			mBtnc.setText(right);
		}
		return this;
	}

	public SimpleDialog setDialogOnClickListener(DialogClickListener dcl) {
		mListener = dcl;
		return this;
	}

	/**
	 * Shows each string as a dialog_list_item TextView in the single color chosen for the current
	 * theme.
	 */
	class ItemAdapter extends BaseAdapter {

		Context mContext;

		String[] mDatas;

		int mColor;

		LayoutInflater mInflater;

		public ItemAdapter(Context context, String[] items,int color) {
			mDatas = items;
			mColor = color;
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// A null items array gives an empty list instead of an error.
			return mDatas == null ? 0 : mDatas.length;
		}

		@Override
		public Object getItem(int position) {
			return mDatas[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// Text size and color are set only when a row is inflated. Recycled rows already carry
			// them, and only the text is rebound.
			if (convertView == null) {
				tv = (TextView) mInflater.inflate(R.layout.dialog_list_item,
						null);
				tv.setTextSize(16);
				tv.setTextColor(mColor);
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(mDatas[position]);
			return tv;
		}
	}
}
