/*
 * Shows any caller-supplied views in a floating window centered over an activity, like a dialog
 * but with free layout. The constructor builds a PopupWindow around a BaseSelectView container
 * through initView. addView and setPadding go to that container, and show places the window over
 * the activity's decor view. Call addView before show: adding a view does not display anything.
 */
package solrano.sjdq.coustom.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import solrano.utils.Global;

/**
 * 自定义弹出窗口，用于类似对话框，随便添加的布局的试图
 * 
 */
public class PopupDialog {

	protected Activity mAct;

	protected PopupWindow mPopup;

	protected BaseSelectView mInnerContent;

	public PopupDialog(Activity act) {
		mAct = act;
		initView();
	}

	protected void initView() {
		mInnerContent = new BaseSelectView(mAct);
		mPopup = new PopupWindow(mInnerContent, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A PopupWindow needs a non-null background for a focusable popup to be closed by the back
		// key or a touch outside it.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setFocusable(true);
		// The width is fixed at 85% of the display width. For example, a 1080 px display gives a
		// 918 px wide popup. The height still wraps the content.
		mPopup.setWidth((int) (Global.getDisplayWidth(mAct) * 0.85));
	}

	/**
	 * 设置面板背景色
	 * 
	 * @param background
	 */
	public void setBackgroundDrawable(Drawable background) {
		mPopup.setBackgroundDrawable(background);
	}

	/**
	 * 设置内部控件 间距
	 * 
	 * @param left
	 *            左间距
	 * @param top
	 *            上间距
	 * @param right
	 *            右间距
	 * @param bottom
	 *            下间距
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		mInnerContent.setPadding(left, top, right, bottom);
	}

	/**
	 * 设置内部控件 间距
	 * 
	 * @param padding
	 *            间距大小
	 */
	public void setPadding(int padding) {
		// Applies the same value to all four sides, so setPadding(10) equals setPadding(10, 10,
		// 10, 10).
		setPadding(padding, padding, padding, padding);
	}

	/**
	 * 添加控件到弹出框 不主动显示界面
	 * 
	 * @param view
	 *            被添加到弹出框的控件
	 * 
	 */
	public void addView(View view) {
		mInnerContent.addView(view);
	}

	/**
	 * 显示弹出窗口
	 */
	public void show() {
		// update applies any settings changed since construction, such as a new background, before
		// the window is shown.
		mPopup.update();
		// Gravity.CENTER with 0, 0 offsets centers the popup on the activity window, whatever view
		// currently has focus.
		mPopup.showAtLocation(mAct.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	/**
	 * 获取内容容器
	 * 
	 * @return 内容容器
	 */
	public BaseSelectView getContentView() {
		return mInnerContent;
	}
}
