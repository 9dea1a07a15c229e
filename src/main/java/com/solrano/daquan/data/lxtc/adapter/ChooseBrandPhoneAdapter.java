/*
 * Shows phone models as list rows with name, thumbnail, price text and star score, and lets the
 * user pick one through a button on each row. Picking sends the model's pid, ppid, name, image URL
 * and price back to the hosting ChooseBrandPhoneAct through setResult, using pk_indicator as the
 * result code, and finishes that activity. phones is what the list displays, while allphones is a
 * second list that setDataList refills with the same entries. Thumbnails are loaded through the
 * universal image loader unless the "wutumoshi" preference, read once in the constructor, turns
 * images off.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.ChooseBrandBean;
import com.solrano.daquan.data.lxtc.view.ChooseBrandPhoneAct;
import com.solrano.daquan.data.lxtc.view.PhoneDetailsAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品牌 对应的型号适配器
 *
 */
public class ChooseBrandPhoneAdapter extends BaseAdapter implements Parcelable {
	
	/**是否无图模式*/
	private boolean isWutu=false;
	/** 上下文对象 */
	private Context context;
	/** 填充器对象 */
	private LayoutInflater mInflater;
	/** data对象 */
	public List<ChooseBrandBean> phones;
	/**
	 * Refilled by setDataList with the same entries as phones; also exposed through getAllphones
	 * and setAllphones.
	 */
	private List<ChooseBrandBean> allphones;
	/**
	 * 从选择品牌跳转到型号比较页面的标识，作为返回结果码
	 */
	private int pk_indicator;

	/**
	 * Set from phones for each bound row and read by the image, price and button code that follows
	 * in getView.
	 */
	private ChooseBrandBean brandBean;

	/**
	 * 返回数据
	 * 
	 * @return
	 */
	public List<ChooseBrandBean> getDataList() {
		return phones;
	}

	/**
	 * 设置数据
	 * 
	 * @param datalist
	 */
	public void setDataList(List<ChooseBrandBean> datalist) {
		// A null or empty list is ignored and the current data stays. datalist is copied before
		// clear(), so it may be the same object as allphones.
		if(datalist!=null&&datalist.size()>0){
			this.phones = datalist;
			List<ChooseBrandBean> copy = new ArrayList<ChooseBrandBean>(datalist);
			this.allphones.clear();
			this.allphones.addAll(copy);
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param mcontext
	 *            上下文
	 * @param list
	 *            数据列表
	 */
	public ChooseBrandPhoneAdapter(Context mcontext, List<ChooseBrandBean> list) {
		context = mcontext;
		phones = list;
		// allphones starts as the very list passed in, so setDataList also overwrites the
		// caller's list; a null list here makes setDataList throw.
		allphones=list;
		mInflater = LayoutInflater.from(context);
		// 判断是否去图
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		// Read only here, so a change to the preference takes effect only for adapters created
		// afterwards.
		isWutu=shared.getBoolean("wutumoshi", false);
	}
/**
 * 获取路由
 * @return
 */
	public int getPk_indicator() {
		return pk_indicator;
	}
	/**
	 * 设置路由
	 * @param pk_indicator
	 */
	public void setPk_indicator(int pk_indicator) {
		this.pk_indicator = pk_indicator;
	}
	

	public List<ChooseBrandBean> getAllphones() {
		return allphones;
	}

	public void setAllphones(List<ChooseBrandBean> allInfodata) {
		this.allphones = allInfodata;
	}

	/**
	 * 计算总量
	 */
	public int getCount() {
		// A null list counts as empty, so the ListView then asks for no rows.
		return phones == null ? 0 : phones.size();
	}

	/**
	 * 获取项
	 */
	public Object getItem(int position) {
		return phones.get(position);
	}

	/**
	 * 获取项id
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置VIEW
	 */
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Rows are recycled: a new ViewHolder is built only when the ListView supplies no view to
		// reuse; otherwise the one stored as the view's tag is fetched.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sjdq_jxpk_list_item, null);
			holder.choose_brand_lay = convertView.findViewById(R.id.choose_brand_lay);
			holder.item_hint_more_icon = (ImageView) convertView.findViewById(R.id.sjdq_jxdq_item_img_id);
			holder.item_hint_more_info_top = (TextView) convertView.findViewById(R.id.sjdq_jxdq_item_name_text_id);
			holder.item_hint_more_info_bottom = (TextView) convertView.findViewById(R.id.sjdq_jxdq_item_ckjg_text_id);
			holder.item_hint_stars = (TextView) convertView.findViewById(R.id.sjdq_jxdq_item_xing_text_id);
			holder.pkButton = (Button) convertView.findViewById(R.id.sjdq_jxpk_list_item_btn_pk_id);
			convertView.setTag(holder);	
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//设置手机名称
		if(phones==null||phones.size()<=0){
			holder.item_hint_more_info_top.setText("");
		}
		else{
			
		brandBean = phones.get(position);
		holder.item_hint_more_info_top.setText(brandBean.phonename);
		}
		/**
		 * 设置手机图片
		 * 
		 * 使用universalimageloader加载图片
		 */
		if (brandBean != null) {
			String picUrl = brandBean.picsmall;
			// 判断是否去图
			if (picUrl != null && !isWutu) {
				ImageLoader.getInstance().displayImage(picUrl, holder.item_hint_more_icon);
			}
		}	
		/**
		 * 设置手机报价和手机评分
		 */
		if(phones==null||phones.size()<=0){
			holder.item_hint_more_info_bottom.setText("");
		}
		else{
			if(brandBean != null){
				
				String mPrice = brandBean.price;
				// An empty price becomes the placeholder text before the prefix is added; e.g.
				// price "1999" shows "参考价格: 1999".
				if("".equals(mPrice)){
					mPrice = "新品暂无价格";
				}
				mPrice="参考价格: " + mPrice;
				holder.item_hint_more_info_bottom.setText(mPrice);
				// An empty or null score shows as zero stars; e.g. score "4" shows "(4星)".
				if(!TextUtils.isEmpty(brandBean.score)){
					holder.item_hint_stars.setText("(" +brandBean.score + "星" + ")");
				}else{
					holder.item_hint_stars.setText("(" +0 + "星" + ")");
				}
		     }
		}	
		// Copied into a final local because brandBean changes as other rows bind; each listener
		// keeps the bean of its own row.
		final ChooseBrandBean clickedBean = brandBean;
		holder.pkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int ppid = clickedBean.ppinfo.ppid;
				int pid = clickedBean.pid;
				String phonename = clickedBean.phonename;
				String phoneimgurl = clickedBean.picsmall;
				// The cast requires the adapter to have been built with a ChooseBrandPhoneAct
				// context; any other context throws ClassCastException on click.
				ChooseBrandPhoneAct cba = (ChooseBrandPhoneAct) context;
				Intent intent = new Intent();
				intent.setClass(cba, PhoneDetailsAct.class);
				Bundle bundle = new Bundle();
				//返回所选手机的pid和品牌id
				bundle.putInt("pid", pid);
				bundle.putInt("ppid", ppid);
				bundle.putInt("pk_indicator", pk_indicator);
				bundle.putString("phonename", phonename);
				bundle.putString("phoneimgurl", phoneimgurl);
				bundle.putString("price", clickedBean.price);
				System.out.println("pid==========="+pid);
				intent.putExtras(bundle);
				// The result code is pk_indicator itself, and the same value also travels in the
				// bundle, so the caller can tell which request the chosen phone answers.
				cba.setResult(pk_indicator, intent);
				cba.finish();
			}
		});

		return convertView;
	}
	class ViewHolder {
		/** 整体的布局对象 */
		View choose_brand_lay;
		/** 手机图片 */
		ImageView item_hint_more_icon;
		/** 品牌型号 */
		TextView item_hint_more_info_top;
		/** 手机报价 */
		TextView item_hint_more_info_bottom;
		/** 手机星级 */
		TextView item_hint_stars;
		/** 手机对比按钮 */
		Button pkButton;
	};
	
	/**
	 * 跟新图片ui的类
	 * 
	 */
	class UpdateHomeImageView extends
			BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
		/**
		 * Must be set through setImageView before onPostExecute runs, since that method writes the
		 * bitmap into it.
		 */
		ImageView imageView;

		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			System.out.println("result----------"+result);
			this.imageView.setImageBitmap(result);
		}

		@Override
		public void onException(IException ie) {
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}


}
