/*
 * Plays a GIF decoded with Movie. setGifRawResource loads it and resets the start time. onDraw
 * picks the frame from the time elapsed since the first draw, then invalidates itself so drawing
 * repeats while a movie is set.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Gif动画播放器
 * 
 */
public class GifView extends View {

	/** Gif动画 */
	private Movie mMovie;

	/** Movie开始的时间 */
	private long mMovieStart;

	/** 动画时长 */
	private int mDruation;

	private float mX, mY;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMovie != null) {
			long mCurrentAnimationTime = SystemClock.uptimeMillis();

			// Zero marks a fresh movie, so the first draw records the start time and centres the
			// movie in the view.
			if (0 == mMovieStart) {
				mMovieStart = mCurrentAnimationTime;
				mX = (getWidth() - mMovie.width()) / 2;
				mY = (getHeight() - mMovie.height()) / 2;
			}

			// The modulo loops the animation: with a 1200 ms duration, 2500 ms in gives frame time
			// 100.
			int relTime = (int) ((mCurrentAnimationTime - mMovieStart) % mDruation);
			mMovie.setTime(relTime);
			mMovie.draw(canvas, mX, mY);
			invalidate();
		}
	}

	/**
	 * 设置要播放的gif raw资源
	 * 
	 * @param rawResourceId
	 */
	public void setGifRawResource(int rawResourceId) {
		if (rawResourceId <= 0) {
			mMovie = null;
		} else {
			mMovieStart = 0;
			InputStream is = getResources().openRawResource(rawResourceId);
			mMovie = Movie.decodeStream(is);
			mDruation = mMovie.duration();
			// A zero duration becomes 1000, so the modulo in onDraw never divides by zero.
			if (mDruation == 0) {
				mDruation = 1000;
			}
			invalidate();
		}
	}

}
