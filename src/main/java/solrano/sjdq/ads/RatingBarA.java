/*
 * Wraps a RatingBar inflated from rating_bar_a and sized to the height of the rating_a_select
 * drawable. BaseLinearLayout runs initView before initArrt, so mRatingBar exists when the
 * styleable attributes are applied.
 */
package solrano.sjdq.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RatingBar;

import solrano.sjdq.R;
import solrano.sjdq.coustom.view.Params;

public class RatingBarA extends BaseLinearLayout
{
	public RatingBar mRatingBar;
	public RatingBarA(Context context,AttributeSet attrs)
	{
		super(context, attrs);
	}
	public RatingBarA(Context context)
	{
		super(context);
	}
	@Override
	protected void initArrt(AttributeSet attrs) 
	{
		// With null attrs from the one-argument constructor, every lookup below returns its
		// default.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RatingBarA);
		int numStar = a.getInt(0, 5);
		mRatingBar.setNumStars(numStar);
		// Lit stars default to 3 and are capped at the star count; with 4 stars, a value of 6
		// becomes 4.
		int numLightUp = a.getInt(1, 3);
		mRatingBar.setRating(Math.min(numLightUp, numStar));
		// A step of 0.5 allows half stars.
		mRatingBar.setStepSize(0.5f);
		boolean isIndicator = a.getBoolean(2, false);
		mRatingBar.setIsIndicator(isIndicator);
	}

	@Override
	protected void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.rating_bar_a, this);
		setInnerView(findViewById(R.id.inner));
		
		mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
		int height = getContext().getResources().getDrawable(R.drawable.rating_a_select).getIntrinsicHeight();
		// The first argument, -2, is the value of WRAP_CONTENT, used here for the width.
		mRatingBar.setLayoutParams(Params.getLinearParams(-2, height, 0));
	}

	@Override
	protected void initData() 
	{
		
	}

	@Override
	protected void initAction() 
	{
		
	}
	public void setIsIndicator(boolean isIndicator)
	{
		mRatingBar.setIsIndicator(isIndicator);
	}
	public void setRating(float rating)
	{
		mRatingBar.setRating(rating);
	}
}
