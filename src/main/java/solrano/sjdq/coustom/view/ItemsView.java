/*
 * Draws a vertical stack of horizontal bars, one per value in mRes, each as a background track
 * with a coloured fill whose length depends on its value. setResources picks the mode. The
 * three-argument form stores left labels and a right suffix and sets total to the sum of the
 * values, so each fill shows that value's share of the sum. The one-argument form sets total to
 * -1, so onDraw switches to drawTextInItem, which reads values as percentages and prints them over
 * the bar. measureMaxTexts runs from both setters and from onSizeChanged, and derives bar height,
 * text size and text widths.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ItemsView extends View {

	/**
	 * 文本最大长度
	 */
	private float leftMaxLen, rightMaxLen;

	/**
	 * 文本内容
	 */
	private String[] mLeftTexts;
	/**
	 * 数据内容
	 */
	private int[] mRes;

	/**
	 * Suffix appended to each value on the right; its width, plus room for the digits, is reserved
	 * in rightMaxLen.
	 */
	private String mRightText;

	/**
	 * 每块长度
	 */
	private int mItemW, mItemH;
	/**
	 * 文本颜色：0 - left, 1 - right.
	 */
	private int[] mTextColors;

	/**
	 * Item 颜色：0-背景, 1-前景.
	 */
	private int[] mItemColors;
	/**
	 * 总结果.
	 */
	private int total;

	private Paint mPaint = new Paint();

	public ItemsView(Context context) {
		this(context, null);
	}

	public ItemsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mPaint.setAntiAlias(true);

		mTextColors = new int[2];
		mItemColors = new int[2];

		setDefault();
		// Gives drawOneItem a non-zero divisor until setResources replaces it; -1 is kept for
		// percentage mode.
		total = 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until setResources supplies values.
		if (mRes == null || mRes.length <= 0) {
			return;
		}

		boolean left = mLeftTexts != null && mLeftTexts.length > 0;
		boolean right = !TextUtils.isEmpty(mRightText);
		int curY;

		// first part.
		curY = mItemH / 2;
		// Rows start half a bar down and step by 1.5 bar heights, leaving half a bar of gap after
		// each bar. With a height of 300 and 4 rows, mItemH is 50 and rows start at y = 25, 100,
		// 175 and 250, so the last bar ends at 300.
		for (int i = 0; i < mRes.length; i++) {

			// total is -1 only after setResources(int[]).
			if (total == -1) {
				drawTextInItem(canvas, i, curY);
			} else {
				// draw one.
				drawOneItem(canvas, i, curY, left, right);
			}
			curY += mItemH * 3 / 2;
		}

	}

	/**
	 * 右侧的文本在背景item内部.
	 * 
	 * @param canvas
	 * @param i
	 * @param curY
	 */
	private void drawTextInItem(Canvas canvas, int i, int curY) {
		float start;
		float end;

		mPaint.setColor(mItemColors[0]);
		// The track begins after the widest left label plus half a bar height of gap (integer
		// division).
		start = leftMaxLen + mItemH / 2;
		end = start + mItemW;
		canvas.drawRect(start, curY, end, curY + mItemH, mPaint);
		mPaint.setColor(mItemColors[1]);
		// The value is read as a percent, so 40 fills 40% of mItemW.
		end = start + (float) (mItemW * (mRes[i] * 1.0 / 100));
		canvas.drawRect(start, curY, end, curY + mItemH, mPaint);

		// In this mode leftMaxLen is 0 because the labels were cleared, so the label starts at the
		// middle of the track.
		start = leftMaxLen + mItemW / 2;
		// The text size equals mItemH, so this puts the baseline on the bar's bottom edge.
		curY += mPaint.getTextSize();
		mPaint.setColor(Color.WHITE);
		canvas.drawText(mRes[i] + "%", start, curY, mPaint);
	}

	/**
	 * 一般模式.
	 * 
	 * @param canvas
	 * @param i
	 * @param curY
	 * @param left
	 * @param right
	 */
	private void drawOneItem(Canvas canvas, int i, int curY, boolean left,
			boolean right) {
		float start;
		float end;

		// item background.
		mPaint.setColor(mItemColors[0]);
		start = leftMaxLen + mItemH / 2;
		end = start + mItemW;
		canvas.drawRect(start, curY, end, curY + mItemH, mPaint);

		// result part.
		mPaint.setColor(mItemColors[1]);
		// For values 1 and 3, total is 4, so the second bar fills 3/4 of mItemW.
		end = start + (float) (mItemW * (mRes[i] * 1.0 / total));
		canvas.drawRect(start, curY, end, curY + mItemH, mPaint);

		// text.
		curY += mPaint.getTextSize();
		if (left) {
			// Right-aligns every label to the widest one; mLeftTexts needs an entry for each index
			// of mRes.
			start = leftMaxLen - mPaint.measureText(mLeftTexts[i]);
			mPaint.setColor(mTextColors[0]);
			canvas.drawText(mLeftTexts[i], start, curY, mPaint);
		}

		if (right) {
			// The suffix text starts one bar height past the track's left start plus mItemW, which
			// leaves about half a bar of gap after the track.
			start = leftMaxLen + mItemW + mItemH;
			mPaint.setColor(mTextColors[1]);
			canvas.drawText(mRes[i] + mRightText, start, curY, mPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// measureMaxTexts then recomputes mItemW with the new height, so the value set here is
		// replaced.
		mItemW = (int) (getWidth() - leftMaxLen - rightMaxLen);
		measureMaxTexts();
	}

	/**
	 * 设置文本颜色.
	 * 
	 * @param left
	 * @param right
	 */
	public void setTextColor(int left, int right) {
		mTextColors[0] = left;
		mTextColors[1] = right;
	}

	/**
	 * 设置背景颜色.
	 * 
	 * @param bg
	 * @param progress
	 */
	public void setItemColor(int bg, int progress) {
		mItemColors[0] = bg;
		mItemColors[1] = progress;
	}

	/**
	 * 恢复默认.
	 */
	public void setDefault() {
		mTextColors[0] = Color.BLACK;
		mTextColors[1] = Color.BLACK;

		mItemColors[0] = 0xffe5e5e5;
		mItemColors[1] = 0xff65c6e3;
		// Requests a redraw with the restored colours; this also runs from the constructor.
		invalidate();
	}

	public void setResources(String[] lefts, int[] datas, String right) {
		mLeftTexts = lefts;
		mRes = datas;
		mRightText = right;
		if (mRes != null && mRes.length > 0) {
			// The sum becomes the divisor for each bar's fill.
			total = 0;
			for (int i = 0; i < mRes.length; i++) {
				total += mRes[i];
			}
		} else {
			total = 1;
		}

		measureMaxTexts();
		invalidate();
	}

	public void setResources(int[] datas) {
		// -1 selects percentage drawing in onDraw.
		total = -1;
		mRes = datas;
		mLeftTexts = null;
		mRightText = null;
		measureMaxTexts();
		invalidate();
	}

	private void measureMaxTexts() {
		if (mRes != null && mRes.length > 0) {
			// Gives n rows of height h plus half a gap each, filling the view: 2*h/(3n) with
			// integer division.
			mItemH = getHeight() * 2 / (mRes.length * 3);
			mPaint.setTextSize(mItemH);
		}

		leftMaxLen = 0;
		rightMaxLen = 0;

		if (!TextUtils.isEmpty(mRightText)) {
			rightMaxLen = mPaint.measureText(mRightText);

			// Adds the width of one "0" per digit of total. For total 250 the loop goes 250 to 25
			// to 2 to 0, so count is 3.
			int count = 0;
			int tmp = total;
			while (tmp > 1) {
				count++;
				tmp /= 10;
			}
			rightMaxLen += mPaint.measureText("0") * count;
		}

		if (mLeftTexts != null && mLeftTexts.length > 0) {
			for (int i = 0; i < mLeftTexts.length; i++) {
				// Keeps the widest label width so labels can be right-aligned to it.
				leftMaxLen = Math.max(mPaint.measureText(mLeftTexts[i]),
						leftMaxLen);
			}
		}

		// The extra mItemH covers the half-bar gap on the left and the one-bar offset of the
		// suffix. The suffix therefore ends at leftMaxLen + mItemW + mItemH + rightMaxLen, which
		// equals the view width.
		mItemW = (int) (getWidth() - leftMaxLen - rightMaxLen - mItemH);
	}
}
