/*
 * Concrete input bar that inflates its own layout and points the inherited fields at its views. At
 * first a placeholder text view stands in front of the edit box, and the first tap on it or on the
 * face button removes it for good and moves focus into the edit box. After that, taps on the edit
 * box open the keyboard and the face button toggles the face panel. changeSkin swaps icons,
 * backgrounds and colours between day and night resources, and the hint drawable follows the same
 * mode.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.R;
import solrano.utils.StringUtils;

public class InputComD extends InputCom {

	/**
	 * Set to null by hideTmpShow, which is why every later use checks it for null.
	 */
	private TextView mTmpShow;
	public LinearLayout mLayoutCom;
	boolean mSkinMode = true;// true 日间模式 false 夜间模式
	/**
	 * Has the same name as the Button field in InputCom and hides it; code in this class reads
	 * this ImageView.
	 */
	public ImageView mSend;
	public TextView mTextViewPic;

	public InputComD(Context context) {
		super(context);
		initView();
		initData();
	}

	public InputComD(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}

	/**
	 * Runs from this class's constructor, after field initializers, so mClickListener is already
	 * assigned when it is attached here.
	 */
	public void initView() {
		inflate(getContext(), R.layout.inputcom_d, this);
		mSkinMode = true;
		// One hint spannable, built by StringUtils.decodeDrawable from the day drawable, is shared
		// by the placeholder and the edit box at startup.
		SpannableString hint = StringUtils.decodeDrawable(getContext(),R.drawable.write_reply);
		mLayoutCom = (LinearLayout) findViewById(R.id.inputcom_layout);
		mTmpShow = (TextView) findViewById(R.id.inputcom_tmp_tv);
		mTmpShow.setOnClickListener(this.mClickListener);
		mTmpShow.setHint(hint);
		
		mEditText = (EditText) findViewById(R.id.inputcom_edittext);
		mEditText.setMaxLines(10);
		mEditText.setHint(hint);
		mFaceSelectView = (FaceSelectView) findViewById(R.id.inputcom_face_fliper);
		// The panel starts hidden and is shown through switchFaceIconsPanel.
		mFaceSelectView.setVisibility(View.GONE);
		mFaceSelectView.setOnItemClickListener(mFaceIconClickListener);
		mFace = (ImageView) findViewById(R.id.inputcom_face_iv);
		mSend = (ImageView) findViewById(R.id.inputcom_send_b);
		//=========================设置监听==================================
		this.mFace.setOnClickListener(mClickListener);
		this.mEditText.setOnClickListener(mClickListener);
		this.mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while the box has focus and rebuilt for the current mode
				// when focus leaves.
				int rid = R.drawable.write_reply;
				if(!mSkinMode)
					rid = R.drawable.write_replyn;
				if(hasFocus)
					mEditText.setHint("");
				else 
					mEditText.setHint(StringUtils.decodeDrawable(getContext(),rid));
			}
		});
	}
	
	
	public void hideTmpShow() {
		// Acts only once: the field is nulled afterwards, so later calls do nothing.
		if (mTmpShow != null) {
			this.mTmpShow.setVisibility(View.GONE);
			this.mTmpShow = null;
			this.mEditText.setVisibility(View.VISIBLE);
			this.mEditText.requestFocus();
		}
	}

	public void changeSkin(boolean day) {
		// Nothing is redrawn when the mode is unchanged; since mSkinMode starts true,
		// changeSkin(true) before any switch to night has no effect.
		if (mSkinMode != day) {
			mSkinMode = day;
			Resources res = this.getContext().getResources();
			if (mSkinMode) {
				SpannableString hint = StringUtils.decodeDrawable(getContext(),R.drawable.write_reply);
				if (mTmpShow != null)
					mTmpShow.setHint(hint);
				this.mFace.setImageResource(R.drawable.btn_d_face);
				this.mSend.setImageResource(R.drawable.btn_d_release);
				this.mLayoutCom.setBackgroundResource(R.drawable.bar_bg1);
				this.mEditText.setBackgroundResource(R.drawable.bg_input);
				if (mTmpShow != null)
					this.mTmpShow.setBackgroundResource(R.drawable.bg_input);
				this.mEditText.setTextColor(res.getColor(R.color.primaryColor));
				this.mEditText.setHintTextColor(res.getColor(R.color.secondaryColor));
			} else {
				SpannableString hint = StringUtils.decodeDrawable(getContext(),R.drawable.write_replyn);
				if (mTmpShow != null)
					mTmpShow.setHint(hint);
				this.mFace.setImageResource(R.drawable.btn_d_facen);
				this.mSend.setImageResource(R.drawable.btn_d_releasen);
				this.mLayoutCom.setBackgroundResource(R.drawable.bar_bg1n);
				this.mEditText.setBackgroundResource(R.drawable.bg_search_inputn);
				if (mTmpShow != null)
					this.mTmpShow.setBackgroundResource(R.drawable.bg_search_inputn);
				this.mEditText.setTextColor(res.getColor(R.color.primaryColorn));
				this.mEditText.setHintTextColor(res.getColor(R.color.secondaryColorn));
			}
		}
	}

	/**
	 * Dispatches on the clicked view; the placeholder is removed first so the edit box is visible
	 * and focused before the keyboard or face panel acts.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (v == mEditText) {
				showInputPanelCall();
			} else if (v == mFace) {
				hideTmpShow();
				switchFaceIconsPanel();
			} else if (v == mTmpShow) {
				hideTmpShow();
				showInputPanelCall();
			}
		}
	};
	
}
