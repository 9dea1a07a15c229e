/*
 * Makes 500 ms slide animations that move a view vertically by its own height and never
 * horizontally. Show animations start one height above (top) or below (bottom) and end at the
 * resting place, and hide animations run the reverse. Each call returns a new instance, so one
 * animation object is not shared between views.
 */
package solrano.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslateAnimationUtil {

	public static Animation getTopShowAnim(){
    	TranslateAnimation mTopShowAnimation = new TranslateAnimation( 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f); 
    	mTopShowAnimation.setDuration(500);
    	return mTopShowAnimation;
    }

    public static Animation getTopHideAnim(){
    	// fillAfter is not set, so once the slide ends the view is drawn at its own position again
    	// unless the caller hides it.
    	TranslateAnimation mTopHideAnimation = new TranslateAnimation( 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, -1.0f); 
    	mTopHideAnimation.setDuration(500);
    	return mTopHideAnimation;
    }
    
    public static Animation getBottomShowAnim(){
    	TranslateAnimation mBottomShowAnimation = new TranslateAnimation( 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f); 
    	mBottomShowAnimation.setDuration(500);
    	return mBottomShowAnimation;
    }
    
    public static Animation getBottomHideAnim(){
    	TranslateAnimation mBottomHideAnimation = new TranslateAnimation( 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1.0f); 
    	mBottomHideAnimation.setDuration(500);
    	return mBottomHideAnimation;
    }
}
