/*
 * Builds a configurable dialog from the custom_dialog layout. Most parts start hidden, and chained
 * setters each reveal and fill one of them: the icon, title, message, check box, two labelled
 * inputs or list, while addCustomView adds views to the expand area. The window gets a rounded
 * white background with an outline and a width of 90% of the shorter screen side. A click on
 * either button collects both inputs' trimmed text and the check state, passes them to that
 * button's callback if one is set, and dismisses. Registering either callback also reveals the
 * Cancel button.
 */
package solrano.sjdq.coustom.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import solrano.sjdq.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private LinearLayout mTitleLayout;
	private ImageView mIcon;
	private TextView mTitle;
	private TextView mMsg;
	private CheckBox mCheckBox;
	private Button mOK, mCancel;
	private TextView mTitleEditTextA, mTitleEditTextB;
	private EditText mEditTextA, mEditTextB;
	private TextView mEditTextAMore, mEditTextBMore;
	private ListView mListView;
	private LinearLayout mExpandLinearLayout;
	
	/**
	 * Either callback may be null; clicking a button that has no callback only dismisses the
	 * dialog.
	 */
	private CustomDialogCallback mCDCOK, mCDCCancel;
	private View mConvertView;
	private Context mContext;
	
	/**
	 * The array always has three entries: trimmed input A, trimmed input B, and "true" or "false"
	 * for the check box.
	 */
	public interface CustomDialogCallback{
		public void call(String[] textInputed);
	}
	
	public CustomDialog(Context context) {
		super(context);
		
		mContext = context;
		initView();
		// Runs after initView has set the content. For example, on a 1080×1920 display min is
		// 1080, so the dialog is 972 pixels wide.
		int windowWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int windowHight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int min = Math.min(windowWidth, windowHight);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (min * 0.90);
		getWindow().setAttributes(lp);
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mConvertView = inflater.inflate(R.layout.custom_dialog, null);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mConvertView);
		// Background colour 0 draws nothing under drawColor's default SRC_OVER. The shape has
		// radius 12 on every corner, an opaque white fill and a 1-pixel outline.
		getWindow().setBackgroundDrawable(CShape.creatSolidShapeDrawable(0, 12, 0xffffffff, null, 1, 0xff134276));
		
		mTitleLayout = (LinearLayout)mConvertView.findViewById(R.id.custom_dialog_title_layout);
		mIcon = (ImageView)mConvertView.findViewById(R.id.custom_dialog_icon);
		mTitle = (TextView)mConvertView.findViewById(R.id.custom_dialog_title);
		mMsg = (TextView)mConvertView.findViewById(R.id.custom_dialog_msg);
		mCheckBox = (CheckBox)mConvertView.findViewById(R.id.custom_dialog_check);
		mTitleEditTextA = (TextView)mConvertView.findViewById(R.id.custom_dialog_input1_title);
		mEditTextA = (EditText)mConvertView.findViewById(R.id.custom_dialog_input1);
		mEditTextAMore = (TextView)mConvertView.findViewById(R.id.custom_dialog_input1_more);
		mTitleEditTextB = (TextView)mConvertView.findViewById(R.id.custom_dialog_input2_title);
		mEditTextB = (EditText)mConvertView.findViewById(R.id.custom_dialog_input2);
		mEditTextBMore = (TextView)mConvertView.findViewById(R.id.custom_dialog_input2_more);
		mListView = (ListView)mConvertView.findViewById(R.id.custom_dialog_listview);
		mExpandLinearLayout = (LinearLayout)mConvertView.findViewById(R.id.custom_dialog_expand);
		
		mOK = (Button)mConvertView.findViewById(R.id.custom_dialog_ok);
		mCancel = (Button)mConvertView.findViewById(R.id.custom_dialog_cancel);
	    
		// The expand layout and the OK button are the only parts left visible here.
		mTitleLayout.setVisibility(View.GONE);
		mIcon.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mMsg.setVisibility(View.GONE);
		mCheckBox.setVisibility(View.GONE);
		mTitleEditTextA.setVisibility(View.GONE);
		mEditTextA.setVisibility(View.GONE);
		mEditTextAMore.setVisibility(View.GONE);
		mTitleEditTextB.setVisibility(View.GONE);
		mEditTextB.setVisibility(View.GONE);
		mEditTextBMore.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		
		// The dialog starts with only the OK button, until a callback is registered.
		setBottomStyle(0);
		mOK.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	public CustomDialog setCustomIcon(int resourceID) {
		mIcon.setImageResource(resourceID);
		mIcon.setVisibility(View.VISIBLE);
		return this;
	}

	public CustomDialog setCustomIcon(int resourceID, int width, int height) {
		mIcon.setMinimumWidth(width);
		mIcon.setMinimumHeight(height);
		mIcon.setImageResource(resourceID);
		mIcon.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * Also makes the icon view and the title layout visible, even if no icon was set.
	 */
	public CustomDialog setCustomTitle(String title) {
		mIcon.setVisibility(View.VISIBLE);
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
		mTitleLayout.setVisibility(View.VISIBLE);
		return this;
	}
	
	public CustomDialog setCustomMsg(CharSequence msg) {
		mMsg.setText(msg);
		mMsg.setVisibility(View.VISIBLE);
		return this;
	}
	
	public CustomDialog setCustomCheckBox(String msg, boolean isChecked) {
		mCheckBox.setText(msg);
		mCheckBox.setChecked(isChecked);
		mCheckBox.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * The four radii are doubled by CShape, so only the top-left and bottom-left corners are
	 * rounded by 8. The padding is 4 by 6 pixels, and the outline is black at 1 pixel.
	 */
	private ShapeDrawable getEidtTextBg(){
		return CShape.creatSolidShapeDrawable(new float[]{8, 0, 0, 8}, 0xffffffff, new Rect(4, 6, 4, 6), 1, 0xff000000);
	}
	
	public CustomDialog setEditTextAShow(String text) {
		mEditTextA.setVisibility(View.VISIBLE);
		mEditTextA.setText(text);
		return this;
	}
	
	public CustomDialog setEditTextAShow(String title, String text, boolean isRightIconShow) {
		mTitleEditTextA.setVisibility(View.VISIBLE);
		mTitleEditTextA.setText(title);
		mEditTextA.setVisibility(View.VISIBLE);
		mEditTextA.setText(text);
		// The white background colour is replaced at once by the shaped drawable set on the next
		// line.
		if(isRightIconShow){
			mEditTextAMore.setVisibility(View.VISIBLE);
			mEditTextA.setBackgroundColor(Color.WHITE);
			mEditTextA.setBackgroundDrawable(getEidtTextBg());
		}
		return this;
	}
	
	/**
	 * Same as the three-argument version, but the right icon also opens a picker over params, and
	 * the chosen entry is written into input A.
	 */
	public CustomDialog setEditTextAShow(String title, String text, boolean isRightIconShow, String[] params) {
		mTitleEditTextA.setVisibility(View.VISIBLE);
		mTitleEditTextA.setText(title);
		mEditTextA.setVisibility(View.VISIBLE);
		mEditTextA.setText(text);
		if(isRightIconShow){
			mEditTextAMore.setVisibility(View.VISIBLE);
			mEditTextAMore.setOnClickListener(new MyListener(1, params));
			mEditTextA.setBackgroundColor(Color.WHITE);
			mEditTextA.setBackgroundDrawable(getEidtTextBg());
		}
		return this;
	}
	
	public CustomDialog setEditTextBShow(String text) {
		mEditTextB.setVisibility(View.VISIBLE);
		mEditTextB.setText(text);
		return this;
	}
	
	public CustomDialog setEditTextBShow(String title, String text, boolean isRightIconShow) {
		mTitleEditTextB.setVisibility(View.VISIBLE);
		mTitleEditTextB.setText(title);
		mEditTextB.setVisibility(View.VISIBLE);
		mEditTextB.setText(text);
		if(isRightIconShow){
			mEditTextBMore.setVisibility(View.VISIBLE);
			mEditTextB.setBackgroundColor(Color.WHITE);
			mEditTextB.setBackgroundDrawable(getEidtTextBg());
		}
		return this;
	}
	
	public CustomDialog setEditTextBShow(String title, String text, boolean isRightIconShow, String[] params) {
		mTitleEditTextB.setVisibility(View.VISIBLE);
		mTitleEditTextB.setText(title);
		mEditTextB.setVisibility(View.VISIBLE);
		mEditTextB.setText(text);
		if(isRightIconShow){
			mEditTextBMore.setVisibility(View.VISIBLE);
			mEditTextBMore.setOnClickListener(new MyListener(2, params));
			mEditTextB.setBackgroundColor(Color.WHITE);
			mEditTextB.setBackgroundDrawable(getEidtTextBg());
		}
		return this;
	}
	
	@SuppressWarnings("unused")
	private class MyListener implements View.OnClickListener, DialogInterface.OnClickListener{
		
		private int index;
		private String[] params;
		
		public MyListener(int index, String[] params){
			this.index = index;
			this.params = params;
		}
		
		@Override
		public void onClick(View v) {
			ItemHintMoreAdapter adapter = new ItemHintMoreAdapter(mContext, new int[]{R.drawable.doc},
					params, null, null);
			new AlertDialog.Builder(mContext).setAdapter(adapter, this).create().show();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the picked row position, used directly as an index into params.
			switch (index) {
			case 1:
				mEditTextA.setText(params[which]);
				break;
			case 2:
				mEditTextB.setText(params[which]);
				break;
			default:
				break;
			}
		}
	}
	
	public CustomDialog setTitleTextSize(float size) {
		mTitle.setTextSize(size);
		return this;
	}
	
	/**
	 * Also applies the size to both input labels, but not to the title.
	 */
	public CustomDialog setMsgTextSize(float size) {
		mMsg.setTextSize(size);
		mTitleEditTextA.setTextSize(size);
		mTitleEditTextB.setTextSize(size);
		return this;
	}
	
	public String getEditTextAText(){
		return mEditTextA.getText().toString();
	}
	
	public String getEditTextBText(){
		return mEditTextB.getText().toString();
	}
	
	public void setEditTextAText(String text){
		mEditTextA.setText(text);
	}

	public void setEditTextBText(String text){
		mEditTextB.setText(text);
	}
	
	/**
	 * A view holds one click listener, so this replaces any picker set by the four-argument
	 * setter.
	 */
	public void setRIconAOnClickListener(View.OnClickListener onClickListener){
		mEditTextAMore.setOnClickListener(onClickListener);
	}
	
	public void setRIconBOnClickListener(View.OnClickListener onClickListener){
		mEditTextBMore.setOnClickListener(onClickListener);
	}
	
	public CustomDialog setListViewAdapter(ListAdapter listAdapter) {
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(listAdapter);
		return this;
	}
	
	public CustomDialog addCustomView(View view) {
		mExpandLinearLayout.addView(view);
		return this;
	}
	
	/**
	 * Also reveals Cancel, so setting only an OK callback still shows two buttons.
	 */
	public CustomDialog setOnOKClickListener(CustomDialogCallback cdc) {
		setBottomStyle(1);
		mCDCOK = cdc;
		return this;
	}
	
	public CustomDialog setOnCancelClickListener(CustomDialogCallback cdc) {
		setBottomStyle(1);
		mCDCCancel = cdc;
		return this;
	}
	
	@Override
	public void onClick(View v) {

		// Values are read before any callback runs. For example, input "  abc " is passed as
		// "abc".
		String[] textInputed = { mEditTextA.getText().toString().trim(),
				mEditTextB.getText().toString().trim(), mCheckBox.isChecked()+"" };
		
		if (null != mCDCOK && v == mOK) {
			mCDCOK.call(textInputed);
		} else if (null != mCDCCancel && v == mCancel) {
			mCDCCancel.call(textInputed);
		}
		
		// Dismisses on every click, even when the clicked button has no callback.
		dismiss();
	}
	
	/**
	 * 设置底部样式
	 * @param bottomStyle  0 -- 只有确定按钮；1 -- 确定和取消按钮
	 */
	private void setBottomStyle(int bottomStyle) {
		// Any value other than 0 or 1 leaves the Cancel button as it is.
		switch (bottomStyle) {
		case 0:
			mCancel.setVisibility(View.GONE);
			break;
		case 1:
			mCancel.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	/**
	 * Exposes input A and the message view for changes that the setters do not cover.
	 */
	public EditText getEditTextA(){
		return mEditTextA;
	}
	public TextView getMsgTextView(){
		return mMsg;
	}
}
