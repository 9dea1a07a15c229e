/*
 * Draws a circular progress ring with the current number in its middle. setProgress stores a value
 * and postInvalidate queues a redraw, so a worker thread can report progress. Progress and max are
 * read and written under the object lock. Drawing uses fixed pixel coordinates, so the ring fills
 * about a 66-pixel square whatever the view's size.
 */
package com.zenritro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
	private int max = 100;
	private int progress;
	private Paint paint = new Paint();
	private RectF oval = new RectF();

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Negative values throw, and values above max are clamped: for example, 130 with max 100
	 * stores 100.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0)
			throw new IllegalArgumentException("progress not less than 0");
		if (progress > max)
			progress = max;
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		this.max = max;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#E2E2E2"));
		paint.setStrokeWidth(5);
		paint.setStyle(Paint.Style.STROKE);
		// Grey track: a circle centered at (33,33) with radius 30 and a 5-pixel stroke. The blue
		// arc's box from 3 to 63 traces the same circle.
		canvas.drawCircle(33, 33, 30, paint);
		paint.setColor(Color.parseColor("#1a81fe"));
		oval.set(3, 3, 63, 63);
		// The sweep starts at twelve o'clock (-90 degrees). For example, progress 25 of 100 gives
		// 0.25*360 = 90 degrees, a clockwise quarter ring.
		canvas.drawArc(oval, -90, (float) progress / max * 360, false, paint);
		// Reset drops the stroke style and colors set above before the text is drawn.
		paint.reset();
		paint.setStrokeWidth(3);
		paint.setTextSize(24);
		paint.setColor(Color.parseColor("#D0D0D0"));
		// At full progress a waiting label replaces the number.
		if (progress == max)
			canvas.drawText("等待..", 12, 39, paint);
		else
			canvas.drawText(progress+"", 20, 39, paint);
	}
}
