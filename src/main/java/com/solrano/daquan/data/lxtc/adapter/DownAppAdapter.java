/*
 * Lists downloadable apps from AdinfoBean entries with icon, title, size, rating and download
 * count, each row carrying a download button. Pressing the button asks HotNewDownController for
 * the app's details by appid; the UpdateHotDownView callback then takes the download URL from the
 * returned bean and hands it to CDownload as a new task. Rows are recycled through the DownHolder
 * stored as each view's tag, and holder is kept in a field that points at the row bound last.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.AdinfoBean;
import com.solrano.daquan.data.lxtc.controller.HomeController;
import com.solrano.daquan.data.lxtc.controller.HotNewDownController;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.download.manager.CDownload;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DownAppAdapter extends BaseAdapter {
	/** 应用列表数据*/
	private ArrayList<AdinfoBean> data;
	
	
	/** 布局填充器对象*/
	private LayoutInflater mInflater;
	private HomeController mHomeController;
	private HotNewDownController hotNewDownController;
	/**
	 * Overwritten on every getView, so outside getView it refers to the most recently bound row;
	 * UpdateHomeImageView writes through it.
	 */
	public DownHolder holder;
	private Context context ;
	public DownAppAdapter(ArrayList<AdinfoBean> data,Context context,HotNewDownController hotNewDownController){
		this.data=data;
		this.mHomeController=new HomeController(context);
		this.hotNewDownController=hotNewDownController;
		mInflater=LayoutInflater.from(context);
		this.context=context;
	}
	@Override
	public int getCount() {
		// data must be non-null; the constructor does not check it.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.sjdq_more_jprj_item, null);
			holder=new DownHolder();
			holder.app_img=(ImageView)convertView.findViewById(R.id.sjdq_more_jprj_meitu_img_id);
			holder.app_name=(TextView)convertView.findViewById(R.id.sjdq_more_jprj_meitu_title_id);
			holder.downcont=(TextView)convertView.findViewById(R.id.sjdq_more_jprj_num_title_id);
			holder.app_sorc=(RatingBar)convertView.findViewById(R.id.sidq_more_jprj_xing_img_id);
			holder.down_but=(Button)convertView.findViewById(R.id.sjdq_more_jprj_xiazai_btn_id);
			holder.app_size=(TextView)convertView.findViewById(R.id.sidq_more_jprj_meitu_m_id);
			
			convertView.setTag(holder);
		}else{
			holder=(DownHolder) convertView.getTag();
		}
		// Any exception while filling the row is printed and swallowed, and the partly filled row
		// is still returned.
		try {
			
			ImageLoader.getInstance().displayImage(data.get(position).icon, holder.app_img);
			holder.app_name.setText(data.get(position).title);
			// filesize is shown as a plain number with a kb suffix, e.g. 2048 gives "2048kb";
			// downcount below likewise gives "120次下载" for 120.
			holder.app_size.setText(data.get(position).filesize+"kb");
			holder.app_sorc.setRating(data.get(position).score);
			// Final copy of position for the click listener, which runs after getView returns.
			final int idex=position;
			holder.downcont.setText(data.get(position).downcount+"次下载");
			holder.down_but.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {	
					// A fresh callback for each click, carrying this row's bean and the pressed
					// button, so separate requests do not share state.
					UpdateHotDownView down = new UpdateHotDownView();
					down.setAdinfoBean(data.get(idex));
					down.setButton((Button) v);
					hotNewDownController.getHotNewDataDeail(down, data.get(idex).appid+"");
				}
			});
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return convertView;
	}
	class DownHolder{
		ImageView app_img;
		TextView app_name;
		TextView app_size;
		TextView downcont;
		RatingBar app_sorc;
		Button down_but;	
		
	}
	/**
	 * 跟新图片ui的类
	 * 
	 */
	class UpdateHomeImageView extends BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
		
		@Override
		public void onPostExecute(Bitmap result) {
			// Uses the shared holder field, so the bitmap lands on whichever row getView bound
			// last.
			holder.app_img.setImageBitmap(result);
		}

		@Override
		public void onException(IException ie) {
			
		}
	}
	
	/**
	 * 热门推荐详情跟新ui的类
	 * 附加下载功能
	 */
	class UpdateHotDownView extends BaseController.CommonUpdateViewAsyncCallback<AdinfoBean> {
		AdinfoBean adinfoBean = null;
		Button button = null;
		public void setAdinfoBean(AdinfoBean adinfoBean) {
			this.adinfoBean = adinfoBean;
		}
		public void setButton(Button button) {
			this.button = button;
		}
			
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		public void onPostExecute(AdinfoBean result) {
			// Takes the download URL from the detail bean returned for the requested appid and
			// starts the download with it.
			String url=result.downurl;
			System.out.println("url:"+url);
			downapp(url);
		}

		@Override
		public void onException(IException ie) {
			// Request failures show an error toast built from the exception and start no download.
			ToastHelper.showErrorToast(context, ie);
		}
	}
	void downapp(String url) {
		// Queues the URL with the application object and this adapter's context, passing the small
		// and large app icon drawables.
		CDownload.addTask(DaquanApplication.getApp(),context, url, R.drawable.daquan_icon_main_small, R.drawable.daquan_icon_main);
		
	}
}
