/*
 * A paged emoji picker. setFaceIds splits icon ids into pages sized to the screen, and a
 * fling-less Gallery shows one GridView of GifView cells per page. The PageHintBar lights the
 * selected page. A tap on a cell is converted to its index in the full array and passed to the
 * listener from setOnItemClickListener. The static helpers map that index back to a resource id or
 * a code string.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import solrano.object.Initer;
import solrano.sjdq.R;
import solrano.utils.Global;

public class FaceSelectView extends LinearLayout implements Initer {

	private AdapterView.OnItemClickListener mFaceClickListener;

	private GalleryNoFling mGallery;

	private PageHintBar mPageHintBar;

	// 单个表情图标的大小
	private final int ICON_WIDTH = 80;

	// 表情图标存储在res/drawable*目录下的id号表

	public static int[] ResourceID = { R.drawable.f_1, R.drawable.f_2, R.drawable.f_3, R.drawable.f_4,
		R.drawable.f_5, R.drawable.f_6, R.drawable.f_7, R.drawable.f_8, R.drawable.f_9, R.drawable.f_10,
		R.drawable.f_11, R.drawable.f_12, R.drawable.f_13, R.drawable.f_14, R.drawable.f_15, R.drawable.f_16,
		R.drawable.f_17, R.drawable.f_18, R.drawable.f_19, R.drawable.f_20, R.drawable.f_21, R.drawable.f_22,
		R.drawable.f_23, R.drawable.f_24, R.drawable.f_25, R.drawable.f_26, R.drawable.f_27, R.drawable.f_28,
		R.drawable.f_29, R.drawable.f_30, R.drawable.f_31, R.drawable.f_32, 
	};
	
	/**
	 * Entry i is the code for ResourceID[i]. Both arrays hold 32 entries, which getIconCode relies
	 * on: it checks the index against ResourceID but reads this array.
	 */
	private static final String[] FaceCodeArray = { "[胜利]", "[摆酷]", "[暴汗]",
			"[晕了]", "[大笑]", "[脸红]", "[偷笑]", "[流泪]", "[色色]", "[惊讶]", "[抽烟]",
			"[疑问]", "[调皮]", "[飞吻]", "[愤怒]", "[害羞]", "[别吵]", "[欢迎]", "[微笑]",
			"[睡觉]", "[送花]", "[闭嘴]", "[再见]", "[擦汗]", "[发呆]", "[可怜]", "[抓狂]",
			"[亲亲]", "[鄙视]", "[咒骂]", "[好困]", "[囧囧]"};

	/**
	 * Set by setFaceIds and read later by the adapters.
	 */
	private int mRows;
	private int mMaxFaceSumOneRow;
	private int mMaxFaceSumOnePage;
	private int mPageSum;

	public FaceSelectView(Context context) {
		super(context);
		initView();
		initData();
	}

	public FaceSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGallery.onTouchEvent(event);
	}

	/**
	 * The Gallery sees every event first, so drags turn pages. Move and cancel events do not reach
	 * the children, so a drag over an icon does not act as a tap. Returning true keeps the whole
	 * gesture here.
	 */
	@Override
	// 所有事件都交给Gallery，移动和取消事件不再向子控件分发
	public boolean dispatchTouchEvent(MotionEvent event) {
	    mGallery.onTouchEvent(event);
	    if(event.getAction()!=MotionEvent.ACTION_MOVE && event.getAction()!=MotionEvent.ACTION_CANCEL){
	        super.dispatchTouchEvent(event);
	    }
		return true;
	}

	@Override
	public void initView() {
		this.setOrientation(VERTICAL);
		mGallery = new GalleryNoFling(getContext());

		mGallery.setLayoutParams(Params.getLinearParams("ff", 1));

		mGallery.setSpacing(0);
		mGallery.setFadingEdgeLength(0);
		this.addView(mGallery);

		mPageHintBar = new PageHintBar(getContext());
		mPageHintBar.setLayoutParams(Params.getLinearParams("fw", 0));
		this.addView(mPageHintBar);

		mGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						// Gallery positions start at 0, while the hint bar takes a 1-based page
						// number.
						mPageHintBar.setLightUp(position + 1);
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

	}

	@Override
	public void initData() {
		setFaceIds(ResourceID);
	}

	public void setFaceIds(int[] faceIds) {

		int faceSum = faceIds.length;

		int width = Global.getWidthPixels(getContext());
		// Read only when this runs, so after a rotation the old layout stays until setFaceIds is
		// called again.
		mRows = Global.isOrientationLandscape(getContext()) ? 2 : 3;

		// A width of 480 fits 6 icons per row. Portrait gives 3 rows, so 18 icons per page and (32
		// − 1) / 18 + 1 = 2 pages. A width under 80 makes this 0, and the page-count division
		// throws ArithmeticException. An empty array still yields one empty page, because −1 / 18
		// truncates to 0.
		mMaxFaceSumOneRow = width / ICON_WIDTH;

		mMaxFaceSumOnePage = mMaxFaceSumOneRow * mRows;
		mPageSum = (faceSum - 1) / (mRows * mMaxFaceSumOneRow) + 1;

		List<int[]> faceIdsInPages = new ArrayList<int[]>();
		int[] tmpFaceIds;
		for (int i = 0; i < mPageSum; i++) {
			int srcPos = mMaxFaceSumOnePage * i;
			// The last page takes the remainder: with 32 icons, page 1 gets min(18, 14) = 14.
			int length = Math.min(mMaxFaceSumOnePage, faceSum - srcPos);
			tmpFaceIds = new int[length];
			System.arraycopy(faceIds, srcPos, tmpFaceIds, 0, length);
			faceIdsInPages.add(tmpFaceIds);
		}

		mGallery.setMinimumHeight(mRows * ICON_WIDTH);
		GaAdapter g = new GaAdapter(getContext(), faceIdsInPages);
		mGallery.setAdapter(g);

		mGallery.setGravity(Gravity.TOP);
		mPageHintBar.setTotalPages((mPageSum));

	}

	/**
	 * The stored listener is checked at tap time, so it may be set before or after setFaceIds.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mFaceClickListener = listener;
	}

	public class GalleryNoFling extends Gallery {

		public GalleryNoFling(Context context) {
			super(context);
		}

		/**
		 * Returning false without Gallery's fling handling stops a swipe from carrying momentum
		 * across pages.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;

		}
	}

	public class GaAdapter extends BaseAdapter {
		private Context mContext;

		private List<int[]> mFaceIdsInPages;

		public GaAdapter(Context c, List<int[]> faceIdsInPages) {

			mContext = c;
			mFaceIdsInPages = faceIdsInPages;

		}

		public int getCount() {
			return mFaceIdsInPages.size();

		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A recycled grid keeps its column setup but always gets a fresh FacesAdapter and click
		 * listener for page positionA.
		 */
		public View getView(final int positionA, View convertView,
				ViewGroup parent) {

			GridView gridView;

			if (convertView == null) {
				gridView = new GridView(mContext);
				gridView.setLayoutParams(new Gallery.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gridView.setColumnWidth(ICON_WIDTH);
				gridView.setVerticalFadingEdgeEnabled(false);

				gridView.setNumColumns(mMaxFaceSumOneRow);

			} else {
				gridView = (GridView) convertView;
			}
			gridView.setAdapter(new FacesAdapter(mFaceIdsInPages.get(positionA),positionA));

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int positionB, long id) {

					// Every page before the last is full. So with 18 per page, page 1 cell 3 maps
					// to 1 × 18 + 3 = 21.
					if (mFaceClickListener != null) {

						// 换算成全部表情中的位置
						mFaceClickListener.onItemClick(parent, view,
								positionA * mMaxFaceSumOnePage + positionB, id);
					}

				}
			});

			return gridView;

		}
	}

	public class FacesAdapter extends BaseAdapter {
		int[] mIconResourceIds;
		int mPage=0;
		public FacesAdapter(int[] iconResourceIds,int page) {
			mIconResourceIds = iconResourceIds;
			mPage=page;
		}

		public int getCount() {
			return mIconResourceIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			GifView imageView;
			if (convertView == null) {
				imageView = new GifView(getContext());
				imageView.setMinimumHeight(ICON_WIDTH);
				imageView.setMinimumWidth(ICON_WIDTH);
				imageView.setGifRawResource(mIconResourceIds[position]);
			} else {
				imageView = (GifView) convertView;
				imageView.setGifRawResource(mIconResourceIds[position]);
			}

			return imageView;
		}
	}

	/**
	 * Returns −1 for any index outside ResourceID.
	 */
	public static final int getResourceId(int position) {
		return (position >= 0 && position < ResourceID.length) ? ResourceID[position]
				: -1;
	}
	
	
	/**
	 * Returns the shared array itself, so a caller's changes affect getIconCode.
	 */
	public static String[] getFacecodearray() {
		return FaceCodeArray;
	}
	
	
	public static String getIconCode(int iconPosition) {
		return (iconPosition >= 0 && iconPosition < ResourceID.length) ? FaceCodeArray[iconPosition]
		                                                                : "";
	}

}
