/*
 * Shows an image in a dialog with a download button. The current dialog and its URL are kept in
 * static fields so the static entry points and the click listener share them. deanlDialog always
 * creates and shows a new dialog, inflates its layout and wires the button with type 0 for bitmaps
 * or 1 for GIFs. showDialog with a bitmap sizes it into the view; with a null bitmap it inserts a
 * progress placeholder and hides the button until updateDialog delivers the image. Cancelling
 * stops later updates, and the button copies the cached file into the image directory, then closes
 * the dialog.
 */
package com.solrano.daquan.information.lxtc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.koushikdutta.ion.Ion;
import com.solrano.daquan.data.lxtc.bean.GifBean;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.sjgsparts.R;

import java.io.File;

/**
 * 图片点击加载dialog
 */

public class ImageDialog extends Dialog {

	protected View mMainView, mDownView, mProgressView;
	/**
	 * Only the newest dialog is kept; each deanlDialog call replaces it, so updateDialog and the
	 * download click act on that one.
	 */
	private static ImageDialog dialog;
	/**
	 * URL of the image last opened; saveImage maps it to the downloaded file to copy.
	 */
	private static String url;
	private boolean enableUpdate = true;

	public static void showDialog(final Context context, Bitmap bmp, String url) {
		// Type 0 marks a still image, saved with a .jpg extension.
		deanlDialog(context, 0, url);
		if (bmp == null) {
			ViewGroup root = (ViewGroup) dialog.mMainView
					.findViewById(R.id.jdq_sjzx_content_click_dialog_main);
			RelativeLayout rl = new RelativeLayout(context);
			// The placeholder is four fifths of the screen width and 300 pixels high; the context
			// must be an Activity or the cast throws ClassCastException.
			int width = Global.getDisplayWidth((Activity) context) * 4 / 5;
			rl.setLayoutParams(new LinearLayout.LayoutParams(width, 300));
			ProgressBar pbar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmall);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			pbar.setLayoutParams(p);
			rl.addView(pbar);
			// Index 0 puts the placeholder before the layout's existing children.
			root.addView(rl, 0);
			dialog.mProgressView = rl;
			dialog.mDownView.setVisibility(View.GONE);

		} else {
			dialog.resetImageSize(context, bmp);
		}
	}

	public static void deanlDialog(final Context context, final int type,
			String url) {
		ImageDialog.url = url;
		dialog = new ImageDialog(context);
		// The dialog is shown before its content exists; the inflated view is attached at the end
		// through setContentView.
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog.mMainView = mInflater.inflate(
				R.layout.sjdq_sjzx_content_click_img_show, null);
		dialog.mDownView = dialog.mMainView
				.findViewById(R.id.jdq_sjzx_content_click_show_btn);
		dialog.mDownView.setOnClickListener(new PicDownClick(type, context));
		dialog.mDownView
				.setBackgroundResource(R.drawable.sjdq_sjzx_content_pic_down);

		dialog.getWindow().setContentView(dialog.mMainView);
	}

	public static void showDialog(Context context, final GifBean gifBean,
			String url) {
		// Type 1 marks a GIF, saved with a .gif extension.
		deanlDialog(context, 1, url);
		dialog.showGif(gifBean, context);
	}

	public void showGif(final GifBean gifBean, final Context context) {
		ImageView gifView = (ImageView) mMainView
				.findViewById(R.id.jdq_sjzx_content_click_show_img);
		// gifBean.file is loaded through Ion as a bitmap, resized to gifBean.with by
		// gifBean.height and centre-cropped into the image view.
		Ion.with(context).load(gifBean.file).withBitmap().resize(gifBean.with, gifBean.height)
				.centerCrop().intoImageView(gifView);
	}

	public static void updateDialog(Context context, Bitmap bitmap) {
		// Once the dialog has been cancelled, a bitmap that arrives late is ignored.
		if (!dialog.enableUpdate) {
			return;
		}
		if (bitmap != null) {
			// mProgressView is set only by the null-bitmap showDialog path, so this branch needs
			// that path to have run first.
			dialog.mProgressView.setVisibility(View.GONE);
			dialog.mDownView.setVisibility(View.VISIBLE);

			dialog.resetImageSize(context, bitmap);
		} else {
			// On a null bitmap the placeholder stays and the failure text is shown.
			dialog.mMainView.findViewById(
					R.id.jdq_sjzx_content_click_fail_down_text).setVisibility(
					View.VISIBLE);
		}

	}

	public ImageDialog(final Context context) {
		super(context);
		// The window wraps its content instead of filling the screen.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutParams);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 取消后不再更新图片
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				enableUpdate = false;
			}
		});
	}

	protected void resetImageSize(Context context, Bitmap bmp) {
		ImageView mImgImage = (ImageView) mMainView
				.findViewById(R.id.jdq_sjzx_content_click_show_img);
		int width = Global.getDisplayWidth((Activity) context);
		int height = Global.getDisplayHeight((Activity) context) * 4 / 5;

		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();

		// Fits the bitmap to four fifths of the screen width, then caps the height at four fifths
		// of the screen height. On a 1080x1920 screen with a 400x1000 bitmap: w=864,
		// h=1000*864/400=2160, which exceeds 1536, so h=1536 and w=400*1536/1000=614.
		int w = width * 4 / 5;
		int h = bmpH * w / bmpW;

		if (h > height) {
			h = height;
			w = bmpW * h / bmpH;
		}
		mImgImage.getLayoutParams().width = w;
		mImgImage.getLayoutParams().height = h;
		if (bmp != null) {
			mImgImage.setImageBitmap(bmp);
		}
	}

	public static void saveImage(final Context mContext, String ex) {
		FileUtils fileUtils = new FileUtils();
		File file = new File(fileUtils.getBigImagePath(url));
		String dir = fileUtils.getImageSaveDirectory();
		// The copy keeps the cached file's name with ex appended and is placed in the image save
		// directory.
		String filePath = dir + File.separator + file.getName() + ex;
		File cfile = new File(filePath);
		// An existing copy is reported and left as it is, never overwritten.
		if (cfile.exists()) {
			ToastHelper.showShortMsg(mContext, "图片已经存在于" + dir + "路径下...");
			return;
		}
		IoUtils.createFile(cfile);
		boolean suc = fileUtils.saveDownloadFile(file, cfile);
		if (suc) {
			ToastHelper.showShortMsg(mContext, "图片已经成功保存在" + dir + "路径下...");
		} else {
			ToastHelper.showShortMsg(mContext, "下载失败！");
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch cancels the dialog, which also fires the cancel listener and stops updates.
		this.cancel();
		return false;
	}

	static class PicDownClick implements View.OnClickListener {
		private int type;
		private Context context;

		public PicDownClick(int type, Context context) {
			this.type = type;
			this.context = context;
		}

		@Override
		public void onClick(final View v) {
			if (type == 0) {
				saveImage(context, ".jpg");
			} else if (type == 1) {
				saveImage(context, ".gif");
			}

			// Closes the current static dialog after the save, whether or not it succeeded.
			dialog.dismiss();
		}
	}
}
