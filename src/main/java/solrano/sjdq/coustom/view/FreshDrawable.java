/*
 * A looping spinner built from one drawable. Six copies are added as 80 ms frames, and draw
 * rotates the current frame by 30 degrees per frame index, so the picture turns through 0 to 150
 * degrees and repeats. selectDrawable records the frame AnimationDrawable chose. unscheduleSelf
 * clears that record, so drawing falls back to the plain unrotated default.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class FreshDrawable extends AnimationDrawable {
    private Context mContext;
    private boolean isStop;
    int mResId;
    private int mCurIndex;

    public FreshDrawable(Context context, int resId) {
        mContext = context;
        mResId = resId;

        // −1 means no frame is selected yet, so draw uses plain AnimationDrawable drawing.
        mCurIndex = -1;

        initView();
    }

    void initView() {
        //Create a drawable frame from a resource identifier.
        if (mResId > 0) {
            Drawable drawable = mContext.getResources().getDrawable(mResId);
            // N duplicates
            for (int i = 0; i < 6; ++i) {
                addFrame(drawable, 80); // each frame is 80ms long
            }
            //循环播放
            setOneShot(false);
            isStop = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCurIndex == -1) {
            super.draw(canvas);
        } else {
            // Saving and restoring around the rotation keeps it from affecting later drawing on
            // this canvas.
            int save = canvas.save();
            Drawable drawable = getFrame(mCurIndex);
            Rect rect = drawable.getBounds();// drawable一般是各种图片,得到图片的边框大小  
            int w = rect.right - rect.left;
            int h = rect.bottom - rect.top;
            // The pivot is half the width and height measured from the origin, which is the frame
            // centre when the bounds start at (0, 0). With 48 × 48 bounds, frame 3 turns 90
            // degrees about (24, 24).
            float px = w / 2;
            float py = h / 2;
            // 每一帧多旋转30度
            canvas.rotate(mCurIndex * 30, px, py);
            drawable.draw(canvas);

            canvas.restoreToCount(save);

            if (true == isStop && mCurIndex == 0) {
                unscheduleSelf(this);
            }
        }
    }

    @Override
    public boolean selectDrawable(int i) {
        //将由第index个drawable构成的一帧显示出来  
        boolean result = super.selectDrawable(i);

        // Only a successful selection updates the index, so a rejected one keeps the previous
        // rotation.
        if (result) {
            mCurIndex = i;
        }

        return result;
    }

    @Override
    public void start() {
        isStop = false;
        super.start();
    }

    @Override
    public void stop() {

        super.stop();
        setVisible(false, true);
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        //恢复为不旋转的默认绘制
        mCurIndex = -1;

        super.unscheduleSelf(what);
    }

    //返回drawable构成的一帧来源自己大小的宽度。  
    @Override
    public int getIntrinsicWidth() {
        // Every frame is the same drawable, so frame 0 gives the size. Returns −1 when it is null.
        Drawable drawable = getFrame(0);
        return drawable == null ? -1 : drawable.getIntrinsicWidth();
    }

    //返回drawable构成的一帧来源自己大小的高度。  
    @Override
    public int getIntrinsicHeight() {
        Drawable drawable = getFrame(0);
        return drawable == null ? -1 : drawable.getIntrinsicHeight();
    }
}
