/*
 * Lets the user pick a new profile picture from the camera or the gallery, crops it to a square
 * and returns the crop result to the calling activity. The camera path writes to a fixed temp file
 * and the gallery path yields a content URI; both end in startPhotoZoom, which launches a crop
 * intent with request code OPERATE_WAY_CROR. When that crop returns, its intent is passed back
 * unchanged through setResult and the activity finishes. Replies that are not RESULT_OK are
 * ignored, and the screen stays open.
 */
package com.solrano.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solrano.login.utils.StringUtil;
import com.solrano.sjgsparts.R;

import java.io.File;

public class ModifyHeadIconActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Request codes that onActivityResult switches on to tell which launched activity is replying.
	 */
	public final int OPERATE_WAY_CAMERA = 1;
	public final int OPERATE_WAY_PHOTO = 2;
	public final int OPERATE_WAY_CROR = 3;
	
	Button btn;
	ImageView head_icon;

	/**
	 * Set in initData to tmpface.jpg under the app base path. The camera writes here and the
	 * camera result reads it back.
	 */
	String tmpFilePath = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login_changed_head_img);
		initView();
		initData();
		initEvent();
	}

	private void initEvent()
	{
		Button btn = (Button) findViewById(R.id.solrano_pic_from_camera_id);
		btn.setOnClickListener(this);
		btn = (Button) findViewById(R.id.solrano_pic_from_gallery_id);
		btn.setOnClickListener(this);
		btn = (Button) findViewById(R.id.solrano_ben_jumped_cancel_id);
		btn.setOnClickListener(this);
	}

	private void initView()
	{
		btn = (Button) this.findViewById(R.id.edit_data_btn);
		head_icon = (ImageView) this.findViewById(R.id.user_headpic_iv);
	}

	private void initData()
	{
		// Built once per creation, before any click can launch the camera, so onClick and
		// onActivityResult see the same path.
		tmpFilePath = StringUtil.getSolranoBasePath(ModifyHeadIconActivity.this) + "/tmpface.jpg";
		System.out.println("tmpFilePath : --"+tmpFilePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.out.println("Intent data:        " + data);
		if (resultCode == RESULT_OK)
		{
			System.out.println("Intent data: 2        " + data);
			switch (requestCode)
			{
				case OPERATE_WAY_CAMERA:
					{
						System.out.println(" 拍照返回。。。。。");
						// The camera reply's intent is not used; the photo is taken from the temp
						// file, and if that file is missing no crop starts.
						File temp = new File(tmpFilePath);
						if (temp.exists())
							startPhotoZoom(Uri.fromFile(temp));
	
						break;
					}
				case OPERATE_WAY_PHOTO:
					if (data != null)
					{
						Uri uri = data.getData();
						System.out.println("uri:"+ uri);
						if (uri != null)
							startPhotoZoom(data.getData());
					}
					break;
				case OPERATE_WAY_CROR:
					// The crop reply holds the cropped bitmap in its extras, because return-data
					// was requested, and it is forwarded as is.
					if (data != null)
						returnResult(data);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		System.out.println("onDestroy...");
		System.out.println("delete  tmp file............" + tmpFilePath);
		super.onDestroy();
	}

	public void startPhotoZoom(Uri uri)
	{
		System.out.println("裁剪 pic   start .......");
		try
		{
			// If starting the crop throws, the stack trace and the URI path are printed, no result
			// is set and the user stays on this screen.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			// Asks the cropper to put the bitmap in the reply's data extra instead of writing a
			// file; that reply is what returnResult forwards.
			intent.putExtra("return-data", true);
			 startActivityForResult(intent, OPERATE_WAY_CROR);
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("uri.getPath();"+uri.getPath());
		}
	}

	public void returnResult(Intent picdata)
	{
		System.out.println("returnResult: ...................... ");
		// Passes the crop intent, with its bitmap extra, to the caller as the result.
		setResult(RESULT_OK, picdata);
		finish();
	}

	/** 显示裁剪之后的图片 */
	private void setPicToView(Intent picdata)
	{
		Bundle extras = picdata.getExtras();
		if (extras != null)
		{
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			head_icon.setImageDrawable(drawable);
		}
		System.out.println("-------------------------------");
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.solrano_pic_from_camera_id)
		{
			try
			{
				System.out.println(" select   camera  ");
				Intent data = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(tmpFilePath);
				// Deleting an old temp file first means the exists check in onActivityResult only
				// passes when the camera wrote a new photo.
				if (file.exists())
				{
					System.out.println("清除之前的拍照图片...");
					file.delete();
				}
				// EXTRA_OUTPUT makes the camera save the full photo at tmpFilePath instead of
				// returning a thumbnail in the intent.
				data.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(data, OPERATE_WAY_CAMERA);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else if (id == R.id.solrano_pic_from_gallery_id)
		{
			try
			{
				System.out.println(" select   photo  ");
				// Picks one image from external media; the chosen item comes back as the reply's
				// data URI.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, OPERATE_WAY_PHOTO);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else if (id == R.id.solrano_ben_jumped_cancel_id)
		{
			finish();
		} else if (id == R.id.back)
		{
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		System.out.println("onConfigurationChanged ..............");
		// Both orientations request portrait, so a turn to landscape is undone and the screen
		// stays portrait.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Log.i("info", "onConfigurationChanged  landscape");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Log.i("info", "onConfigurationChanged  portrait");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onConfigurationChanged(newConfig);
	}

}
