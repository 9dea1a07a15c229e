/*
 * Static presets for the custom views: an HTML style block, ViewGroup.LayoutParams constants for
 * each fill and wrap combination, divider drawables, a ColorStateList builder, margin and
 * LinearLayout params helpers, a styled-attribute lookup and a face image tag builder. Each
 * LayoutParams constant is one shared instance. A view that changes the instance it was given
 * changes it for every view using the same constant.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import solrano.sjdq.R;

/**
 * 给控件预设值
 * 
 */
public class Params {

	// css样式
	public final static String gCSS = "<style> body,div{margin:4px;padding:4px;}"
			+ "body{ color:#000; line-height:21px; font-size:16px; color:#000000;}"
			+ "a{text-decoration:none;}.clearfix{#zoom:1;} a{ color:#528791;} a:hover{ color:#ed7924;} img{border:1px #dcdcdc solid; padding:3px;} "
			+ "hr{border-bottom:1px #c4d4df solid;} </style>";

	/**
	 * content wrap content wrap
	 */
	public final static ViewGroup.LayoutParams gLayoutPramasWW = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * content wrap parent fill
	 */
	public final static ViewGroup.LayoutParams gLayoutPramasWF = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);

	/**
	 * parent fill content wrap
	 */
	public final static ViewGroup.LayoutParams gLayoutPramasFW = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * parent fill content fill
	 */
	public final static ViewGroup.LayoutParams gLayoutPramasFF = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	/**
	 * 默认就是listview的divider
	 * 
	 * @return
	 */
	public static ColorDrawable getDivider() {
		// A new drawable each call, so bounds set on one do not affect another.
		return new ColorDrawable(0xffdce1e6);
	}

	public static ColorDrawable getDivider(int right, int bottom) {
		ColorDrawable cd = new ColorDrawable(0xffdce1e6);
		// Bounds run from the origin to right and bottom, giving the drawable a fixed size when
		// drawn directly.
		cd.setBounds(0, 0, right, bottom);
		return cd;
	}

	/**
	 * 获取颜色映射列表
	 * 
	 * @param colorPress
	 *            0xffffffff
	 * @param colorFocus
	 * @param colorSelect
	 * @param colorNormal
	 * @param colorDisable
	 * @return
	 */
	public static ColorStateList getColorStateList(int colorPress,
			int colorFocus, int colorSelect, int colorNormal, int colorDisable) {
		// 1.情景数组
		int[][] states = new int[][] { new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_focused },
				new int[] { android.R.attr.state_selected },
				new int[] { android.R.attr.state_enabled },
				new int[] { -android.R.attr.state_checkable // 这个表示没有
				// checkable的状态
				} };
		// 2. 基于state数组长度的色值数组
		int[] colors = new int[] { colorPress, colorFocus, colorSelect, colorNormal,
				colorDisable };
		// 3.状态选择器
		ColorStateList csl = new ColorStateList(states, colors);
		// A ColorStateList takes the first matching entry in order. A pressed, enabled view gets
		// colorPress, and an idle enabled view gets colorNormal. A disabled, non-checkable view
		// falls through to the last entry and gets colorDisable.
		return csl;
	}

	public static void setMagins(ViewGroup.MarginLayoutParams params,
			int left, int top, int right, int bottom) {
		// Mutates the given params in place, overwriting all four margins.
		params.leftMargin = left;
		params.topMargin = top;
		params.rightMargin = right;
		params.bottomMargin = bottom;
	}

	public static int getGalleryItemBackground(Context context) {
		// Reads attributes of the Gallery1 styleable from the context's theme.
		TypedArray typedArray = context.obtainStyledAttributes(R.styleable.Gallery1);

		// Resource id of the styleable's first attribute, or 0 when the theme does not set it.
		int galleryItemBackground = typedArray.getResourceId(0, 0);
		// The array is recycled here and must not be read afterwards.
		typedArray.recycle();

		return galleryItemBackground;
	}

	/**
	 * 表情图片格式
	 * 
	 * @param faceId
	 * @return 表情的img标签,faceId无效时为空串
	 */
	public static final String getFaceUrl(int faceId) {
		// Valid ids run from 1 to the length of FaceSelectView.ResourceID; anything else returns
		// an empty string.
		if (faceId > 0 && faceId <= FaceSelectView.ResourceID.length) {
			// Ids below 10 are zero-padded: 7 becomes "07" and 12 stays "12".
			String txt = String.format(
					"<img src=\"http://faces.example/phone_upload/images/face/%s.gif\"/>",
					faceId > 9 ? faceId + "" : "0" + faceId);
			return txt;
		}
		return "";
	}

	/**
	 * 请使用有参数方法.
	 * 
	 * @param style
	 * @param weight
	 * @return LinearLayout.LayoutParams
	 */
	public static LinearLayout.LayoutParams getLinearParams(String style, int weight) {
		// Matches case-insensitively, first letter for width and second for height: "fw" means
		// fill width and wrap height. Any other string returns null.
		return style.equalsIgnoreCase("ff") ? new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, weight)
				: style.equalsIgnoreCase("fw") ? new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight)
						: style.equalsIgnoreCase("ww") ? new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
								weight)
								: style.equalsIgnoreCase("wf") ? new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.FILL_PARENT, weight)
										: null;
	}

	/**
	 * @param width
	 * @param height
	 * @param weight
	 * @return LinearLayout.LayoutParams
	 */
	public static LinearLayout.LayoutParams getLinearParams(int width, int height,
			int weight) {
		// Passes width, height and weight straight to the LinearLayout.LayoutParams constructor.
		return new LinearLayout.LayoutParams(width, height, weight);
	}
}
