/*
 * Shows a wrap-content AlertDialog whose view, inflated from R.layout.waittingdialog, holds a
 * rotating image and a message line. The view and window attributes are set up once in the
 * constructor, and the rotation animation loaded from R.anim.rote is attached each time show runs.
 */
package solrano.sjdq.coustom.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import solrano.sjdq.R;

public class WaittingDialog extends AlertDialog
{
	private Context mContext;
	private LayoutInflater mInflater = null;
	private int mResourceId;
	private ImageView mIV_Roating;
	private TextView mTV_Message;
	private Animation mAnim_Roat;

	public WaittingDialog(Context context)
	{
		super(context);
		mContext = context;
		initView();
	}


	public void initView()
	{
		mResourceId = R.layout.waittingdialog;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout's root layout parameters are not applied to
		// it.
		View convertView = mInflater.inflate(mResourceId, null);
		mIV_Roating = (ImageView) convertView.findViewById(R.id.IV_waittingdialog);
		mTV_Message = (TextView) convertView.findViewById(R.id.TV_waittingdialog);
		mAnim_Roat = AnimationUtils.loadAnimation(mContext, R.anim.rote);
		setView(convertView);
		WindowManager.LayoutParams lay = getWindow().getAttributes();
		lay.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lay);
		// A null background leaves only the inflated layout visible, without the default dialog
		// frame.
		getWindow().setBackgroundDrawable(null);
	}
	
	/**
	 * Returns this so a message can be set and show called in one chain.
	 */
	public WaittingDialog setCustomMessage(CharSequence charSequence){
		mTV_Message.setText(charSequence);
		return this;
	}

	public void setRoatDrawable(Drawable drawable){
		mIV_Roating.setImageDrawable(drawable);
	}
	@Override
	public void show()
	{
		super.show();

		// Attached after super.show, so the image is already in a displayed window.
		mIV_Roating.setAnimation(mAnim_Roat);
	}

	

}
