/*
 * Horizontal strip of IconTextView boxes built from image resources, titles or both. It forwards
 * each box click to an AdapterView.OnItemClickListener, passing the box's child index as position.
 * setAdapter creates one box per entry through addView, which applies any background, text colours
 * and margin stored earlier, so those setters have to be called before setAdapter.
 * setClickedViewDisable keeps at most one box disabled: it re-enables the box tracked in mPreView
 * and disables the new one. setDefaultDisable names a position to disable while the boxes are
 * built. The listener has to be set before any box is clicked.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>1.选中某个view（等价于点击），回调 OnItemClickListener 的 onItemClick (各个属性参见该方法)
 
 * <li>2.设置选中某个view（等价于选中）之后禁用再次触发选中动作.
 * </ul>
 */
public class LinearBar extends LinearLayout {
	// 每个BOX
	private List<IconTextView> iconTextViews;
	// 点击监听器响应方法
	private AdapterView.OnItemClickListener mItemClickListener;
	// 上个点击view
	private View mPreView;
	/**
	 * When null, boxes keep their own background.
	 */
	private Integer mBackgroundResourceId = null;
	/**
	 * Normal and disabled colours, passed to each box.
	 */
	private int[] mTextColors = null;
	// 默认禁用position
	private Integer mDefaultDisablePosition = null;
	/**
	 * Only the left and right margins are set, each half of the spacing.
	 */
	private Rect mMagin = null;

	public LinearBar(Context context) {
		super(context);
		// Full width, 40 pixels high; these params are applied in both constructors.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 40));
		iconTextViews = new ArrayList<IconTextView>();
	}

	public LinearBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 40));
		iconTextViews = new ArrayList<IconTextView>();

	}

	public void setDefaultDisable(int position) {
		if (!isDefaultDisableSeted()) {
			// Only the first call takes effect; later positions are ignored.
			this.mDefaultDisablePosition = position;
		}
	}

	/**
	 * 设置每个box之间间隔.
	 * 
	 * @param spacing
	 */
	public void setHorizontalSpacing(int spacing) {
		// Halving gives neighbouring boxes the full spacing between them: spacing 10 gives 5 on
		// each side, so 10 lies between two boxes.
		spacing = spacing / 2;
		mMagin = new Rect(spacing, 0, spacing, 0);
	}

	public void setAdapter(int backgroundResource, int[] imageResources) {
		setAdapter(backgroundResource, imageResources, null);
	}

	public void setAdapter(int backgroundResource, String[] title) {
		setAdapter(backgroundResource, null, title);
	}

	/**
	 * 根据图片和文字初始化 如果图片资源没有设置，为null，如果文字没有设置 为null 
	 */
	public void setAdapter(int backgroundResource,
			int[] imageResources, String[] title) {
		mBackgroundResourceId = backgroundResource;
		// When both arrays are given, titles are read by image index, so title must be at least as
		// long as imageResources.
		if (imageResources != null && title != null) {
			// 图片和文字
			for (int i = 0, sum = imageResources.length; i < sum; i++) {
				IconTextView iconTextView = addView(imageResources[i], title[i]);
				iconTextViews.add(iconTextView);
			}
		} else if (imageResources != null) {
			// 仅图片
			for (int imageResourceId : imageResources) {
				IconTextView iconTextView = addView(imageResourceId, null);
				iconTextViews.add(iconTextView);
			}
		} else if (title != null) {
			// 仅文字
			for (String ele : title) {
				IconTextView iconTextView = addView(null, ele);
				iconTextViews.add(iconTextView);
			}
		}
		// addView has already disabled this child if its position matched. Passing the same view
		// again only disables it again.
		if (isDefaultDisableSeted()) {
			setClickedViewDisable(getChildAt(mDefaultDisablePosition));
		}
		initAction();
	}
	
	/**
	 * Re-attaches a click listener to every child with its current index, so positions follow the
	 * present child order.
	 */
	private void initAction() {
		int sum = getChildCount();
		for (int i = 0; i < sum; i++) {
			final int p = i;
			final View view = getChildAt(p);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The parent argument is null, so the listener cannot rely on it.
					mItemClickListener.onItemClick(null, view, p, view.getId());
				}
			});
		}
	}

	public IconTextView addView(Integer imageResourceId, String txt) {
		IconTextView iconTextView = new IconTextView(getContext(), imageResourceId, txt);
		if (mBackgroundResourceId != null) {
			iconTextView.setBackgroundResource(mBackgroundResourceId);
		}
		if (mTextColors != null) {
			iconTextView.setTextColor(mTextColors);
		}
		if (mMagin != null) {
			iconTextView.setMagin(mMagin);
		}
		iconTextView.setGravity(Gravity.CENTER);
		addView(iconTextView);
		// The position is the child index at the time of adding.
		final int p = getChildCount() - 1;
		final View view = getChildAt(p);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mItemClickListener.onItemClick(null, view, p, view.getId());
			}
		});
		// Disables the default position as soon as that box is built.
		if (mDefaultDisablePosition != null && p == mDefaultDisablePosition) {
			setClickedViewDisable(view);
		}
		return iconTextView;
	}

	private boolean isDefaultDisableSeted() {
		return mDefaultDisablePosition != null;
	}

	public void setClickedViewDisable(View v) {
		// The previous box is re-enabled unless it is the one being disabled again.
		if (mPreView != null && v != mPreView) {
			mPreView.setEnabled(true);
		}
		v.setEnabled(false);
		mPreView = v;
	}

	public void setClickedViewDisable(int position) {
		setClickedViewDisable(getChildAt(position));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	public void setTextColors(int state_normal, int state_disable) {
		mTextColors = new int[] { state_normal, state_disable };
	}

	public int[] getTextColors() {
		return mTextColors;
	}

	public void setChildBackgroundResource(Integer backgroundResourceId) {
		this.mBackgroundResourceId = backgroundResourceId;
	}

	public void clearDisableView() {
		if (mPreView != null) {
			// mPreView is kept, so the next setClickedViewDisable still treats this box as the
			// previous one.
			mPreView.setEnabled(true);
		}
	}

	public List<IconTextView> getIconTextViews() {
		return iconTextViews;
	}

	/**
	 * Only replaces the list; the child views already in the strip stay unchanged.
	 */
	public void setIconTextViews(List<IconTextView> iconTextViews) {
		this.iconTextViews = iconTextViews;
	}

}
