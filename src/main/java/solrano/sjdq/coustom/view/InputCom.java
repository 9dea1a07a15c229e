/*
 * Abstract base for a comment input bar. Its view fields are never assigned here: a subclass
 * inflates a layout and sets them, and this class supplies the behaviour that reads them. Tapping
 * an icon in the face panel puts that icon's code at the start of the text, replacing any code
 * already there, draws it as an image and records mFaceId. isFaceBegin, getFaceId and
 * getContentNoFace later inspect that same leading code. The panel methods switch between the face
 * panel and the soft keyboard.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import solrano.config.PathConfig;
import solrano.utils.TimeUtils;

public abstract class InputCom extends LinearLayout {

	public EditText mEditText;
	public ImageView mFace;
	public Button mSend;
	public IconWithTipsB mUpload;
	public ImageView mCamera;
	public FaceSelectView mFaceSelectView;
	public int mRewardScores = 0;
	/**
	 * Zero until an icon is tapped, then position + 1, except that the 32nd icon (position 31) is
	 * stored as 35.
	 */
	public int mFaceId = 0;

	public InputCom(Context context) {
		super(context);
		initData();
	}

	public InputCom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	/**
	 * Set by initData, which both constructors call, so the panel methods can rely on it after
	 * construction.
	 */
	public InputMethodManager mImm;

	public void initData() {
		mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * Holds only the file name; getCameraPhotoPath adds the cache directory in front.
	 */
	private String mCameraPhotoPath = "temp.jpg";
	/**
	 * Replaces the default name with the value of TimeUtils.getCurData() plus ".jpg", so a later
	 * photo gets a new file name.
	 */
	public void resetCameraPhotoPath(){
		mCameraPhotoPath = TimeUtils.getCurData()+".jpg";
	}
	public String getCameraPhotoPath(){
		// The name is appended directly with no separator inserted here, so any separator has to
		// come from PathConfig.getCachePath().
		String path = PathConfig.getCachePath()+mCameraPhotoPath;
		return path;
	}

	
	public AdapterView.OnItemClickListener mFaceIconClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String content = getContent();
			String[] faceCodeArray = FaceSelectView.getFacecodearray();
			String curFaceCode = faceCodeArray[position];
			// An existing leading code is cut off so the text keeps at most one leading face; e.g.
			// an old code of length 4 on text of length 6 keeps only the last 2 characters before
			// the new code is prepended.
			int prefacePosition = isFaceBegin();
			if (-1 != prefacePosition) {
				String preFaceCode = faceCodeArray[prefacePosition];
				content = curFaceCode + content.substring(preFaceCode.length());
			} else {
				content = curFaceCode + content;
			}
			SpannableString sp = new SpannableString(content);
			int faceId = FaceSelectView.getResourceId(position);
			// Only the span covering the new leading code is drawn as the image; the text after it
			// stays plain.
			sp.setSpan(new ImageSpan(getContext(), faceId), 0, curFaceCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mEditText.setText(sp);
			// Puts the cursor at the end so typing continues after the existing text.
			int selection = content.length();
			mEditText.setSelection(selection);
			mFaceId = position + 1;
			if (32 == mFaceId) {
				mFaceId = 35;
			}
		}
	};

	/**
	 * Returns the index of the first entry in the face code array that the text starts with, or
	 * -1; text not starting with "[" returns -1 without scanning, and when several codes match the
	 * lowest index wins.
	 */
	public int isFaceBegin() {
		String content = getContent();
		if (content.startsWith("[")) {
			String[] faceCodeArray = FaceSelectView.getFacecodearray();
			int size = faceCodeArray.length;
			for (int i = 0; i < size; i++) {
				if (content.startsWith(faceCodeArray[i]))
					return i;
			}
			return -1;
		} else {
			return -1;
		}
	}

	public int getFaceId() {
		// mFaceId is not recomputed from the text: it is the last tapped icon, reported only while
		// some face code still leads the text, otherwise 0.
		return -1 != isFaceBegin() ? mFaceId : 0;
	}

	public String getContent() {
		return mEditText.getText().toString();
	}

	/**
	 * Strips the leading code found by isFaceBegin, using the length of FaceSelectView.getIconCode
	 * for that index; text that is only the code yields an empty string.
	 */
	public String getContentNoFace() {
		String content = getContent();
		int preFacePosition = isFaceBegin();
		if (-1 != preFacePosition) {
			String code = FaceSelectView.getIconCode(preFacePosition);
			if(code.length() == content.length())
				content = "";
			else
				content = content.substring(code.length());
		}
		return content;
	}

	public void clearContent() {
		mEditText.setText("");
	}

	public boolean isEmpty() {
		// Text made only of whitespace counts as empty.
		return 0 >= mEditText.getText().toString().trim().length();
	}

	public void switchFaceIconsPanel() {
		// Any visibility other than VISIBLE, GONE or INVISIBLE, leads to showing the panel.
		if (mFaceSelectView.getVisibility() == View.VISIBLE)
			hideFaceIconsPanel();
		else
			showFaceIconsPanel();
	}

	/* ****************************************************************************************** */
	/* ***************************** Input Panel Operation Callbacks **************************** */
	/* ****************************************************************************************** */
	public boolean showFaceIconsPanel() {
		// The soft keyboard is hidden before the panel is shown; this method always returns false.
		hideInputPanel();
		mFaceSelectView.setVisibility(View.VISIBLE);
		return false;
	}

	public boolean hideFaceIconsPanel() {
		mFaceSelectView.setVisibility(View.GONE);
		return false;
	}

	public boolean showInputPanelCall() {
		// Opens the keyboard for mEditText, then hides the face panel; always returns true.
		mImm.showSoftInput(mEditText, 0);
		hideFaceIconsPanel();
		return true;
	}

	public boolean hideInputPanel() {
		mImm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		return true;
	}
	
	/**
	 * Empty by default; subclasses can override it.
	 */
	public void gotoUpload(){};
}
