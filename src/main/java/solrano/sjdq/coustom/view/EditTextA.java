/*
 * A compound input field inflated from edittext_a, with a background container, a non-clickable
 * title button, an EditText and an action image that starts hidden. getText reads what was
 * entered, and setStyle1 swaps the container background for another CShape drawable.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import solrano.sjdq.R;

public class EditTextA extends LinearLayout{
    
    public LinearLayout mLinearBackground;
    public Button mTitle;
    public EditText mEditText;
    public ImageView mImageView;

    public EditTextA(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        
    }

    public EditTextA(Context context) {
        super(context);
        initView();
    }
    
    public void initView(){
        inflate(getContext(), R.layout.edittext_a, this);
        mLinearBackground=((LinearLayout)findViewById(R.id.edittext_a_background));
        mTitle=((Button)findViewById(R.id.edittext_a_title));
        mEditText=((EditText)findViewById(R.id.edittext_a_edittext));
        mImageView=((ImageView)findViewById(R.id.edittext_a_action));
        
        mLinearBackground.setBackgroundDrawable(CShape.creatSolidShapeDrawable(new float[]{5, 5, 5, 5, 0, 0, 0, 0}, 0xffffffff, new Rect(7,7,7,7)));
        // The title is a Button but is made non-clickable, so it acts only as a label.
        mTitle.setClickable(false);
        mImageView.setVisibility(GONE);
    }
    
    /**
     * Returns the current contents, or an empty string when nothing has been typed.
     */
    public String getText(){
        return mEditText.getText().toString();
    }
    
    public void setStyle1(){
        mLinearBackground.setBackgroundDrawable(CShape.creatSolidShapeDrawable(3.0f, 0xffffffff, new Rect(0,0,0,0), 1, 0xff000000));
    }
    
}
