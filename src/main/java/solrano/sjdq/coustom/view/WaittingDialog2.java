/*
 * Provides a borderless waiting dialog whose content is a centred RotateIcon. Instead of opening
 * its window, show hides a caller-supplied list of back views; dismiss makes them visible again
 * and stops the rotation. Rotation is started from onWindowFocusChanged, so it depends on the
 * window receiving a focus change.
 */
package solrano.sjdq.coustom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import solrano.sjdq.R;

public class WaittingDialog2 extends Dialog{
    
    private RotateIcon mRotatingIcon;
    /**
     * Views hidden by show and restored by dismiss; duplicates are allowed, since add does not
     * check membership.
     */
    private List<View> mBackViewList = new ArrayList<View>(3);
    
    public WaittingDialog2(Context context) {
        super(context, R.style.dialog);
        initView();
    }

    public void initView(){
        ViewGroup.LayoutParams lay1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        mRotatingIcon = new RotateIcon(getContext());
        LinearLayout linear = new LinearLayout(getContext());
        linear.setLayoutParams(lay1);
        linear.setGravity(Gravity.CENTER);
        linear.addView(mRotatingIcon);
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(linear);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, both gaining and losing focus.
        mRotatingIcon.startRotate();
    }
    
    @Override
    public void show() {
        inVisibleBackView();
    }

    @Override
    public void dismiss() {
        // Back views are restored and rotation stopped after the dialog itself is dismissed.
        super.dismiss();
        visibleBackView();
        mRotatingIcon.stopRotate();
    }
    
    private void inVisibleBackView(){
        for(View view : mBackViewList){
            view.setVisibility(View.GONE);
        }
    }

    private void visibleBackView(){
        for(View back : mBackViewList){
            back.setVisibility(View.VISIBLE);
            // invalidate asks each restored view to redraw.
            back.invalidate();
        }
    }
    
    public void clearBackViewList(){
        mBackViewList.clear();
    }
    
    public void addBackView(View backView){
        mBackViewList.add(backView);
    }
    
    /**
     * Replaces the list so only this view is hidden and restored.
     */
    public void addBackViewAfterClear(View backView){
        mBackViewList.clear();
        mBackViewList.add(backView);
    }
}
