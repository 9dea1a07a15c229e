/*
 * Full-screen image gallery. It reads an array of image URLs, an optional cache directory and a
 * start index from the Intent extras. The images are shown in a WebImgGallery with a save button
 * overlaid in the bottom-right corner. The activity finishes at once unless at least one URL is
 * passed. Saving copies the selected image's cached file to the default save directory under a
 * timestamp name that keeps the URL's suffix.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import solrano.config.PathConfig;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.WebImgGallery;
import solrano.utils.CMessage;
import solrano.utils.FileUtils;
import solrano.utils.Util;

/**
 * @information 全屏图片ACT
 */
public class ImgGalleryAct extends Activity {
	/** 参数常量，图片的URL组 */								public static final String KEY_IMG_URL_ARRAY_BUNDLE = "IMG_URL_ARRAY";
	/** 参数常量，图片缓存目录 */								public static final String KEY_IMG_CACHE_DIR_BUNDLE = "IMG_CACHE_DIR";
	/** 参数常量，默认选择项(从0开始计算) */					public static final String KEY_SELECTION_BUNDLE = "SELECTION";

	private FrameLayout mFrameLayout;															//主布局
	private WebImgGallery mImgGallery;														//图片画廊
	private ImageView mSaveButton;																//保存按钮
	private String[] mImgUrlArray;																//图片链接路径
	private String mImgCachePath;																//图片缓存路径
	private int mDefaultSelection = 0;															//默认选择

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView and initAction read the fields set by getPreDataComeWith, so they only run
		// after it returns true.
		if (getPreDataComeWith()) {
			initView();
			initAction();
		} else {
			finish();
		}
	}


	/**
	 * Returns true only for a non-null, non-empty URL array; a missing cache directory falls back
	 * to PathConfig.WEB_IMG_GALLERY_CACHE_PATH, and a missing selection gives 0.
	 */
	public boolean getPreDataComeWith() {
		boolean ret = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mImgUrlArray = extras.getStringArray(KEY_IMG_URL_ARRAY_BUNDLE);
			mImgCachePath = extras.getString(KEY_IMG_CACHE_DIR_BUNDLE);
			mDefaultSelection = extras.getInt(KEY_SELECTION_BUNDLE, 0);

			if (mImgUrlArray != null && mImgUrlArray.length > 0) {
				ret = true;
				if (mImgCachePath == null)
					mImgCachePath = PathConfig.WEB_IMG_GALLERY_CACHE_PATH;
			}
		}
		return ret;
	}

	public void initView() {
		mFrameLayout = new FrameLayout(this);																																	//主布局
		setContentView(mFrameLayout);

		mImgGallery = new WebImgGallery(this, mImgUrlArray, FrameLayout.LayoutParams.MATCH_PARENT,
				ImageView.ScaleType.FIT_CENTER, mImgCachePath);
		mImgGallery.setImgBackgroundRes(0);  																		// 图片背景
		mImgGallery.setImgShowQulity(1);																			//非流畅
		mImgGallery.mGallery.setSpacing(0);

		mSaveButton = new ImageView(this);																												//保存图标
		mSaveButton.setBackgroundResource(R.drawable.bg_button_i);
		mSaveButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mSaveButton.setImageResource(R.drawable.bi_save);
		mSaveButton.setPadding(27, 24, 0, 0);

		LinearLayout linearLayout = new LinearLayout(this);
		// A full-size transparent layer whose gravity pins the save button to the bottom-right
		// corner over the gallery.
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
		linearLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		linearLayout.addView(mSaveButton);

		mImgGallery.setAutoRotate(true);																														//允许自动旋转
		// Added first so the button layer is drawn above the gallery.
		mFrameLayout.addView(mImgGallery);
		mFrameLayout.addView(linearLayout);

		// The start index is applied only after the gallery has its URLs; it is not range-checked
		// here.
		mImgGallery.mGallery.setSelection(mDefaultSelection);
	}

	public void initAction() {
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 保存原图
				int position = mImgGallery.mGallery.getSelectedItemPosition();																			//当前的第几张图片,数值从0开始
				String srcAdsPath = mImgGallery.getCacheAbsPath(position);																				//缓存文件的绝对路径
				File src = new File(srcAdsPath);
				// Only an image already cached with content can be saved; otherwise the click does
				// nothing and shows no message.
				if (src.exists() && src.length() != 0) {
					String destPath = PathConfig.DEFAULT_IMG_SAVE_PATH;																					//保存到默认目录
					if (FileUtils.openOrCreatDir(destPath)) {
						String srtUrl = mImgGallery.getImgUrl(position);
						// A suffix such as "jpg" becomes ".jpg", giving a name of the current
						// milliseconds plus ".jpg"; a null suffix leaves the name without an
						// extension.
						String suffix = FileUtils.getSuffix(srtUrl);
						if (suffix == null) {
							suffix = "";
						} else {
							suffix = "." + suffix;
						}

						// copyFile signals failure with -1; any other value is reported as saved.
						if (-1 != FileUtils.copyFile(src, new File(destPath),System.currentTimeMillis()+suffix)) {
							CMessage.Show(ImgGalleryAct.this, "原图已保存到 " + destPath);
						} else {
							CMessage.Show(ImgGalleryAct.this, "保存失败");
						}
					}
				}
			}
		});

		// Runs once per opening, on the same cache directory the gallery uses.
		Util.checkFileCount(mImgCachePath, 200, 30);
	}


}
