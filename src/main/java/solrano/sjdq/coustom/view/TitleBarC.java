/*
 * Builds a title bar from R.layout.titlebar_c with a left button, a centred single-line marquee
 * text and a right button that can be swapped for a progress image button. Every setText overload
 * ends in the four-argument version, which stores colours in mTextColors and then writes each slot
 * through the private setText, where null content makes that slot invisible. The right button has
 * two progress modes: showProgressBar and hideProgressBar stash and restore its text through its
 * tag, while showProgressButton and showNormal swap it with mProgressButton. That button's
 * FreshDrawable is created on first use and then started or stopped by setProgressState.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.R;
import solrano.utils.StringUtils;

/**
 * 单个图标 居左，文字居中， 单个按钮居右
 */
public class TitleBarC extends LinearLayout {
    public LinearLayout mBackGround;
    public Button mButtonLeft;
    public Button mButtonRight;
    public ImageButton mProgressButton;
    public LinearLayout mCenter;
    public TextViewRicon mTextViewCenter;
    /**
     * Colour slots in order left, centre, right; a null slot means the private setText leaves that
     * view's current text colour alone.
     */
    private Integer[] mTextColors = new Integer[3];
    /**
     * Stays null until showProgressButton runs, so isProgress, setProgressState and
     * setFreshResource do nothing before then.
     */
    private FreshDrawable mFreshDrawable;

    public TitleBarC(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarC(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.titlebar_c, this);

        mBackGround = (LinearLayout) findViewById(R.id.titlebar_c_ll);
        mButtonLeft = (Button) findViewById(R.id.titlebar_c_a);
        mButtonRight = (Button) findViewById(R.id.titlebar_c_b);
        mProgressButton = (ImageButton) findViewById(R.id.titlebar_c_bp);

        // setPadding takes raw pixels, so this is 7 px regardless of screen density.
        mButtonLeft.setPadding(7, 0, 7, 0);
        mButtonRight.setPadding(7, 0, 7, 0);

        mCenter = (LinearLayout) findViewById(R.id.titlebar_c_center_ll);
        mTextViewCenter = (TextViewRicon) findViewById(R.id.titlebar_c_info);					            //中间提示
        mTextViewCenter.setSingleLine();
        // A marquee only takes effect on a single-line TextView, hence setSingleLine just before.
        mTextViewCenter.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // 左侧不设颜色，中间白色，右侧灰色
        setTextColors(new Integer[] {null, -1, 0xFFB5B5B5});
    }

    public void setText(String left, String center, String right) {
        setText(left, center, right, mTextColors);
    }
    
    /**
     * 显示progress，隐藏文字
     */
    public void showProgressBar() {
        // The original text is saved only once, so a second call does not overwrite it with the
        // empty string set below.
        if(mButtonRight.getTag() == null) {
            mButtonRight.setTag(mButtonRight.getText());
        }
        mButtonRight.setText("");
        mButtonRight.setClickable(false);
        mButtonRight.setVisibility(View.GONE);
    }

    public void showProgressButton() {
        mButtonRight.setVisibility(View.INVISIBLE);
        mProgressButton.setVisibility(View.VISIBLE);
        
        if(mFreshDrawable == null){
            mFreshDrawable = new FreshDrawable(getContext(), R.drawable.fresh);
            mProgressButton.setImageDrawable(mFreshDrawable);
        }
    }
    public void showNormal() {
        mButtonRight.setVisibility(View.VISIBLE);
        mProgressButton.setVisibility(View.INVISIBLE);
    }

    public void setFreshResource(int rid){
        // Ignored for non-positive ids, before the drawable exists, or when the same resource is
        // already shown; setLevel(0) resets the new drawable's level.
        if(rid > 0 && mFreshDrawable != null && mFreshDrawable.mResId != rid){
            mFreshDrawable = new FreshDrawable(getContext(), rid);
            mProgressButton.setImageDrawable(mFreshDrawable);
            mFreshDrawable.setLevel(0);
        }
    }
    /**
     * 显示progress，隐藏文字
     */
    public void showProgressBar2() {
        mButtonRight.setText("");
        mButtonRight.setClickable(false);
    }

    /**
     * 隐藏progress，显示文字
     */
    public void hideProgressBar() {
        mButtonRight.setText((CharSequence)mButtonRight.getTag());
        mButtonRight.setClickable(true);
        mButtonRight.setVisibility(View.VISIBLE);
    }
    
    public void hideProgressBar2() {
        mButtonRight.setText(StringUtils.decodeDrawable(getContext(), R.drawable.fresh));
        mButtonRight.setClickable(true);
    }

    public boolean isProgress(){
        // False until a FreshDrawable exists.
        return mFreshDrawable != null && mFreshDrawable.isRunning();    
    }
    public void setProgressState(boolean isStop){
        if(isStop){
            // The isRunning checks mean stop is only called on a running drawable and start only
            // on a stopped one.
            if(mFreshDrawable != null && mFreshDrawable.isRunning()){
                mFreshDrawable.stop();    
            }
        } else {
            if(mFreshDrawable != null && !mFreshDrawable.isRunning()){
                mFreshDrawable.start();
            }
        }
    }

    /**
     * 设置文案
     * @param leftImageResrouceId
     * @param center
     * @param rightImageResrouceId
     */
    public void setText(int leftImageResrouceId, String center, int rightImageResrouceId) {
        CharSequence left = "";
        CharSequence right = "";
        String centerImg = center;
        
        // A positive id becomes a one-space SpannableString whose single character is drawn as the
        // image, and the button background is removed; -1 yields null, which hides the button; 0
        // or any other value leaves the empty string, so the button stays visible with no text.
        if(leftImageResrouceId > 0){
            SpannableString leftSp = new SpannableString(" ");
            leftSp.setSpan(new ImageSpan(getContext(), leftImageResrouceId), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            left = leftSp;
            mButtonLeft.setBackgroundResource(0);
        }else if(-1 == leftImageResrouceId){
            left = null;
        }

        if(rightImageResrouceId > 0){
            SpannableString rightSp = new SpannableString(" ");
            rightSp.setSpan(new ImageSpan(getContext(), rightImageResrouceId), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            right = rightSp;
            mButtonRight.setBackgroundResource(0);
        }else if(-1 == rightImageResrouceId){
            right = null;
        }
        
        setText(left, centerImg, right, mTextColors);
    }
    
    /**
     * 改变文案
     * @param left
     * @param center
     * @param right
     * @param textColors
     */
    public void setText(CharSequence left, CharSequence center, CharSequence right, Integer[] textColors) {
        // Colours are applied before the texts so each slot is written with the new colour.
        setTextColors(textColors);

        setText(mButtonLeft, left);
        setText(mTextViewCenter, center);
        setText(mButtonRight, right);
    }

    /**
     * 设置显示颜色
     * @param textColors
     */
    private void setTextColors(Integer[] textColors) {
        if (textColors != null) {
            // Copies at most three entries; a shorter array, e.g. {0xFF000000}, changes only the
            // left slot and keeps the others.
            int sum = Math.min(3, textColors.length);
            for (int i = 0; i < sum; i++) {
                mTextColors[i] = textColors[i];
            }
        }
    }

    /**
     * 设置文案 和 字样
     * @param txt
     * @param content
     */
    private void setText(TextView txt, CharSequence content) {
        Integer color = null;

        // The slot is picked by object identity; any other TextView gets no colour.
        if (txt == mButtonLeft) {
            color = mTextColors[0];
        } else if (txt == mTextViewCenter) {
            color = mTextColors[1];
        } else if (txt == mButtonRight) {
            color = mTextColors[2];
        }

        if (content != null) {
            // Non-null content sets text and colour but leaves visibility as it is.
            if (color != null) txt.setTextColor(color);
            txt.setText(content);
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
    }
}
