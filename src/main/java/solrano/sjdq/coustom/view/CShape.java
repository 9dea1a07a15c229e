/*
 * Builds rounded-rectangle ShapeDrawables through a chain of creatSolidShapeDrawable overloads
 * that all end in the six-argument array form. A missing background colour defaults to white,
 * missing stroke arguments become null, and a single radius is spread over all eight corner
 * values. The result is a MyShapeDrawable. It paints its canvas colour first, then the fill, then
 * an outline only after its stroke paint has been requested.
 */
package solrano.sjdq.coustom.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class CShape {
	
	static public ShapeDrawable creatSolidShapeDrawable(
			int backColor,
			float[] outerRounds,
			int color,
			Rect padding,
			Integer strokeWidth,
			Integer strokeColor) {
		// RoundRectShape takes eight radii, an x and y pair per corner. Null gives eight zeros,
		// which means square corners. Four values are each doubled, so {8,0,0,8} becomes
		// {8,8,0,0,0,0,8,8}. Any other length passes through unchanged.
		if (null == outerRounds )
			outerRounds = new float[8];
		else if (4 == outerRounds.length) {
			float[] newOuterRounds = new float[8];
			int i = 0, j = 0;
			while (i < 4) {
				newOuterRounds[j++] = outerRounds[i];
				newOuterRounds[j++] = outerRounds[i++];
			}
			outerRounds = newOuterRounds;
		}
		
		MyShapeDrawable shapeDrawable = new MyShapeDrawable(new RoundRectShape(outerRounds, null, null), backColor);
		// Sets the fill colour of the shape; backColor is separate and is painted behind the
		// shape.
		shapeDrawable.getPaint().setColor(color);
		shapeDrawable.setPadding(padding);
		// The outline needs both stroke arguments. Requesting the stroke paint is what turns
		// outline drawing on, so if either argument is null no outline is drawn.
		if (null != strokeColor && null != strokeWidth) {
			shapeDrawable.getStrokePaint().setColor(strokeColor);
			shapeDrawable.getStrokePaint().setStrokeWidth(strokeWidth);
		}
		
		return shapeDrawable;
	}
	
	static public ShapeDrawable creatSolidShapeDrawable(
			float[] outerRounds,
			int color,
			Rect padding,
			Integer strokeWidth,
			Integer strokeColor) {
		return creatSolidShapeDrawable(Color.WHITE, outerRounds, color, padding, strokeWidth, strokeColor);
	}
	static public ShapeDrawable creatSolidShapeDrawable(
			int backColor,
			float[] outerRounds,
			int color,
			Rect padding) {
		return creatSolidShapeDrawable(backColor, outerRounds, color, padding, null, null);
	}
	static public ShapeDrawable creatSolidShapeDrawable(
			float[] outerRounds,
			int color,
			Rect padding) {
		return creatSolidShapeDrawable(outerRounds, color, padding, null, null);
	}
	static public ShapeDrawable creatSolidShapeDrawable(
			int backColor,
			float outerR,
			int color,
			Rect padding,
			Integer strokeWidth,
			Integer strokeColor) {
		// All eight values take the same radius, giving every corner a circular radius of outerR.
		float[] outerRounds = new float[8];
		int i = 0;
		while (i < 8)
			outerRounds[i++] = outerR;
		return creatSolidShapeDrawable(backColor, outerRounds, color, padding, strokeWidth, strokeColor);
	}
	
	static public ShapeDrawable creatSolidShapeDrawable(
			float outerR,
			int color,
			Rect padding,
			Integer strokeWidth,
			Integer strokeColor) {
		return creatSolidShapeDrawable(Color.WHITE, outerR, color, padding, strokeWidth, strokeColor);
	}
	
	static public ShapeDrawable creatSolidShapeDrawable(
			int backColor,
			float outerR,
			int color,
			Rect padding) {
		return creatSolidShapeDrawable(backColor, outerR, color, padding, null, null);
	}
	
	static public ShapeDrawable creatSolidShapeDrawable(
			float outerR,
			int color,
			Rect padding) {
		return creatSolidShapeDrawable(outerR, color, padding, null, null);
	}
	
	public static class MyShapeDrawable extends ShapeDrawable{
		
		private Paint mStrokePaint = null;
		private boolean mIsDarwStroke = false;//是否绘制轮廓
		private int mCanvasColor;//画布背景色
		private PaintFlagsDrawFilter mPfd;
		
		public MyShapeDrawable(Shape shape, int canvasColor) {
			super(shape);
			// This filter adds anti-aliasing and bitmap filtering to every paint drawn on the
			// canvas, including the fill paint.
			mPfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
			mStrokePaint.setStyle(Paint.Style.STROKE);
			// Stroke width stays at 1 pixel unless the caller changes it through getStrokePaint.
			mStrokePaint.setStrokeWidth((float)1.0);
			mCanvasColor = canvasColor;
		}
		
		// 红绿蓝线性渐变
		public static Shader makeLinear() {
			// A vertical gradient across 50 pixels that mirrors beyond that span.
			return new LinearGradient(0, 0, 0, 50, new int[] {
			Color.RED, Color.GREEN, Color.BLUE },null, Shader.TileMode.MIRROR);
		}
		
		// 取得轮廓画笔并启用轮廓绘制
		public Paint getStrokePaint(){
			mIsDarwStroke = true;
			return mStrokePaint;
		}
		/**
		 * drawColor covers the canvas's current clip, so the canvas colour shows around the
		 * rounded corners. The outline is drawn over the fill with the same shape.
		 */
		protected void onDraw(Shape shape, Canvas canvas, Paint paint){
			canvas.setDrawFilter(mPfd);
			canvas.drawColor(mCanvasColor);
			shape.draw(canvas, paint);
			if(mIsDarwStroke) {
				shape.draw(canvas, mStrokePaint);
			}
		}
	};

}
