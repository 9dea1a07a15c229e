/*
 * A StateListDrawable that picks one of several images from a view's state. It is filled from
 * resource ids, from drawables, or from one drawable used for every state. A StateListDrawable
 * uses the first entry whose state matches, so the order of addState calls is the priority:
 * pressed, then selected or focused, then enabled, then not checkable. An id of 0 or a null
 * drawable skips that state.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 多状态图片
 * 
 */
public class StatesDrawable extends StateListDrawable {

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param enabledResouceId
	 *            激活状态的图片资源
	 * @param prssedResouceId
	 *            按下状态的图片资源
	 * @param focusedResouceId
	 *            被选中状态的图片资源
	 * @param disableResouceId
	 *            失效状态的图片资源
	 */
	public StatesDrawable(Context context, int enabledResouceId,
			int prssedResouceId, int focusedResouceId, int disableResouceId) {
		super();
		// Pressed is added first so it wins over focus or enabled while the view is touched.
		if (prssedResouceId != 0) {
			Drawable da = context.getResources().getDrawable(prssedResouceId);
			addState(new int[] { android.R.attr.state_pressed }, da);
		}
		if (focusedResouceId != 0) {
			Drawable da = context.getResources().getDrawable(focusedResouceId);
			// One image serves both selected and focused, so either state shows it.
			addState(new int[] { android.R.attr.state_selected }, da);
			addState(new int[] { android.R.attr.state_focused }, da);
		}
		if (enabledResouceId != 0) {
			Drawable da = context.getResources().getDrawable(enabledResouceId);
			addState(new int[] { android.R.attr.state_enabled }, da);
		}
		if(disableResouceId!=0){

			Drawable da = context.getResources().getDrawable(disableResouceId);
			// A negative attribute matches when that state is absent, so this entry applies to
			// views that are not checkable and match none of the entries above.
			addState(new int[] { -android.R.attr.state_checkable }, da);
		}
	}

	public StatesDrawable(Context context,Drawable enabledDrawable,
			Drawable prssedDrawable, Drawable focusedDrawable,
			Drawable disableDrawable) {
		super();
		if (prssedDrawable != null) {
			addState(new int[] { android.R.attr.state_pressed }, prssedDrawable);
		}
		if (focusedDrawable != null) {
			addState(new int[] { android.R.attr.state_selected }, focusedDrawable);
			addState(new int[] { android.R.attr.state_focused }, focusedDrawable);
		}
		if (enabledDrawable != null) {
			addState(new int[] { android.R.attr.state_enabled }, enabledDrawable);
		}
		if(disableDrawable!=null){
			addState(new int[] { -android.R.attr.state_checkable }, disableDrawable);
		}
	
	}
	
	/**
	 * The same drawable is used for all five states, so the image does not change as the view's
	 * state changes.
	 */
	public StatesDrawable(Context context,Drawable allStates){
		super();	
		addState(new int[] { android.R.attr.state_pressed }, allStates);
		addState(new int[] { android.R.attr.state_selected }, allStates);
		addState(new int[] { android.R.attr.state_focused }, allStates);
		addState(new int[] { android.R.attr.state_enabled }, allStates);
		addState(new int[] { -android.R.attr.state_checkable }, allStates);
	}
}
