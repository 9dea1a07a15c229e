/*
 * Binds a BllTopic's topics to focus-news cards showing an image, title and summary, and a tap on
 * a card opens TopicContentAct. GyAdapter handles image loading and file caching. This class
 * supplies each item's remote URL and its local file path under tmp/img/, then asks getBitmap for
 * the picture in getView. A skin-specific placeholder shows until a bitmap is ready. addBll and
 * clearBll are empty, so the list changes only through the bll it was built with.
 */
package solrano.sjdq.sjnews.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import solrano.bll.sjnews.BllTopic;
import solrano.config.PathConfig;
import solrano.object.sjnews.Topic;
import solrano.sjdq.R;
import solrano.sjdq.gy.GyAdapter;
import solrano.sjdq.sjnews.TopicContentAct;
import solrano.utils.Util;

/**
 * 精明眼首页图片列表适配器
 */
public class FocusNewsListAdapter extends GyAdapter<BllTopic> {

	/**
	 * 存放Bitmap的文件夹
	 */
	private static String mImgSaveDir = PathConfig.getExistPath("tmp/img/");

	/**
	 * 已显示的图片控件集合
	 */
	public static List<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * The directory and both file counts go to GyAdapter's image file cache.
	 */
	public FocusNewsListAdapter(Context context, BllTopic bll, int maxImageFiles, int perImgFiles) {
		super(context, bll, true, true);
		super.bitChange = true;
		super.setImageFileCount(mImgSaveDir, maxImageFiles, perImgFiles);
	}

	@Override
	public String getItemImgUrl(int position) {
		return mBll.Topics.get(position).getImgUrl();
	}

	@Override
	public String getItemImgLocalPath(int position) {
		// A topic id of 123 maps to the image directory plus "1231.jpg".
		return mImgSaveDir + mBll.Topics.get(position).getTopicid() + "1" + ".jpg";
	}

	@Override
	public void addBll(BllTopic bll) {

	}

	@Override
	public void clearBll() {

	}

	@Override
	public int getCount() {
		return mBll.Topics.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView focusImage = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.focus_news_one, null);

			TextView title = (TextView) convertView.findViewById(R.id.focus_title);
			TextView remark = (TextView) convertView.findViewById(R.id.focus_content);
			focusImage = (ImageView) convertView.findViewById(R.id.focus_image);
			// The cast assumes the image's parent in focus_news_one is a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) focusImage.getLayoutParams();
			
			if(layoutParams==null){
				layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			int width = mContext.getResources().getDisplayMetrics().widthPixels;
			// 图片高宽比 15:24
			layoutParams.height = (width - Util.dip2px(mContext, 20f)) * 15 / 24;
			focusImage.setLayoutParams(layoutParams);

			Resources res = mContext.getResources();
			// Text colours are set only when a row is inflated, so a recycled row keeps the
			// colours from when it was created.
			if (mSkinMode) {
				title.setTextColor(res.getColor(R.color.primaryColor));
				remark.setTextColor(res.getColor(R.color.secondaryColor));
			} else {
				title.setTextColor(res.getColor(R.color.primaryColorn));
				remark.setTextColor(res.getColor(R.color.secondaryColorn));
			}
		}
		final Topic topic = mBll.Topics.get(position);
		// Recycled rows skip the inflate branch, so the image view is looked up here.
		if (focusImage == null) {
			focusImage = (ImageView) convertView.findViewById(R.id.focus_image);
		}
		// The skin background shows behind placeholders and is removed once a real bitmap is
		// shown.
		focusImage.setBackgroundResource(mSkinMode?R.color.backgroundimg:android.R.color.transparent);
		Bitmap bm = getBitmap(position);
		if (bm == null) {
			// CENTER_INSIDE keeps the placeholder's aspect, whereas loaded pictures are stretched
			// to the frame with FIT_XY.
			focusImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			 BitmapDrawable bd=null;
			 if(mSkinMode){
					bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.eye_default);
				}else{
					bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.eye_defaultn);
				}
			bm = bd.getBitmap();
		} else {
			focusImage.setScaleType(ImageView.ScaleType.FIT_XY);
			focusImage.setBackgroundResource(0);
		}
		focusImage.setImageBitmap(bm);
		// Appended on every bind, recycled or not, so the static list can hold the same view more
		// than once.
		imageViews.add(focusImage);

		// 加载标题
		TextView titleText = (TextView) convertView.findViewById(R.id.focus_title);
		titleText.setText(topic.getTitle());

		// 加载概述
		TextView contentText = (TextView) convertView.findViewById(R.id.focus_content);
		contentText.setText(topic.getSummary());

		// A new listener each bind captures this position's topic, so a recycled row opens its
		// current topic.
		View.OnClickListener onClick = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, TopicContentAct.class);
				Bundle data = new Bundle();
				// Sends the topic under key "TOPIC" and the integer 1 under "FLAG".
				data.putSerializable("TOPIC", topic);
				data.putInt("FLAG", 1);
				intent.putExtras(data);
				mContext.startActivity(intent);
			}
		};
		convertView.setOnClickListener(onClick);
		convertView.setClickable(true);
		return convertView;
	}

}
