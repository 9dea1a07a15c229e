/*
 * Shows a bitmap in a dialog with a download button that saves it to external storage. showDialog
 * builds the dialog and inflates img_show. With a bitmap it sizes the image to the screen; with a
 * null bitmap it inserts a progress area and hides the button. updateDialog later puts in the
 * loaded bitmap or reveals an error text. It must come after showDialog, and it has no effect
 * after the dialog is cancelled. The dialog, bitmap, context and id are static, so only the latest
 * dialog is tracked. The context must be an Activity, since sizing casts it.
 */
package solrano.sjdq.coustom.view;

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
import android.widget.Toast;

import solrano.sjdq.R;
import solrano.utils.FileUtils;
import solrano.utils.Global;

public class ImageDialog extends Dialog {
	/**
	 * Static fields hold the most recently shown dialog's state, and each showDialog call replaces
	 * all of them.
	 */
	private static ImageDialog dialog;
	private static Bitmap mBitmap;
	private static Context mContext;
	private static int mId;
	protected View mDownView;
	protected View mMainView;
	protected View mProgressView;
	private boolean enableUpdate;

	public static void showDialog(Context context, Bitmap bmp,int id) {
		dialog = new ImageDialog(context, bmp,id);
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog.mMainView = mInflater.inflate(R.layout.img_show, null);
		dialog.mDownView = dialog.mMainView.findViewById(R.id.img_show_btn);
		if (bmp == null) {// 图片未加载时显示进度条
			ViewGroup root = (ViewGroup) dialog.mMainView
					.findViewById(R.id.dialog_main);
			RelativeLayout rl = new RelativeLayout(context);
			// The placeholder is 4/5 of the display width and 300 px tall, for example 400 px wide
			// on a 500 px display.
			int width = Global.getDisplayWidth((Activity)context) *4/5;
			rl.setLayoutParams(new LinearLayout.LayoutParams(width, 300));
			ProgressBar pbar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmall);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			pbar.setLayoutParams(p);
			rl.addView(pbar);
			// Index 0 puts the progress area above the other children of dialog_main.
			root.addView(rl, 0);// 添加到最顶部
			dialog.mProgressView = rl;

			dialog.mDownView.setVisibility(View.GONE);
		} else {
			dialog.resetImageSize(context, bmp);
		}
		
		dialog.mDownView.setBackgroundResource(R.drawable.picdown);
		dialog.mDownView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					saveImage();
				}
			});

		dialog.getWindow().setContentView(dialog.mMainView);
	}

	/**
	 * Reads the static dialog, so showDialog must have run first; after a cancel, enableUpdate is
	 * false and nothing changes.
	 */
	public static void updateDialog(Context context, Bitmap bitmap) {
		if (dialog.enableUpdate) {
			if (bitmap != null) {
				dialog.mProgressView.setVisibility(View.GONE);
				dialog.mDownView.setVisibility(View.VISIBLE);
				dialog.resetImageSize(context, bitmap);
			} else {
				// A null bitmap leaves the progress area showing and reveals the text3 view.
				dialog.mMainView.findViewById(R.id.text3)
						.setVisibility(View.VISIBLE);
			}
		}
	}

	public ImageDialog(Context context, Bitmap bmp,int id) {
		super(context);
		mContext = context;
		mBitmap = bmp;
		mId = id;
		this.enableUpdate = true;
		WindowManager.LayoutParams layoutParams = this.getWindow()
				.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(layoutParams);
		// The window feature is requested here in the constructor, before showDialog sets the
		// content view.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Only a cancel clears the flag, whether from onTouchEvent or any other cancel
				// path; dismiss alone does not call this listener.
				ImageDialog.this.enableUpdate = false;
			}
		});
	}

	protected void resetImageSize(Context context, Bitmap bmp) {
		// Stores the bitmap in the static field so that saveImage writes the image currently
		// shown.
		mBitmap = bmp;
		ImageView mImgImage = (ImageView) mMainView
				.findViewById(R.id.img_show_img);
		int width = Global.getDisplayWidth((Activity)context);
		int height = Global.getDisplayHeight((Activity)context)*4/5;
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();
		// The width aims at 4/5 of the screen, and the height follows the bitmap's aspect ratio.
		// If that height is over 4/5 of the screen height, the height is capped and the width
		// rescaled. Example: on a 500x1000 screen a 200x800 bitmap gives w 400 and h 1600. Since
		// 1600 is over 800, h becomes 800 and w becomes 200.
		int w = width*4/5;
		int h = bmpH*w/bmpW;
		if(h>height){
			h=height;
			w=bmpW*h/bmpH;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
				h);
		mImgImage.setLayoutParams(params);
		if (bmp != null) {
			mImgImage.setImageBitmap(bmp);
		}
	}

	public static void saveImage() {
		if (FileUtils.isExCardExist()) {
			String sdcardPath = FileUtils.getExCardPath();
			String path = sdcardPath + "/solrano/sjdq/img";
			if (FileUtils.openOrCreatDir(path)) {
				// The file is named after the id passed to showDialog.
				String filename = mId + ".jpg";
				if (FileUtils.isFileExists(path+filename)) {
					// A duration of 0 is the same as Toast.LENGTH_SHORT.
					Toast.makeText(mContext,
							"图片已经存在于" + path + "路径下...", 0).show();
				} else {
					FileUtils.bitmapToFile(mBitmap, path, filename);
					Toast.makeText(mContext,
							"图片已经成功保存在" + path + "路径下...", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(mContext,
						"创建文件夹失败,无法保存图片...", 0).show();
			}
		} else {
			Toast.makeText(mContext, "请插入SD卡,再执行此操作...", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the dialog cancels it, and the cancel listener then blocks later
		// updates.
		cancel();
		return false;
	}
}
