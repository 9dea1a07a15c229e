/*
 * Binds a list of HotPhoneBean entries to rows showing a small picture, the price, the brand and
 * model name, and the star score. getView inflates a row or recycles one through
 * HotPhoneViewHolder, and on a recycled row it resets the picture to a placeholder depending on
 * lastSize. It then loads the picture with the shared ImageLoader unless the no-picture setting
 * read at construction is on. The callback and runnable classes hand a decoded bitmap to the UI
 * thread through the HotPhoneAct.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.HotPhoneBean;
import com.solrano.daquan.data.lxtc.controller.HomeController;
import com.solrano.daquan.data.lxtc.view.HotPhoneAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhoneListAdapter extends BaseAdapter {
	private String priceText;
	private String strUrl;
	private LayoutInflater mInflater;
	private ArrayList<HotPhoneBean> phone_list;
	/**
	 * Row count that the caller records as already shown; getView uses it to decide which recycled
	 * rows get their old picture replaced by the placeholder.
	 */
	private int lastSize;
	private HotPhoneBean tempBean;
	private FileUtils fileUtils;
	private HomeController mHomeController;
	/**
	 * Read once from FileUtils in the constructor; when true no picture is requested, so each row
	 * keeps whatever image the layout or the reset gave it.
	 */
	private boolean wutumoshi;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	HotPhoneViewHolder viewholder;
	private HotPhoneAct main;
	public PhoneListAdapter(Context context,HotPhoneAct main, ArrayList<HotPhoneBean> Phone_list) {
		phone_list = Phone_list;
		this.context = context;
		this.main=main;
		fileUtils = new FileUtils();
		mInflater = LayoutInflater.from(context);
		mHomeController = new HomeController(context);
		wutumoshi = FileUtils.getBoolean(context, "wutumoshi", false);
	}
	

	@Override
	public int getCount() {
		return (phone_list != null) ? phone_list.size() : 0;
	}

	public int getLastSize() {
		return lastSize;
	}
	public void setLastSize(int lastSize) {
		this.lastSize = lastSize;
	}

	@Override
	public Object getItem(int position) {
		return (phone_list != null) ? phone_list.get(position) : null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	public class HotPhoneViewHolder{
		
		 ImageView phone_imgview;
		 TextView Phone_text;
		 TextView Phone_tvjiage;
		 TextView Phone_tvxingji;
	 	TextView Phone_tvnichen;
		 RelativeLayout relativelayout;
		 FrameLayout item_flyt;
		 /**
		  * Bean last bound to this row, reachable through the row view's tag.
		  */
		 public HotPhoneBean phoebean;
		 View btview;
	}

	private Context context;
	
    public synchronized void loadBitmap(ImageView imageView,String url,int size) {
    }

    
    /**
     * Receives a decoded bitmap and posts it through main.runOnUiThread, so the ImageView update
     * runs on the UI thread whatever thread delivers the result.
     */
    class UpdateHomeImageView extends BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
    	private ImageView imageView;
    	
    	public UpdateHomeImageView(ImageView phone_imgview) {
    		imageView = phone_imgview;
		}
    	
    	@Override
    	public void onPostExecute(Bitmap result) {
    		if(result != null) {// 使用此判断避免设置空值
    			main.runOnUiThread(new OnUiRunThread(imageView, result));
    		}
    	}
    	
    	@Override
    	public void onException(IException ie) {
    		
    	}
    }
    
    /**
     * Carries one bitmap and its target view; run must execute on the UI thread, as
     * UpdateHomeImageView arranges.
     */
    class OnUiRunThread implements Runnable {
    	private ImageView imageView;
    	private Bitmap bitmap;
    	
    	public OnUiRunThread(ImageView imageView , Bitmap bitmap) {
			this.imageView = imageView;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			imageView.setImageBitmap(bitmap);
		}
    	
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewholder = new HotPhoneViewHolder();
			convertView = mInflater.inflate(R.layout.sjdq_jxdq_item,
					null);
			
			viewholder.phone_imgview=(ImageView) convertView.findViewById(R.id.sjdq_jxdq_item_img_id);
			viewholder.Phone_text=(TextView) convertView.findViewById(R.id.sjdq_jxdq_item_ckjg_text_id);
			viewholder.Phone_tvjiage=(TextView) convertView.findViewById(R.id.sjdq_jxdq_item_ckjg_num_text_id);
			viewholder.Phone_tvxingji=(TextView) convertView.findViewById(R.id.sjdq_jxdq_item_xing_text_id);
			viewholder.Phone_tvnichen=(TextView) convertView.findViewById(R.id.sjdq_jxdq_item_name_text_id);
			viewholder.relativelayout=(RelativeLayout) convertView.findViewById(R.id.sjdq_jxdq_page_ltvw_relativelayout_id);
			viewholder.item_flyt = (FrameLayout) convertView.findViewById(R.id.sjdq_jxdq_item_flyt_id);
			viewholder.btview = convertView.findViewById(R.id.sjdq_item_bt_line_id);

			convertView.setTag(viewholder);
		} else {
			viewholder = (HotPhoneViewHolder) convertView.getTag();
			
			// Example with lastSize 20: once the count has grown to 40, a recycled row bound to
			// position 25 is reset to the placeholder, while one bound to position 10 keeps its
			// old picture until the new load replaces it. When the count is not above lastSize,
			// every recycled row is reset.
			if(getCount() > lastSize) {
				if(position >= lastSize) {
					viewholder.phone_imgview.setImageResource(R.drawable.mobile_phone_model_nopictures);
				}
			}else {
				viewholder.phone_imgview.setImageResource(R.drawable.mobile_phone_model_nopictures);
			}
			
		}

		if (phone_list != null && !phone_list.isEmpty()) {
			if (position < phone_list.size()) {
				 tempBean = phone_list.get(position);
			
			
			// The small-picture URL is a fixed prefix plus picsmall plus .jpg.
			strUrl = "http://img.phone-cdn.example/phone/phonesmall/" + tempBean.picsmall + ".jpg";
            if(!wutumoshi){
            	ImageLoader.getInstance().displayImage(strUrl, viewholder.phone_imgview);
			}
            // A price of -1 means no quote and shows the fixed no-quote text; any other value
            // shows as the number followed by 元, so 1999 gives 1999元.
            priceText = (tempBean.price == -1) ? "暂无报价"
					: new StringBuilder(String.valueOf(tempBean.price))
							.append("元").toString();// 设置报价
			viewholder.Phone_tvjiage.setText(priceText);
			// 设置昵称
			final String name = new StringBuilder(
					String.valueOf(tempBean.ppname)).append(
					tempBean.phonename).toString();
			// Brand and model are joined with no separator between them.
			viewholder.Phone_tvnichen.setText(name);
			//评分
			StringBuilder phoneScoreText = new StringBuilder();
			// A score of 4 is shown as (4星).
			phoneScoreText.append("(").append(tempBean.score).append("星)");
			viewholder.Phone_tvxingji.setText(phoneScoreText);
			viewholder.phoebean = tempBean;		
			}
		}

		return convertView;
	}
	
}
