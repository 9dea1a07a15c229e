/*
 * An ImageView that spins by playing the R.anim.rote animation. startRotate starts the animation
 * and stopRotate clears it. Either constructor loads the animation through init.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import solrano.sjdq.R;

/**
 * 旋转的图片框
 * 
 */
public class RotateIcon extends ImageView {

	Animation mAnim_Roat;

	public RotateIcon(Context context) {
		super(context);
		init();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		// Only instances built in code get wrap-content params and the default logo. Instances
		// inflated from XML take both from their attributes.
		setImageResource(R.drawable.logo3);
	}

	public RotateIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		mAnim_Roat = AnimationUtils.loadAnimation(getContext(), R.anim.rote);
	}

	/**
	 * 开始旋转
	 */
	public void startRotate() {
		// The same loaded Animation object is reused on each start, so repeated calls restart it.
		startAnimation(mAnim_Roat);
	}

	/**
	 * 停止旋转
	 */
	public void stopRotate() {
		clearAnimation();
	}
}
