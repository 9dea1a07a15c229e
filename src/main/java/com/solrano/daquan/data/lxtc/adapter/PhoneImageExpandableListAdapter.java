/*
 * Feeds an ExpandableListView with one group, titled by parentMenu, whose children are rows of
 * phone pictures, in one of two modes fixed by isFromPk. In detail mode each child row shows up to
 * three beans from imageBeans, with captions when hasName is set. In comparison mode each row
 * pairs the beans at the same index in leftImageBeans and rightImageBeans, with a caption between
 * them. Every picture is loaded through the shared ImageLoader and tagged with its index, so a
 * click listener can pass that index and its list to goToPhotoDetail, which opens ImgGalleryAct.
 * In comparison mode getChildrenCount must run before getChildView, because it records maxSize,
 * which picks the caption column.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.PhoneImageDetailBean;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import solrano.sjdq.phone.ImgGalleryAct;

public class PhoneImageExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * False selects the three-per-row layout over imageBeans; true selects the two-column layout
	 * over leftImageBeans and rightImageBeans, and both of those lists must then be non-null
	 * before the list asks for a count or a row.
	 */
	private boolean isFromPk;
	/**
	 * Read only when a detail row is first inflated: true picks the layout with a caption under
	 * each picture. Recycled rows keep the holder, and its text views, from the layout chosen when
	 * they were inflated.
	 */
	private boolean hasName;
	private LayoutInflater mInflater ;
	private List<PhoneImageDetailBean> imageBeans;
	/**
	 * Title shown in the single group header and returned by getGroup.
	 */
	private String parentMenu = "图片列表";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<PhoneImageDetailBean> leftImageBeans;
	private List<PhoneImageDetailBean> rightImageBeans;
	// 左右两列中较长一列的长度，决定中间文字取哪一列
	private int maxSize;
	private Context context;
	
	/**
	 * Shared by all three pictures of every detail row; the tag set in getChildView is the
	 * picture's index in imageBeans, and a view with no tag yet gets a toast instead.
	 */
	private View.OnClickListener childClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer position = (Integer)v.getTag();
			if(position != null) {
				goToPhotoDetail(position,imageBeans);
			}else {
				ToastHelper.showShortMsg(context, "数据没准备好");
			}
			
		}

	};
	
	/**
	 * Left-column listener: the tag is the row index, which in comparison mode is also the index
	 * into leftImageBeans.
	 */
	private View.OnClickListener leftChildClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer position = (Integer)v.getTag();
			if(position != null) {
				goToPhotoDetail(position,leftImageBeans);
			}else {
				ToastHelper.showShortMsg(context, "数据没准备好");
			}
		}

	};
	
	/**
	 * Same as the left listener, but it resolves the row index against rightImageBeans.
	 */
	private View.OnClickListener rightClildClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer position = (Integer)v.getTag();
			if(position != null) {
				goToPhotoDetail(position,rightImageBeans);
			}else {
				ToastHelper.showShortMsg(context, "数据没准备好");
			}
			
		}

	};
	
	/**
	 * Sets only the mode and the view helpers; the three lists stay null unless another
	 * constructor assigns them.
	 */
	public PhoneImageExpandableListAdapter(boolean isFromPk,LayoutInflater mInflater,Context context) {
		this.isFromPk = isFromPk;
		this.mInflater = mInflater;
		this.context = context;
	}

	
	public boolean isHasName() {
		return hasName;
	}

	/**
	 * Detail-mode constructor: only imageBeans is set.
	 */
	public PhoneImageExpandableListAdapter(boolean isFromPk,LayoutInflater mInflater,
			List<PhoneImageDetailBean> imageBean,Context context) {
		this(isFromPk, mInflater,context);
		imageBeans = imageBean;
	}
	
	/**
	 * Comparison-mode constructor: only the two column lists are set.
	 */
	public PhoneImageExpandableListAdapter(boolean isFromPk,LayoutInflater mInflater,
			Context context,
			List<PhoneImageDetailBean> leftImageBeans,List<PhoneImageDetailBean> rightImageBeans) {
		this(isFromPk, mInflater,context);
		this.leftImageBeans = leftImageBeans;
		this.rightImageBeans = rightImageBeans;
	}
	
	public PhoneImageExpandableListAdapter(boolean isFromPk,LayoutInflater mInflater,Context context,
			List<PhoneImageDetailBean> imageBeans,List<PhoneImageDetailBean> leftImageBeans,List<PhoneImageDetailBean> rightImageBeans) {
		this(isFromPk, mInflater,context);
		this.imageBeans = imageBeans;
		this.leftImageBeans = leftImageBeans;
		this.rightImageBeans = rightImageBeans;
	}

	
	public boolean isFromPk() {
		return isFromPk;
	}


	public void setFromPk(boolean isFromPk) {
		this.isFromPk = isFromPk;
	}


	/**
	 * Builds the viewer input from every bean in list that has a non-empty actpath; beans without
	 * one are left out, and position is shifted to match the filtered list. Any exception from starting the
	 * activity is caught and dropped.
	 */
	public void goToPhotoDetail(int position,List<PhoneImageDetailBean> list){
		Intent intent = new Intent(context, ImgGalleryAct.class);
		Bundle data = new Bundle();
		List<String> imagelist = new ArrayList<String>();
		
		int index = 0;
		int selection = position;
		for (PhoneImageDetailBean imageBean : list) {
			if(!TextUtils.isEmpty(imageBean.actpath)) {
				imagelist.add(imageBean.actpath);
			} else if(index < position) {
				selection--;
			}
			index++;
		}
		data.putStringArray(ImgGalleryAct.KEY_IMG_URL_ARRAY_BUNDLE, imagelist.toArray(new String[0]));
		data.putInt(ImgGalleryAct.KEY_SELECTION_BUNDLE, selection);
		intent.putExtras(data);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	public void setHasName(boolean hasName) {
		this.hasName = hasName;
	}

	public String getParentMenu() {
		return parentMenu;
	}

	public void setParentMenu(String parentMenu) {
		this.parentMenu = parentMenu;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null in comparison mode or when imageBeans is unset; otherwise it returns the
		// bean at childPosition, which here is a row index, not a bean index.
		return !isFromPk&&imageBeans!=null?imageBeans.get(childPosition):null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, 
			View convertView, ViewGroup parent) {
		// Both modes run inside one try, so a failed load or a bad index still returns
		// convertView; running out of memory also shows a toast.
		try {
			if(!isFromPk) {
				DetailHolder detailHolder;
				if(convertView == null) {
					detailHolder = new DetailHolder();
					if(hasName) {
						convertView = mInflater.inflate(R.layout.sjdq_jxdq_sjxq_tupian_item01, null);
						detailHolder.textView1 = (TextView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img01_text_id);
						detailHolder.textView2 = (TextView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img02_text_id);
						detailHolder.textView3 = (TextView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img03_text_id);
						detailHolder.imageView1 = (ImageView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img01_id);
						detailHolder.imageView2 = (ImageView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img02_id);
						detailHolder.imageView3 = (ImageView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img03_id);
					}else {
						convertView = mInflater.inflate(R.layout.sjdq_jxdq_sjxq_tupian_item02, null);
						detailHolder.imageView1 = (ImageView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img01_id);
						detailHolder.imageView2 = (ImageView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img02_id);
						detailHolder.imageView3 = (ImageView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_img03_id);
					}
					convertView.setTag(detailHolder);
				} else {
					detailHolder = (DetailHolder) convertView.getTag();
				}
				
				if(imageBeans != null) {
					int num = imageBeans.size();
					// Row childPosition covers beans 3*childPosition to 3*childPosition+2; with 7
					// beans, row 2 holds only index 6, so its second and third slots are hidden.
					int position1 = childPosition * 3;
					int position2 = childPosition * 3 + 1;
					int position3 = childPosition * 3 + 2;
					
					
					PhoneImageDetailBean bean = imageBeans.get(position1);
					imageLoader.displayImage(bean.actpath, detailHolder.imageView1);
					// This index tag is what childClick reads to choose the picture opened in the
					// viewer.
					detailHolder.imageView1.setTag(position1);
					detailHolder.imageView1.setOnClickListener(childClick);
					if(hasName){
						detailHolder.textView1.setText(bean.picturename);
						if(position2 < num){
							// Set VISIBLE explicitly because a recycled row may have had this slot
							// hidden while it showed a shorter last row.
							detailHolder.textView2.setVisibility(View.VISIBLE);
							detailHolder.imageView2.setVisibility(View.VISIBLE);
							PhoneImageDetailBean bean1 = imageBeans.get(position2);
							detailHolder.textView2.setText(bean1.picturename);
							imageLoader.displayImage(bean1.actpath, detailHolder.imageView2);
							detailHolder.imageView2.setTag(position2);
							detailHolder.imageView2.setOnClickListener(childClick);
							if(position3 < num){
								detailHolder.textView3.setVisibility(View.VISIBLE);
								detailHolder.imageView3.setVisibility(View.VISIBLE);
								PhoneImageDetailBean bean2 = imageBeans.get(position3);
								detailHolder.textView3.setText(bean2.picturename);
								imageLoader.displayImage(bean2.actpath, detailHolder.imageView3);
								detailHolder.imageView3.setTag(position3);
								detailHolder.imageView3.setOnClickListener(childClick);
							}else{
								// INVISIBLE, not GONE, so the empty slot keeps its space in the
								// layout.
								detailHolder.textView3.setVisibility(View.INVISIBLE);
								detailHolder.imageView3.setVisibility(View.INVISIBLE);
							}
							
						}else{
							detailHolder.textView2.setVisibility(View.INVISIBLE);
							detailHolder.imageView2.setVisibility(View.INVISIBLE);
							detailHolder.textView3.setVisibility(View.INVISIBLE);
							detailHolder.imageView3.setVisibility(View.INVISIBLE);
						}
					}else{
						if(position2 < num) {
							detailHolder.imageView2.setVisibility(View.VISIBLE);
							PhoneImageDetailBean bean1 = imageBeans.get(position2);
							imageLoader.displayImage(bean1.actpath, detailHolder.imageView2);
							detailHolder.imageView2.setTag(position2);
							detailHolder.imageView2.setOnClickListener(childClick);
							if(position3 < num) {
								detailHolder.imageView3.setVisibility(View.VISIBLE);
								PhoneImageDetailBean bean2 = imageBeans.get(position3);
								imageLoader.displayImage(bean2.actpath, detailHolder.imageView3);
								detailHolder.imageView3.setTag(position3);
								detailHolder.imageView3.setOnClickListener(childClick);
							} else {
								detailHolder.imageView3.setVisibility(View.INVISIBLE);
							}
						} else {
							detailHolder.imageView2.setVisibility(View.INVISIBLE);
							detailHolder.imageView3.setVisibility(View.INVISIBLE);
						}
					}
					
				}
			}else {
				PkHolder pkHolder;
				if(convertView == null) {
					pkHolder = new PkHolder();
					
						convertView = mInflater.inflate(R.layout.sjdq_jxpk_qtjxpk_img_item, null);
						pkHolder.leftImageView = (ImageView)convertView.findViewById(R.id.sjdq_jxpk_qtjxpk_imgleft);
						pkHolder.rightImageView = (ImageView)convertView.findViewById(R.id.sjdq_jxpk_qtjxpk_imgright);
						pkHolder.middleTextView = (TextView)convertView.findViewById(R.id.sjdq_jxpk_qtjxpk_img_text);
					convertView.setTag(pkHolder);
				} else {
					pkHolder = (PkHolder) convertView.getTag();
				}
				
				// Each column is read at childPosition on its own, so the shorter column leaves
				// its side blank on the trailing rows.
				if(childPosition < leftImageBeans.size()) {
					PhoneImageDetailBean bean = leftImageBeans.get(childPosition);
					if(!TextUtils.isEmpty(bean.actpath)) {
						pkHolder.leftImageView.setTag(childPosition);
						pkHolder.leftImageView.setOnClickListener(leftChildClick);
						imageLoader.displayImage(bean.actpath, pkHolder.leftImageView);
					}else {
						// With no picture path, show the small placeholder and drop the click, so
						// this slot cannot open the viewer.
						pkHolder.leftImageView.setOnClickListener(null);
						pkHolder.leftImageView.setImageResource(R.drawable.mobile_phone_model_icon_on_pic_small);
					}
				} else {
					// Past the end of this column: cancel any load still bound to the recycled
					// view and clear its tag, click and image, so the row does not show or open a
					// picture from its earlier use.
					imageLoader.cancelDisplayTask(pkHolder.leftImageView);
					pkHolder.leftImageView.setTag(null);
					pkHolder.leftImageView.setOnClickListener(null);
					pkHolder.leftImageView.setImageDrawable(null);
				}
				
				if(childPosition < rightImageBeans.size()) {
					PhoneImageDetailBean bean = rightImageBeans.get(childPosition);
					if(!TextUtils.isEmpty(bean.actpath)) {
						pkHolder.rightImageView.setTag(childPosition);
						pkHolder.rightImageView.setOnClickListener(rightClildClick);
						imageLoader.displayImage(bean.actpath, pkHolder.rightImageView);
					}else {
						pkHolder.rightImageView.setOnClickListener(null);
						pkHolder.rightImageView.setImageResource(R.drawable.mobile_phone_model_icon_on_pic_small);
					}
				} else {
					imageLoader.cancelDisplayTask(pkHolder.rightImageView);
					pkHolder.rightImageView.setTag(null);
					pkHolder.rightImageView.setOnClickListener(null);
					pkHolder.rightImageView.setImageDrawable(null);
				}
				
				// maxSize comes from the last getChildrenCount call. The caption is taken from
				// whichever column has that length, the left one first when both are equal, so
				// childPosition falls within that column while maxSize is current.
				if(maxSize == leftImageBeans.size()) {
					PhoneImageDetailBean bean = leftImageBeans.get(childPosition);
					pkHolder.middleTextView.setText(bean.picturename);
				}else if (maxSize == rightImageBeans.size()) {
					PhoneImageDetailBean bean = rightImageBeans.get(childPosition);
					pkHolder.middleTextView.setText(bean.picturename);
				}
				
			}
		} catch (OutOfMemoryError e) {
			ToastHelper.showShortMsg(context, "内存不足，加载失败");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return  convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int childrenCount = 0;
		if(!isFromPk) {
			if(imageBeans != null){
				int count = imageBeans.size();
				// Rounds up to whole rows of three: 6 beans give 2 rows, 7 give 3, and a null list
				// gives 0.
				if(count % 3 == 0) {
					childrenCount =  count / 3;
				} else {
					childrenCount = count / 3 + 1;
				}
			}
		}else {
			int left = leftImageBeans.size();
			int right = rightImageBeans.size();
			 // Stored for getChildView, which uses it to pick the caption column; for example,
			 // left 5 and right 3 give 5 rows with captions from the left list.
			 maxSize = Math.max(left, right);
			 childrenCount = maxSize;
		}
		return childrenCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentMenu;
	}

	@Override
	public int getGroupCount() {
		// A single group holds all the pictures.
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		TextView textView;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.sjdq_jxdq_sjxq_tupian_title, null);
			textView = (TextView) convertView.findViewById(R.id.sjdq_jxpk_params_item_name_id);
			// The header's TextView is kept as the view's tag, so recycled headers skip
			// findViewById.
			convertView.setTag(textView);
		}else {
			textView = (TextView)convertView.getTag();
		}
		textView.setText(parentMenu);
		return  convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow items across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; taps are handled by the picture click listeners instead.
		return false;
	}

	/**
	 * Views of one detail row; textView1 to textView3 are only filled when the captioned layout
	 * was inflated.
	 */
	class DetailHolder {
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		TextView textView1;
		TextView textView2;
		TextView textView3;
	}
	
	/**
	 * Views of one comparison row: the left picture, the right picture and the caption between
	 * them.
	 */
	class PkHolder {
		ImageView leftImageView;
		ImageView rightImageView;
		TextView middleTextView;
	}
}
