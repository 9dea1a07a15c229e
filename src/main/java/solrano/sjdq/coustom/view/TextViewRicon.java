/*
 * A TextView that can show a state-dependent icon on its right side. The requestIconRight
 * overloads build a StatesDrawable from resource ids and attach it as the right compound drawable.
 * The no-argument version uses the default spinner arrows, and setStyle1 also applies a white
 * bordered background with black text.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import solrano.sjdq.R;

public class TextViewRicon extends TextView {

	public TextViewRicon(Context context) {
		super(context);
	}

	public TextViewRicon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置右方向的 带焦点状态的图标
	 * 
	 * @param enabledResouceId
	 *            默认图片资源Id
	 * @param prssedResouceId
	 *            按下时图片资源ID
	 */
	public void requestIconRight(int enabledResouceId, int prssedResouceId) {
		// A focus id of 0 means no focused or selected image is registered.
		requestIconRight(enabledResouceId, prssedResouceId, 0);
	}

	/**
	 * 设置右方向的 带焦点状态的图标
	 * 
	 * @param enabledResouceId
	 *            默认图片资源Id
	 * @param prssedResouceId
	 *            按下时图片资源ID
	 * @param focusedResouceId
	 *            获取焦点时的状态
	 */
	public void requestIconRight(int enabledResouceId, int prssedResouceId,
			int focusedResouceId) {
		setGravity(Gravity.CENTER_VERTICAL);
		// Passing 0 as the disabled id leaves out the not-checkable entry.
		StatesDrawable sld = new StatesDrawable(getContext(),
				enabledResouceId, prssedResouceId, focusedResouceId, 0);
		// setCompoundDrawables draws only within the bounds already set on the drawable. The
		// bounds come from the enabled image's intrinsic size, so enabledResouceId must be a valid
		// drawable.
		Drawable da = getContext().getResources().getDrawable(
				enabledResouceId);
		sld.setBounds(0, 0, da.getIntrinsicWidth(), da.getIntrinsicHeight());
		setCompoundDrawables(null, null, sld, null);
	}

	/**
	 * 彻底移除图片
	 */
	public void removeIconRight() {
		// Clears all four compound drawables, not only the right one.
		setCompoundDrawables(null, null, null, null);
	}

	/**
	 * 使用系统默认方式 进行 图标右显
	 */
	public void requestIconRight() {
		requestIconRight(R.drawable.arrow_spinner1,
				R.drawable.arrow_spinner2);
	}
	
	
	public void setStyle1(){
		// Sets a white CShape background with a black border and 4 px left padding, then 16 sp
		// black text and the btn_choose icon pair.
		setBackgroundDrawable(CShape.creatSolidShapeDrawable(3, 
				Color.WHITE, new Rect(4, 0, 0, 0), 
				1,
				Color.BLACK));
		setTextSize(16);
		setTextColor(Color.BLACK);
		requestIconRight(R.drawable.btn_choose1,R.drawable.btn_choose2);
	}
}
