/*
 * Shows the detail page of one recommended app and lets the user download it. initdata fills the
 * icon, name, download count, rating and size straight from the launching intent's extras, then
 * asks HotNewDownController for the full record by "appid". UpdateHotDownView receives that
 * record, shows the remark and the large image, and stores the download address in dizhi. downapp
 * hands dizhi to CDownload, so the button has an address only after that callback has run.
 */
package com.solrano.daquan.data.lxtc.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.AdinfoBean;
import com.solrano.daquan.data.lxtc.controller.HomeController;
import com.solrano.daquan.data.lxtc.controller.HotNewDownController;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.imgload.ImageLruCache;
import com.solrano.download.manager.CDownload;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppDeatailAct extends BaseActivity{

	private HomeController mHomeController;
	private HotNewDownController hotNewDownController=null; //业务处理

	private ImageLruCache imageLruCache;
	private ImageView app_img;
	private ImageView app_bigimg;
	private Button down_but;
	private TextView app_name;
	private TextView downcont;
	private RatingBar app_sorc;
	private TextView app_size;
	private TextView neirong;
	/**
	 * Download address taken from the detail record; it is null until
	 * UpdateHotDownView.onPostExecute sets it.
	 */
	private String dizhi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.sjdq_more_jprj_deail);			
			mHomeController = new HomeController(this);
			imageLruCache = ImageLruCache.getInstance();
			hotNewDownController = new HotNewDownController(context);
			// initview must run before initdata, which writes into the views that initview looks
			// up.
			initview();
			initdata();
		} catch (OutOfMemoryError E) {
			E.printStackTrace();
			MemoryErrorQuit();
		}
	}
	private void initdata() {
		Intent it=getIntent();
		String app_icon=it.getStringExtra("app_img");
		String name=it.getStringExtra("app_name");
		String cont=it.getStringExtra("downcont");
		String sorc=it.getStringExtra("app_sorc");
		String size=it.getStringExtra("app_size");
		
		String id=it.getStringExtra("appid");
		
		ImageLoader.getInstance().displayImage(app_icon, app_img);
		app_name.setText(name);
		// Texts are built by plain concatenation, so a missing extra shows as "null" followed by
		// the suffix.
		downcont.setText(cont+"次下载");
		// The "app_sorc" extra must be an integer string; otherwise Integer.parseInt throws
		// NumberFormatException.
		app_sorc.setRating(Integer.parseInt(sorc));
		app_size.setText(size+"MB");
		
		hotNewDownController = new HotNewDownController(context);
		// The result arrives in UpdateHotDownView, which fills the remaining views and dizhi.
		hotNewDownController.getHotNewDataDeail(new UpdateHotDownView(),id);
	}

	private void initview() {
		neirong=(TextView) findViewById(R.id.neirong); 
		app_bigimg=(ImageView) findViewById(R.id.imgapp);  //大图
		app_img=(ImageView) findViewById(R.id.sjdq_more_jprj_meitu_img_id);
		app_name=(TextView) findViewById(R.id.sjdq_more_jprj_meitu_title_id);
		downcont=(TextView) findViewById(R.id.sjdq_more_jprj_num_title_id);
		app_sorc=(RatingBar) findViewById(R.id.sidq_more_jprj_xing_img_id);
		down_but=(Button) findViewById(R.id.sjdq_more_jprj_xiazai_btn_id);//下载
		app_size=(TextView) findViewById(R.id.sidq_more_jprj_meitu_m_id);
		down_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downapp();
			}
		});
	}

	
	void downapp() {
		// Queues dizhi with CDownload, passing the application, this activity and two drawable
		// resources.
		CDownload.addTask(
				getApplication(),
				this,
				dizhi,
				R.drawable.daquan_icon_main_small,
				R.drawable.daquan_icon_main
				);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	class UpdateHotDownView extends BaseController.CommonUpdateViewAsyncCallback<AdinfoBean> 
	{
		@Override
		public void onException(IException ie)
		{}
		@Override
		public void onPostExecute(AdinfoBean result) {
			
			// A null result leaves the page as initdata filled it.
			if (result != null) {	
				System.out.println("返回");
				dizhi=result.downurl;
				neirong.setText(result.remark);
				System.out.println("返回");
				ImageLoader.getInstance().displayImage(result.imgurl, app_bigimg);
				
			}
		}
		
	}


	class UpdateHomeImageView extends BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
		
		@Override
		public void onException(IException ie) {
			
		}

		@Override
		public void onPostExecute(Bitmap result) {
			app_img.setImageBitmap(result);
		}
	}

}
