/*
 * Builds a panel whose arrow strip sits above a white grid that starts hidden. Tapping the strip
 * toggles the grid through showGridView and hideGridView. Those two methods also swap the arrow,
 * so it points down while the grid is open and up while it is closed. Callers fill the grid
 * through the public mGridView field and can open or close it directly with the same two methods.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import solrano.sjdq.R;

public class GridViewBox extends LinearLayout {
	public GridView mGridView;
	private ImageView mImageView;

	public GridViewBox(Context context) {
		super(context);
		// initView must run before initAction, because the click listener is attached to
		// mImageView, which initView creates.
		initView();
		initAction();
	}
	
	protected void  initView() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout linear = new LinearLayout(getContext());
		linear.setLayoutParams(params);

		mImageView = new ImageView(getContext());
		mImageView.setBackgroundResource(R.drawable.bg_n);
		mImageView.setScaleType(ImageView.ScaleType.CENTER);
		mImageView.setImageResource(R.drawable.arrow_up);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mImageView.setLayoutParams(imageViewParams);

		mGridView = new GridView(getContext());
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mGridView.setLayoutParams(gridViewParams);
		mGridView.setBackgroundColor(Color.WHITE);
		// 默认隐藏
		mGridView.setVisibility(GONE);
		mGridView.setVerticalSpacing(20);
		mGridView.setPadding(0, 13, 0, 13);
		
		linear.addView(mImageView);
		linear.addView(mGridView);
		linear.setOrientation(VERTICAL);
		setOrientation(VERTICAL);
		// Bottom gravity places the inner column at this view's lower edge whenever this view is
		// taller than the column.
		setGravity(Gravity.BOTTOM);
		addView(linear);
	}

	protected void initAction() {
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle reads the grid's own visibility rather than a separate flag, so
				// direct calls to showGridView or hideGridView stay in step with it.
				if (mGridView.getVisibility() == VISIBLE) {
					hideGridView();
				} else {
					showGridView();
				}
			}
		});
		
	}
	
	public void showGridView() {
		mGridView.setVisibility(VISIBLE);
		mImageView.setImageResource(R.drawable.arrow_down);
	}
	
	public void hideGridView() {
		mGridView.setVisibility(GONE);
		mImageView.setImageResource(R.drawable.arrow_up);
	}

}
