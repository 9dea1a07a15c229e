/*
 * Adapts a BllContent's Contents list into list rows for a topic's detail screen. Content items
 * become a centred column with an optional image above HTML body text, and any other BaseContent
 * becomes a single-line header row. Row images are looked up by position through getItemImgUrl and
 * getItemImgLocalPath, which the GyAdapter base uses when getView asks it for a bitmap. Tapping an
 * image opens ImageDialog with the cached file and downloads it when missing. Tapping body text
 * toggles full screen on the hosting TopicContentAct.
 */
package solrano.sjdq.sjnews.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.bll.BllData;
import solrano.bll.sjnews.BllContent;
import solrano.config.PathConfig;
import solrano.object.BaseContent;
import solrano.object.BaseFile;
import solrano.object.sjnews.Content;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ImageDialog;
import solrano.sjdq.gy.GyAdapter;
import solrano.sjdq.sjnews.TopicContentAct;
import solrano.task.BaseTask;
import solrano.utils.FileUtils;
import solrano.utils.TextLinksManager;

public class TopicContentAdapter extends GyAdapter<BllContent> {

	/**
	 * Padding for each row's text view; it is read only when a row is first built, so setPadding
	 * must be called before the list creates its rows.
	 */
	protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

	private int mTextColor = Color.BLACK;
	public static final String mImgSaveDir = PathConfig.getExistPath("tmp/img/");

	/**
	 * The save directory and both counts go to the base class so it can manage the cached image
	 * files for this adapter.
	 */
	public TopicContentAdapter(Context context, BllContent bllContent, int maxFileCount, int delCount) {
		super(context, bllContent, true, false);
		setImageFileCount(mImgSaveDir, maxFileCount, delCount);
	}

	@Override
	public int getCount() {
		return mBll.Contents.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Since areAllItemsEnabled is false, the list asks about each row, and the item's own isEnable
	 * flag decides whether it can be selected.
	 */
	@Override
	public boolean isEnabled(int position) {
		return mBll.Contents.get(position).isEnable();
	}

	@Override
	public void addBll(BllContent bll) {
	}

	/**
	 * A null item is ignored; otherwise it is appended and the list is told to redraw.
	 */
	public void addItem(BaseContent item) {
		if (item != null) {
			mBll.Contents.add(item);
			notifyDataSetChanged();
		}
	}

	@Override
	public void clearBll() {
	}

	@Override
	public String getItemImgUrl(int position) {
		String url = null;
		// A position at or past the end, or an item that is not a Content, gives null, meaning the
		// row has no image.
		if (position < getCount()) {
			if (mBll.Contents.get(position) instanceof Content) {
				url = ((Content) mBll.Contents.get(position)).getFile().getActurl();
			}
		}
		return url;
	}

	@Override
	public String getItemImgLocalPath(int position) {
		String path = null;
		if (position < getCount()) {
			// Topic items get no cache path; any other item maps to its id, so id 42 gives
			// mImgSaveDir + "42.jpg".
			if (mBll.Contents.get(position).getType() != BaseContent.ContentType.TOPIC)
				path = mImgSaveDir + mBll.Contents.get(position).getId() + ".jpg";
		}
		return path;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Resources res = mContext.getResources();
		int primaryColor = res.getColor(R.color.primaryColor);
		int tertidaryColor = res.getColor(R.color.tertidaryColor);
		if (!mSkinMode) primaryColor = res.getColor(R.color.primaryColorn);
		// A new row is a vertical LinearLayout holding an ImageView above a TextView, and a
		// ViewHolder stored as its tag lets recycled rows skip these lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			LinearLayout ll = new LinearLayout(mContext);
			ll.setOrientation(LinearLayout.VERTICAL);
			viewHolder.bgView = ll;

			viewHolder.mImageView = new ImageView(mContext);
			android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			viewHolder.mImageView.setLayoutParams(param);
			viewHolder.mImageView.setPadding(0, 13, 0, 0);
			viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER);

			viewHolder.mTextView = new TextView(mContext);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			viewHolder.mTextView.setLayoutParams(param);
			viewHolder.mTextView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);

			ll.addView(viewHolder.mImageView);
			ll.addView(viewHolder.mTextView);
			convertView = ll;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows may still carry the tertiary background of a disabled header, so the
		// background is cleared before every bind.
		viewHolder.bgView.setBackgroundResource(0);

		BaseContent content = mBll.Contents.get(position);

		if (content instanceof Content) {
			Content con = (Content) content;
			viewHolder.bgView.setGravity(Gravity.CENTER_HORIZONTAL);
			viewHolder.mTextView.setTextSize(BllData.TEXT_SIZE);

			viewHolder.mImageView.setVisibility(View.VISIBLE);
			viewHolder.mTextView.setTextColor(primaryColor);

			viewHolder.mTextView.setMovementMethod(LinkMovementMethod.getInstance());
			setClickListener(viewHolder.mImageView, con.getFile(), con.getId());
			String url = con.getFile().getActurl();
			if (url == null || url.length() == 0 || !url.startsWith("http://")) {
				viewHolder.mImageView.setVisibility(View.GONE);
			} else {
				viewHolder.mImageView.setVisibility(View.VISIBLE);
				Bitmap img = getBitmap(position);
				// Until the base class has a bitmap for this position, a skin-specific placeholder
				// is shown.
				if (img == null) {
					viewHolder.mImageView.setImageResource(mSkinMode ? R.drawable.content_def_pic
							: R.drawable.content_def_picn);
				} else {
					viewHolder.mImageView.setImageBitmap(img);
				}
			}
			viewHolder.mTextView.setSingleLine(false);
			viewHolder.mTextView.setText(Html.fromHtml(con.getContent()));
			viewHolder.mTextView.setOnClickListener(mClickListener);
			new TextLinksManager(mContext).setTextViewOnLinksAction(viewHolder.mTextView);
		} else {
			// Non-Content rows act as headers. Enabled ones use the primary colour at TEXT_SIZE -
			// 2, and disabled ones keep full size on a tertiary background.
			viewHolder.mTextView.setSingleLine();
			viewHolder.mImageView.setVisibility(View.GONE);
			// The movement method is cleared so a recycled Content row's link handling does not
			// carry over to a header.
			viewHolder.mTextView.setMovementMethod(null);
			viewHolder.bgView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			if (content.isEnable()) {
				viewHolder.mTextView.setTextColor(primaryColor);
				viewHolder.mTextView.setTextSize(BllData.TEXT_SIZE - 2);
			} else {
				viewHolder.bgView.setBackgroundColor(tertidaryColor);
				viewHolder.mTextView.setTextSize(BllData.TEXT_SIZE);
			}
			viewHolder.mTextView.setText(content.getContent());
		}
		return convertView;
	}

	public void setTextColor(int color) {
		this.mTextColor = color;
	}

	public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		this.mPaddingLeft = paddingLeft;
		this.mPaddingTop = paddingTop;
		this.mPaddingRight = paddingRight;
		this.mPaddingBottom = paddingBottom;
	}

	private class ViewHolder {
		LinearLayout bgView;
		TextView mTextView;
		ImageView mImageView;
	}

	/**
	 * Full screen is toggled only while the mHasClicked flag is false, and the flag is then reset
	 * so the next plain tap toggles again. The cast requires mContext to be a TopicContentAct; any
	 * exception is caught and ignored.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (!TextLinksManager.mHasClicked) ((TopicContentAct) mContext).setFullScreen();
				TextLinksManager.mHasClicked = false;
			} catch (Exception e) {
			}
		}
	};

	private void setClickListener(View view, final BaseFile file, final int id) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tap does nothing when the LOAD_IMG setting reads true or the URL is not
				// http.
				if (BllData.getSetVal(mContext, BllData.LOAD_IMG)) return;
				String url = file.getActurl();
				if (TextUtils.isEmpty(url) || !url.startsWith("http://")) return;
				String imgNamePath = TopicListAdapter.mImgSaveDir + id + ".jpg";
				try {
					Bitmap bm = BitmapFactory.decodeFile(imgNamePath);
					// The dialog opens at once, even with a null bitmap, and when no cached file
					// exists it is filled in later by downloadImg.
					ImageDialog.showDialog(mContext, bm, file.getFileid());
					if (bm == null) downloadImg(url, imgNamePath);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Downloads the file in the task's background step, then decodes it from disk and pushes it
	 * into the open ImageDialog.
	 */
	private void downloadImg(final String url, final String path) {
		new BaseTask() {
			@Override
			protected String doInBackground(String... param) {
				FileUtils.downFile(url, path);
				return super.doInBackground(param);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Bitmap bm = BitmapFactory.decodeFile(path);
				ImageDialog.updateDialog(mContext, bm);
			}
		}.execute();
	}

}
