/*
 * Paints up to four text tips over this ImageView's image. The setTips methods store text in a
 * four-slot array by index and invalidate the view. onDraw then draws each non-null slot over a
 * tip_background drawable, stacking the slots 15 px apart by index. Each tip is placed toward the
 * right, but no further than lets its padded box fit inside the view width. Passing null clears a
 * slot at the next draw.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import solrano.sjdq.R;

public class IconWithTips extends ImageView {

	private Paint mPaint;
	/**
	 *图片周围文字解说,0-上,1-右,2-左,3-下;
	 */
	private String mText[]=new String[4];
	
	public IconWithTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public IconWithTips(Context context){
		super(context);
		initView();
	}
	
	public void initView(){
		this.mPaint=new Paint();
		this.mPaint.setAntiAlias(true);
		this.mPaint.setStrokeWidth(1);
		this.mPaint.setStrokeCap(Paint.Cap.ROUND);
		this.mPaint.setTextSize(14);
	}
	
	private void setTip(int direction,String text,int backgroundResource){
		this.mText[direction]=text;
		// invalidate schedules onDraw, which reads the whole array again.
		invalidate();
	}
	
	/**
	 * 父视图上显示提示信息
	 * 
	 * @param text--内容
	 * @param backgroundResource--背景id
	 */
	public void setTips0(String text,int backgroundResource){
		setTip(0, text, backgroundResource);
	}
	
	/**
	 * 父视图右边显示提示信息
	 * 
	 * @param text--内容
	 * @param backgroundResource--背景id
	 */
	public void setTips1(String text,int backgroundResource){
		setTip(1, text, backgroundResource);
	}
	
	/**
	 * 父视图左边显示提示信息
	 * 
	 * @param text--内容
	 * @param backgroundResource--背景id
	 */
	public void setTips2(String text,int backgroundResource){
		setTip(2, text, backgroundResource);
	}
	
	/**
	 * 父视图下边显示提示信息
	 * 
	 * @param text--内容
	 * @param backgroundResource--背景id
	 */
	public void setTips3(String text,int backgroundResource){
		setTip(3, text, backgroundResource);
	}
	
	/**
	 * 父视图上显示提示信息
	 * 
	 * @param text--内容
	 */
	public void setTips0(String text){
		setTip(0, text, -1);
	}
	
	/**
	 * 父视图右边显示提示信息
	 * 
	 * @param text--内容
	 */
	public void setTips1(String text){
		setTip(1, text, -1);
	}
	
	/**
	 * 父视图左边显示提示信息
	 * 
	 * @param text--内容
	 */
	public void setTips2(String text){
		setTip(2, text, -1);
	}
	
	/**
	 * 父视图下边显示提示信息
	 * 
	 * @param text--内容
	 */
	public void setTips3(String text){
		setTip(3, text, -1);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each tip is drawn in its own saved canvas state, placed 15 px lower per slot index.
		for(int i=0;i<mText.length;i++){
			String text=mText[i];
			if(text!=null){
				// Restoring also undoes the translations made inside showText, so each tip starts
				// again from the view's origin.
				int saveCount=canvas.save();
				canvas.translate(0, 15*(i+1));
				showText(canvas,text,null);
				canvas.restoreToCount(saveCount);
			}
		}
	}
	
	private Rect adjustBounds(Rect bounds){
		Rect bcakBounds=new Rect(bounds);
		// Grows the text bounds by 14 px in width and height while keeping the top-left corner,
		// leaving room around the text. Example: (0,-10,40,3) becomes (0,-10,54,17).
		bcakBounds.right=bounds.left+bounds.width()+14;
		bcakBounds.bottom=bounds.top+bounds.height()+14;
		return bcakBounds;
	}
	
	
	private void showText(Canvas canvas,String text,Paint.Align align){
		Rect bounds=new Rect();
		// getTextBounds measures from the baseline, so top is negative; the background box and the
		// text drawn at y 0 share that origin.
		mPaint.getTextBounds(text, 0, text.length(), bounds);
		
		//获取提示背景资源
		Drawable drawable=getContext().getResources().getDrawable(R.drawable.tip_background);
		Rect adjustedBounds=adjustBounds(bounds);
		drawable.setBounds(adjustedBounds);
		
		// Reads the image drawable's bounds, so an image must be set before any tip is drawn.
		Rect drawableRect=this.getDrawable().getBounds();
		// x is the smaller of two values. One is the right-aligned position: view width minus box
		// width, never below 0. The other is 6 px left of the centered image's right edge.
		// Example: with view 200, image 100 and box 60, min(144, 140) gives 140.
		int xOffest=Math.max(this.getWidth()-adjustedBounds.width(), 0);
		int collpse=Math.max((this.getWidth()+drawableRect.width())/2-6, 0);//折角质中
		canvas.translate(Math.min(collpse, xOffest), 0);
		drawable.draw(canvas);
		// Moves 5 px right and down so the text begins inside the background box.
		canvas.translate(5, 5);
		mPaint.setColor(Color.BLACK);
		canvas.drawText(text, 0, 0, mPaint);
	}
}
