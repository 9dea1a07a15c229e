/*
 * A two-phone comparison screen: it reads each phone's id, name, price and image URL from the
 * launching intent, shows them in a left and a right slot, and hosts a five-page ViewPager
 * (parameters, price, comments, highlights, images) whose fragments are told which phone id to
 * show. Tapping an empty slot opens a hot-phone picker directly, or, when a phone is already
 * chosen, a dialog of pick modes whose buttons post messages to a Handler that launches
 * ChooseBrandPhoneAct with a matching filter. Picks come back in onActivityResult, where the
 * result code (1 = left, 2 = right) decides which slot updateView fills. Shared state (phoneNum,
 * currentSelect, currentItem, imageState) drives arrow highlights through changeSelectShowView and
 * image clickability through setImgClickable, and a pid of -1 marks an empty slot throughout.
 */
package com.solrano.daquan.data.lxtc.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.daquan.data.lxtc.adapter.PKInfoExpandableListAdapter;
import com.solrano.daquan.data.lxtc.controller.HomeController;
import com.solrano.daquan.data.lxtc.fragment.BaoDianDetailsFragment;
import com.solrano.daquan.data.lxtc.fragment.BaseFragment;
import com.solrano.daquan.data.lxtc.fragment.CommentDetailFragment;
import com.solrano.daquan.data.lxtc.fragment.ImageDetailFragment;
import com.solrano.daquan.data.lxtc.fragment.PKParamDetailsFragment;
import com.solrano.daquan.data.lxtc.fragment.PriceDetailFragment;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.imgload.ImageLruCache;
import com.solrano.daquan.information.lxtc.util.PrintAlertUtil;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhonesPKDetailsAct extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Id last pushed to the price, comment and highlight pages by toChooseImage; initData starts
	 * it as phone1_pid when a phone is present.
	 */
	public int pid = -1;
	/**
	 * Static, so the value is shared by every instance of this activity; -1 means the left slot is
	 * empty, which isHasPhone, onClick and updateView's duplicate check rely on.
	 */
	public static int phone1_pid = -1;
	public static int phone2_pid = -1;
	/**
	 * When both ppids are -1, initData shows placeholders and hides the pager; handler case 0
	 * sends the filled side's ppid as pk_equalPps.
	 */
	public int phone1_ppid = -1;
	public int phone2_ppid = -1;
	public String phone1_price;
	public String phone2_price;
	public String phone1_name;

	public String phone2_name;
	public String phone1_img;

	public String phone2_img;
	// 参数、报价、点评、爆点、图片
	private TextView canshu, baojia, dianping, baodian, tupian;

	private ImageView arrowsLeft, arrowsRight;

	private Button del_btn_1, del_btn_2;
	private TextView phone_name_1, phone_name_2;
	private ImageView phone_img_1, phone_img_2;
	private View vsIcon;

	private PKParamDetailsFragment paramfrag;
	private PKInfoExpandableListAdapter exAdapter;
	/**
	 * Filled by the handler from the parameter adapter just before the chooser is launched.
	 */
	public static String pk_equalPrice, pk_equalSystem, pk_equalDistingwish; // 价格相近、系统相同、分辨率相同
	private AlertDialog dialog;

	/**
	 * Side being chosen (PK_ONE or PK_TWO), set in toChoosePhone and used both as the request code
	 * and as an extra for the chooser.
	 */
	private int pk_indicator = -1;
	
	private Intent intent = null;
	private MyAdapter mAdapter;
	private ViewPager mPager;
	
	/**
	 * Fixed order that the code indexes by position: 0 parameters, 1 price, 2 comments, 3
	 * highlights, 4 images.
	 */
	private ArrayList<BaseFragment> fragmentList; //未每个item设置参数的List
	/** 第一个PK */
	private static final int PK_ONE = 1;
	/** 第二个PK */
	private static final int PK_TWO = 2;
	/**
	 * Count of filled slots, 0 to 2; onActivityResult increments it per new phone and removePhone
	 * decrements it.
	 */
	private int phoneNum = 0;
	/**
	 * 当前选择的item的ID，one,two
	 */
	private int currentSelect;
	/** ViewPager滚动的状态 */
	private int currentPageScrollStatus;
	/**
	 * Current pager position, kept up to date by onPageSelected.
	 */
	private int  currentItem = 0;
	
	/**
	 * The tab currently marked selected, so setViewSelected(View) can unmark it when another tab
	 * is chosen.
	 */
	private View lastClickView = null;
	/**
	 * Which images the image page shows: -1 left, 1 right, 0 both; onPageSelected maps it to arrow
	 * states on that page.
	 */
	private int imageState = 0;
	
	private HomeController mHomeController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// An OutOfMemoryError during setup goes to MemoryErrorQuit; any other exception is only
		// printed, leaving the screen as far as it was built.
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.sjdq_jxpk_qtjxpk_page);
			backkeyExit = false;
			// Order matters: initView reads the intent and builds the fragments, initData then
			// uses fragmentList and the views, and initEvent attaches listeners last.
			initView();
			initData();
			initEvent();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			MemoryErrorQuit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initView() {
		super.initView();
		// initParam must run before initViewPager, because initFragment passes phone1_pid and
		// phone2_pid to the fragment factories.
		initParam();
		initViewPager();

		del_btn_1 = (Button) findViewById(R.id.sjdq_jxpk_qtjxpk_left_sjm_btn_del_id);
		del_btn_2 = (Button) findViewById(R.id.sjdq_jxpk_qtjxpk_right_sjm_btn_del_id);
		vsIcon = findViewById(R.id.sjdq_sjpk_pk_icon_id);

		mHomeController = new HomeController(this);
		// 参数、报价、点评、爆点、图片
		arrowsLeft = (ImageView) findViewById(R.id.sjdq_jxpk_qtjxpk_left_pkl_img_jiantou_id);
		arrowsRight = (ImageView) findViewById(R.id.sjdq_jxpk_qtjxpk_right_pkl_img_jiantou_id);

		canshu = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_canshu_text_id);
		baojia = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_baojia_text_id);
		dianping = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_dianping_text_id);
		baodian = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_baodian_text_id);
		tupian = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_tupian_text_id);

		phone_name_1 = (TextView) findViewById(R.id.sjdq_jxpk_qtjxpk_left_sjm_text_id);
		phone_name_2 = (TextView) findViewById(R.id.sjdq_jxpk_qtjxpk_right_sjm_text_id);
		phone_img_1 = (ImageView) findViewById(R.id.sjdq_jxpk_qtjxpk_left_pkl_img_shoujitu_id);
		phone_img_2 = (ImageView) findViewById(R.id.sjdq_jxpk_qtjxpk_right_pkl_img_shoujitu_id);
	}
	protected void initData() {
		// The loading dialog shown here is not dismissed in this method.
		PrintAlertUtil.showDialog(this, "正在加载中...");
		// The parameter page is always position 0; its expandable adapter is the source the
		// handler reads PPI and system values from.
		paramfrag = (PKParamDetailsFragment) fragmentList.get(0);
		exAdapter = paramfrag.getExAdapter();

		if(phoneNum >= 1){
			if(phoneNum == 1){
				// With a single phone, the image page starts on the left image.
				imageState = -1;
			}
			mPager.setCurrentItem(0);
			currentSelect = 1;
			setViewSelected(canshu);
			changeSelectShowView(0);
			pid = phone1_pid;
		}
		
		if (headtitle != null)
			headtitle.setText("机型对比PK");
		phone_name_1.setText(phone1_name);
		phone_name_2.setText(phone2_name);
		// No phone at all: placeholder images, both arrows cleared, and the pager stays invisible
		// until toChoosePhone shows it.
		if(phone1_ppid == -1 && phone2_ppid == -1){
			phone_img_1.setImageDrawable(getResources().getDrawable(R.drawable.mobile_phone_vs_add_model));
			phone_img_2.setImageDrawable(getResources().getDrawable(R.drawable.mobile_phone_vs_add_model));
			changeSelectShowView(-1);
			mPager.setVisibility(View.INVISIBLE);
		}else if(phone2_ppid == -1){
			// The memory cache key is the image URL with "128" appended; on a miss the URL is
			// loaded through ImageLoader instead.
			Bitmap p1_bitmap = ImageLruCache.getBitmapFromMemoryCache(phone1_img + 128);
			
			if(p1_bitmap != null){
				phone_img_1.setImageBitmap(p1_bitmap);
			}else{
				ImageLoader.getInstance().displayImage(phone1_img, phone_img_1);
			}
		}else{
			Bitmap p1_bitmap = ImageLruCache.getBitmapFromMemoryCache(phone1_img + 128);
			Bitmap p2_bitmap = ImageLruCache.getBitmapFromMemoryCache(phone2_img + 128);
			
			if(p1_bitmap != null){
				phone_img_1.setImageBitmap(p1_bitmap);
			}else{
				ImageLoader.getInstance().displayImage(phone1_img, phone_img_1);
			}
			if(p2_bitmap != null){
				phone_img_2.setImageBitmap(p2_bitmap);
			}else{
				ImageLoader.getInstance().displayImage(phone2_img, phone_img_2);
			}
		}
	}

	private void initViewPager() {
		fragmentList = new ArrayList<BaseFragment>();
		initFragment();
		mPager = (ViewPager) findViewById(R.id.pk_viewpager);
		mAdapter = new MyAdapter(getSupportFragmentManager(), this);
		mPager.setAdapter(mAdapter);
	}

	private void initFragment() {
		// The parameter page compares both phones, while the price, comment and highlight pages
		// start on the left phone only.
		fragmentList.add(PKParamDetailsFragment.newIntance(phone1_pid, phone2_pid));
		fragmentList.add(PriceDetailFragment.newIntance(phone1_pid));
		fragmentList.add(CommentDetailFragment.newIntance(phone1_pid));
		fragmentList.add(BaoDianDetailsFragment.newIntance(phone1_pid));
		fragmentList.add(ImageDetailFragment.newIntance(phone1_pid, phone2_pid, true)); //第五个是PKLListview
	}
	
	/**
	 * Maps a state to the two arrows: -1 none, 0 both, 1 left only, 2 right only; any other value
	 * leaves them as they are. Callers pass currentSelect, a result code or a fixed state.
	 */
	private void changeSelectShowView(int id){
		
		switch (id) {
		case -1: // 都没有机型
			arrowsLeft.setSelected(false);
			arrowsRight.setSelected(false);
			break;
		case 0: // 都有机型
			arrowsLeft.setSelected(true);
			arrowsRight.setSelected(true);
			break;
		case 1: //有机型单不选中
			arrowsLeft.setSelected(true);
			arrowsRight.setSelected(false);
			break;
		case 2:
			arrowsLeft.setSelected(false);
			arrowsRight.setSelected(true);
			break;

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler myhandler = new Handler() {

		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 同品牌机型

				String pk_equalPps = null;
				try {
					// The filter comes from whichever side is filled: if the left slot is empty,
					// the right phone's ppid is used.
					pk_equalPps = String.valueOf(phone1_pid == -1 ? phone2_ppid
							: phone1_ppid);

				} catch (Exception e) {
					e.getMessage();
				}

				intent = new Intent(PhonesPKDetailsAct.this,
						ChooseBrandPhoneAct.class);
				intent.putExtra("index", 0);
				intent.putExtra("pk_indicator", pk_indicator);
				intent.putExtra("pk_equalPps", pk_equalPps);
				startActivityForResult(intent, pk_indicator);
				closeDialog();
				break;
			case 1: // 价格相近

				intent = new Intent(PhonesPKDetailsAct.this,
						ChooseBrandPhoneAct.class);

				intent.putExtra("index", 1);
				intent.putExtra("pk_equalPrice",
						phone1_pid == -1 ? phone2_price
								: phone1_price);
				intent.putExtra("pk_indicator", pk_indicator);
				startActivityForResult(intent, pk_indicator);
				closeDialog();
				break;
			case 2: // PPI相近
				// Reads row 1, column 0 of the filled side's child list from the parameter
				// adapter; a list with one row or fewer ends the case without launching anything.
				if (exAdapter == null)
					exAdapter = paramfrag.getExAdapter();
				if (exAdapter != null) {
					if (phone1_pid == -1) {
						if (exAdapter.getRightChild().size() <= 1)
							break;
						pk_equalDistingwish = exAdapter.getRightChild()
								.get(1).get(0);
					} else {
						if (exAdapter.getLeftChild().size() <= 1)
							break;
						pk_equalDistingwish = exAdapter.getLeftChild()
								.get(1).get(0); // 获取左边点阵密度

					}
				}
				if (pk_equalDistingwish == null)
					break;
				// Strips the 像素 text so only the value itself is sent as the filter.
				pk_equalDistingwish = pk_equalDistingwish.replace("像素", "");
				intent = new Intent(PhonesPKDetailsAct.this,
						ChooseBrandPhoneAct.class);
				intent.putExtra("index", 2);
				intent.putExtra("pk_equalDistingwish", pk_equalDistingwish);
				intent.putExtra("pk_indicator", pk_indicator);
				startActivityForResult(intent, pk_indicator);
				closeDialog();
				break;
			case 3: // 系统相同
				if (exAdapter == null)
					exAdapter = paramfrag.getExAdapter();
				if (exAdapter != null) {
					if (phone1_pid == -1) {
						// An empty child list ends the case; an empty or null system name is
						// replaced with 其它 before sending.
						if (exAdapter.getRightChild().size() <= 0)
							break;
						pk_equalSystem = exAdapter.getRightSystemName();
					} else {
						if (exAdapter.getLeftChild().size() <= 0)
							break;
						pk_equalSystem = exAdapter.getLeftSystemName();
					}
				}
				intent = new Intent(PhonesPKDetailsAct.this,
						ChooseBrandPhoneAct.class);
				intent.putExtra("index", 3);
				if (TextUtils.isEmpty(pk_equalSystem)) {
					pk_equalSystem = "其它";
				}
				intent.putExtra("pk_equalSystem", pk_equalSystem);
				intent.putExtra("pk_indicator", pk_indicator);
				startActivityForResult(intent, pk_indicator);
				System.out.println("pk_equalSystem................."
						+ pk_equalSystem);
				closeDialog();
				break;
			case 4: // 其它品牌机型
				startOtherPid();
				break;

			default:
				break;
			}
		}
	};

	public void initParam() {
		// Missing int extras default to -1 (phoneNum to 0), so an intent without a phone leaves
		// both slots empty.
		Intent it = getIntent();
		phone1_ppid = it.getIntExtra("phone1_ppid", -1);
		phone1_pid = it.getIntExtra("phone1_pid", -1);
		phone1_price = it.getStringExtra("phone1_price");
		phone1_name = it.getStringExtra("phone1_name");
		phone1_img = it.getStringExtra("phone1_img");
		phoneNum = it.getIntExtra("phoneNum", 0);
		// Writes a static field on BaseFragment, so the value is visible to all fragments.
		BaseFragment.fromPlace = it.getStringExtra("fromPlace");
		
		phone2_ppid = it.getIntExtra("phone2_ppid", -1);
		phone2_pid = it.getIntExtra("phone2_pid", -1);
		phone2_price = it.getStringExtra("phone2_price");
		phone2_name = it.getStringExtra("phone2_name");
		phone2_img = it.getStringExtra("phone2_img");
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		canshu.setOnClickListener(this);
		baojia.setOnClickListener(this);
		dianping.setOnClickListener(this);
		baodian.setOnClickListener(this);
		tupian.setOnClickListener(this);
		mPager.setOnPageChangeListener(this);
			
		del_btn_1.setOnClickListener(this);
		del_btn_2.setOnClickListener(this);
		
		vsIcon.setOnClickListener(this);
		phone_img_1.setOnClickListener(this);
		phone_img_2.setOnClickListener(this);
		
		// currentItem is still 0 here, so only empty slots' images are clickable on the parameter
		// page.
		if(currentItem == 0)
			setImgClickable(phone1_pid == -1, phone2_pid == -1);
		
		// Arrows get listeners only when two phones are present; with one phone they stay inert
		// until onActivityResult adds them with the second phone.
		if (phoneNum == 2) { //两个机型显示删除按钮
			arrowsLeft.setOnClickListener(this);
			arrowsRight.setOnClickListener(this);
			del_btn_1.setVisibility(View.VISIBLE);
			del_btn_2.setVisibility(View.VISIBLE);
		}else if(phoneNum == 1){ //一个机型显示删除按钮
			del_btn_1.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Tab taps only move the pager and mark the tab; onPageSelected then updates currentItem,
		// clickability and arrows.
		int id = v.getId();
		if (id == R.id.sjdq_jxdq_sjxq_tab_canshu_text_id) { // 参数
			mPager.setCurrentItem(0);
			setViewSelected(v);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_baojia_text_id) { // 报价
			mPager.setCurrentItem(1);
			setViewSelected(v);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_dianping_text_id) { // 点评
			mPager.setCurrentItem(2);
			setViewSelected(v);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_baodian_text_id) { // 爆点
			mPager.setCurrentItem(3);
			setViewSelected(v);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_tupian_text_id) { // 图片
			mPager.setCurrentItem(4);
			setViewSelected(v);
		} else if (id == R.id.sjdq_jxpk_qtjxpk_left_sjm_btn_del_id) {
			//左侧指定删除
			removePhone(1);
		} else if (id == R.id.sjdq_jxpk_qtjxpk_right_sjm_btn_del_id) {
			//右侧指定删除
			removePhone(2);
		}else if(id == R.id.sjdq_jxpk_qtjxpk_left_pkl_img_shoujitu_id){
			System.out.println("点击PK1图片。。。。。");
			imageState = -1;
			
			// An empty slot opens the chooser for that side; a filled one switches the middle
			// pages to that phone.
			if(phone1_pid == -1){
				toChoosePhone(PK_ONE);
			}else{
				leftClick();
			}
		}else if(id == R.id.sjdq_jxpk_qtjxpk_right_pkl_img_shoujitu_id){
			System.out.println("点击PK2图片。。。。。");
			
			imageState = 1;
			
			if(phone2_pid == -1){
				
				toChoosePhone(PK_TWO);
			}else{
				rightClick();
			}
		}else if(id == R.id.sjdq_sjpk_pk_icon_id){
			
			// The VS icon acts only on the image page, where it shows both phones' images and
			// makes both images clickable.
			if(currentItem == 4){
				changeSelectShowView(0);
				setImgClickable(true, true);
				fragmentList.get(4).toChooseImg(phone1_pid, phone2_pid);
			}
		}else if(id == R.id.sjdq_jxpk_qtjxpk_left_pkl_img_jiantou_id){ //左起
			leftClick();
		}else if(id == R.id.sjdq_jxpk_qtjxpk_right_pkl_img_jiantou_id){ //右起
			rightClick();
		}
	}

	private void leftClick(){
		// Points the price, comment and highlight pages and the image page at the left phone; on
		// any page but parameters it highlights the left arrow and leaves only the right image
		// clickable, so tapping it switches sides.
		PrintAlertUtil.showDialog(this, "正在加载中...");
		
		toChooseImage(1);
		toChangeImage(phone1_pid);
		
		if(currentItem != 0){
			changeSelectShowView(1);
			setImgClickable(false, true);
		}
		currentSelect = 1;
		PrintAlertUtil.dismissDialog();
	}

	private void rightClick(){
		PrintAlertUtil.showDialog(this, "正在加载中...");
		
		// Mirror of leftClick for the right phone.
		toChooseImage(2);
		toChangeImage(phone2_pid);
		
		currentSelect = 2;
		
		if(currentItem != 0){
			changeSelectShowView(2);
			setImgClickable(true, false);
		}
				
		PrintAlertUtil.dismissDialog();
	}
	
	/**
	 * Maps a pager position 0 to 4 to its tab view; other positions change nothing.
	 */
	private void setViewSelected(int item) {
		switch (item) {
		case 0:
			setViewSelected(canshu);
			break;
		case 1:
			setViewSelected(baojia);
			break;
		case 2:
			setViewSelected(dianping);
			break;
		case 3:
			setViewSelected(baodian);
			break;
		case 4:
			setViewSelected(tupian);
			break;
		default:
			break;
		}
	}
	
	private void setViewSelected(View v) {

		// Keeps exactly one tab selected by unmarking the previous one.
		if (lastClickView != null)
			lastClickView.setSelected(false);
		lastClickView = v;
		v.setSelected(true);
	}

	public void setImgClickable(boolean isclickable1, boolean isclickable2) {
		phone_img_1.setClickable(isclickable1);
		phone_img_2.setClickable(isclickable2);
	}

	boolean isShowDialog() {
		// Returns true when the adapter is still unavailable or holds data, and false only when it
		// reports no data.
		if (exAdapter == null)
			exAdapter = paramfrag.getExAdapter();
		if (exAdapter == null || !exAdapter.noHasData())
			return true;

		return false;

	}

	// 判断是否至少有一个机型
	private boolean isHasPhone() {
		return phone1_pid != -1 || phone2_pid != -1;
	}		

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code carries the side (1 left, 2 right), matching the codes of updateView and
		// changeSelectShowView; a result of RESULT_OK or missing data ends here.
		if(resultCode == RESULT_OK || data == null)
			return ;
		PrintAlertUtil.showDialog(context, "加载中...");
		int chosenPid = data.getIntExtra("pid", 0);
		// A phone already shown goes to updateView, which warns about the duplicate and returns,
		// so phoneNum is not changed.
		if (chosenPid == phone1_pid || chosenPid == phone2_pid) {
			updateView(resultCode, data);
			return;
		}
		
		if(phoneNum == 0){ //第一次显示
			// First phone: marks the parameters tab and records it so a later tab change unmarks
			// it.
			canshu.setSelected(true);
			lastClickView = canshu; //设置tab第一项
		}
		phoneNum ++;
		
		// Example: on the price page (1) with a right-side result (2), only the right arrow is
		// highlighted and only the left image stays clickable.
		if(currentItem != 0 && currentItem != 4){ //非第一项、或图片项，单独设置每个按钮的状态
			changeSelectShowView(resultCode);
			setImgClickable( resultCode != 1 , resultCode != 2);
		}else if(currentItem == 4){  //图片
			if(phoneNum == 2){  //两个机型图片，选择“PK”
				imageState = 0;
				changeSelectShowView(0);
			}else{
				changeSelectShowView(resultCode); //一个机型，切换
			}
			setImgClickable(true, true);
		}else if(currentItem == 0){  //第一项
			if(phoneNum < 2)
				changeSelectShowView(resultCode);
			else
				changeSelectShowView(0);
		}
		
		if(phoneNum == 1){  //第一次加机型
			// After the first phone is added, none of the five fragments are marked for clearing
			// any more.
			for(int i = 0 ; i < 5 ; i++){
				fragmentList.get(i).ifClear = false;  //不清除标志
			}
		}
		currentSelect = resultCode; //设置当前类型

		updateView(resultCode, data);
		toChooseImage(resultCode);
		if(phoneNum == 1){ //第一个标签
			// pid was just set by toChooseImage to the new side's id, so the image page shows that
			// phone; with two phones it shows both and the arrows and VS icon become active.
			toChangeImage(pid);
		}else if(phoneNum == 2){ //第二个标签
			arrowsLeft.setOnClickListener(this);
			arrowsRight.setOnClickListener(this);
			vsIcon.setOnClickListener(this);
			imageState = 0;
			fragmentList.get(4).toChooseImg(phone1_pid, phone2_pid);
		}
	}

	private void updateView(int index, Intent data) {
		// index is the side; the chosen phone's extras are copied into that side's fields, its
		// image is loaded, and paramfrag gets a two-slot array where only that side's slot is
		// filled.
		if (data != null) {
			Bundle bundle = data.getExtras();
			int pk_id = bundle.getInt("pid");
			int pk_indicator = bundle.getInt("pk_indicator");
			System.out.println("pk_id............" + pk_id);
			System.out.println("pk_indicator............" + pk_indicator);

			String[] phones;
			// Choosing a phone that is already in a slot dismisses the loading dialog and shows a
			// toast instead of replacing anything.
			if (pk_id == phone1_pid || pk_id == phone2_pid){
				PrintAlertUtil.dismissDialog();
				Toast.makeText(this, "两PK机型相同,请重新选择", Toast.LENGTH_SHORT).show();
				return ;
			}	//imageState 是图片类型，-1=左图，1=右图 ，0=双图
			phones = new String[2];
			if (index == 1) {
				imageState = -1;
				del_btn_1.setVisibility(View.VISIBLE);
				if (pk_id != -1) {
					phone1_pid = pk_id;
					phone1_ppid = bundle.getInt("ppid");
					phone1_name = bundle.getString("phonename");
					phone1_img = bundle.getString("phoneimgurl");
					phone1_price = bundle.getString("price");
					del_btn_1.setVisibility(View.VISIBLE);
					phone_name_1.setText(phone1_name);
					loadImage(phone_img_1, phone1_img);
					phones[0] = String.valueOf(phone1_pid);
					paramfrag.updateEqual(index, phones, phoneNum);
				} else {
					PrintAlertUtil.dismissDialog();
					Toast.makeText(this, "Choose_01 - Unknown error", Toast.LENGTH_LONG).show();
				}
			} else if (index == 2) {
				imageState = 1;
				
				del_btn_2.setVisibility(View.VISIBLE);
				if (pk_id != -1) {
					phone2_pid = pk_id;
					phone2_ppid = bundle.getInt("ppid");
					phone2_name = bundle.getString("phonename");
					phone2_img = bundle.getString("phoneimgurl");
					phone2_price = bundle.getString("price");
					del_btn_2.setVisibility(View.VISIBLE);
					phone_name_2.setText(phone2_name);
					loadImage(phone_img_2, phone2_img);
					phones[1] = String.valueOf(phone2_pid);
					try {
						paramfrag.updateEqual(index, phones, phoneNum);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					PrintAlertUtil.dismissDialog();
					Toast.makeText(this, "Choose_02 - Unknown error", Toast.LENGTH_LONG).show();
				}
			} else {
				PrintAlertUtil.dismissDialog();
				System.out.println("intent____值=null");
			}
		}
	}
	
	/**选择开始  图片   的选择	 */
	public void toChooseImage(int index) {
		
		// Any index other than 1 or 2 keeps the previous pid.
		if (index == 1) {
			pid = phone1_pid;
		} else if (index == 2) {
			pid = phone2_pid;
		}
		try {
			// Covers positions 1 to size-2, i.e. price, comments and highlights with five
			// fragments, skipping the parameter and image pages, which get both ids elsewhere.
			for (int i = 1; i < fragmentList.size() - 1; i++) {
				fragmentList.get(i).toChooseImg(pid);
			}
			mPager.setCurrentItem(currentItem);
		} catch (Exception e) {
			PrintAlertUtil.dismissDialog();
			e.printStackTrace();
		}
	}
	
	/**改变图片数据*/
	public void toChangeImage(int pid) {
		// Only the image page (position 4) is switched to the given phone.
		fragmentList.get(4).toChooseImg(pid);
	}
	
	public void toChoosePhone(int index) {
		// Shows the pager, which is hidden when no phone was passed in, and records the side. With
		// a phone already chosen, the pick-mode dialog opens; otherwise the hot-phone picker
		// starts right away with flag 1.
		mPager.setVisibility(View.VISIBLE);
		pk_indicator = index;
		if (isHasPhone())
			showDialog();
		else {
			Intent intent = new Intent(this, HotPhoneAct.class);
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 1);
			bundle.putInt("pk_indicator", pk_indicator);
			intent.putExtras(bundle);
			startActivityForResult(intent, pk_indicator);
		}
	}

	/**删除按钮处理	 */
	public void removePhone(int index) {
		// Clears the slot and the parameter page for that side, switches the image page to the
		// remaining phone if there is one, and detaches that side's arrow and the VS icon.
		phoneNum--;
		
		if (index == 1) {
			phone_name_1.setText("");
			del_btn_1.setVisibility(View.GONE);
			phone_img_1.setImageDrawable(getResources().getDrawable(R.drawable.mobile_phone_vs_add_model));
			paramfrag.removePhone(1);
			phone1_pid = -1;
			
			if (phoneNum > 0) {
				toChangeImage(phone2_pid);
			}

			arrowsLeft.setOnClickListener(null);
		} else if (index == 2) {
			phone_name_2.setText("");
			del_btn_2.setVisibility(View.GONE);
			phone_img_2.setImageDrawable(getResources().getDrawable(R.drawable.mobile_phone_vs_add_model));
			paramfrag.removePhone(2);
			phone2_pid = -1;
			
			if (phoneNum > 0) {
				toChangeImage(phone1_pid);
			}

			arrowsRight.setOnClickListener(null);
		}
		vsIcon.setOnClickListener(null);
		
		// Positions 1 to 3 drop the phone; they are marked for clearing only once no phone
		// remains.
		for (int i = 1; i < 4; i++) { //图片不走
			fragmentList.get(i).removePhone();
			if(phoneNum < 1)
				fragmentList.get(i).ifClear = true;
		}
		
		if(phoneNum > 0){
			if (currentSelect == index) { //删除的是当前显示的机型
				// 3 - index swaps sides: removing the left phone (1) while it is shown switches
				// the middle pages to the right phone (2).
				currentSelect = (3 - index);
				toChooseImage(currentSelect);
			}
		}else{
			// With no phone left, -1 clears both arrows, and the image and parameter pages are
			// marked for clearing.
			currentSelect = -1;
			fragmentList.get(4).removePhone();
			fragmentList.get(4).ifClear = true; //图片页清除
			paramfrag.ifClear = true; //参数页清除
		}
		
		changeSelectShowView(currentSelect);
		
		if(currentItem == 0){  //第一项
			setImgClickable(phone1_pid == -1, phone2_pid == -1);
		}else if(currentSelect != -1){
			setImgClickable(currentSelect != 1, currentSelect != 2);
		}else{
			setImgClickable(true,true);
		}
	}

	private void loadImage(ImageView iv, String url) {
		// A null or empty URL leaves the current image, e.g. the placeholder, in place.
		if(!TextUtils.isEmpty(url))
			ImageLoader.getInstance().displayImage(url, iv);
	}

	public void resetImageSize(ImageView image, Bitmap bmp) {
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();
		// For a 300×400 bitmap: w = 400 and h = 400·400/300 = 533, which exceeds 400, so h becomes
		// 400 and w = 300·400/400 = 300.
		int w = bmpW * 4 / 3;
		int h = bmpH * w / bmpW;
		if (h > bmpH) {
			h = bmpH;
			w = bmpW * h / bmpH;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(params);
		if (bmp != null) {
			image.setImageBitmap(bmp);
		}
	}

	private void showDialog() {

		// The dialog is inflated once and reused; closeDialog drops it, so the next call builds it
		// again. Its content view is set after show(), when the window exists.
		if (dialog == null) {
			View view = View.inflate(context, R.layout.sjdq_jxpk_xzpkfs_page,
					null);
			Button samepp = (Button) view
					.findViewById(R.id.sjdq_jxpk_xzpkfs_tppjx_text_id); // 同品牌机型
			Button samejg = (Button) view
					.findViewById(R.id.sjdq_jxpk_xzpkfs_tjgpk_text_id); // 价格相近
			Button samefbl = (Button) view
					.findViewById(R.id.sjdq_jxpk_xzpkfs_tfblpk_text_id); // 分辨率相同
			Button samesystem = (Button) view
					.findViewById(R.id.sjdq_jxpk_xzpkfs_txtpk_text_id); // 系统相同
			Button other = (Button) view
					.findViewById(R.id.sjdq_jxpk_xzpkfs_qtpbjx_text_id); // 其它品牌机型

			DialogClick click = new DialogClick();
			samefbl.setOnClickListener(click);
			samejg.setOnClickListener(click);
			samesystem.setOnClickListener(click);
			samepp.setOnClickListener(click);
			other.setOnClickListener(click);
			
			dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.getWindow().setContentView(view);

		} else {

			dialog.show();
		}
	}

	/** 关闭dialog */
	void closeDialog() {
		// Dropping the reference makes the next showDialog inflate a fresh view.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 进入选择机型页面
	 */
	private void startOtherPid() {
		// Same launch as the no-phone branch of toChoosePhone, reached from the "other brand"
		// dialog button.
		Intent intent = new Intent(this, HotPhoneAct.class);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 1);
		bundle.putInt("pk_indicator", pk_indicator);
		intent.putExtras(bundle);
		startActivityForResult(intent, pk_indicator);
	}

	Bundle getBundleParams() {
		return null;
	}
	
	/**
	 * Serves pages straight from fragmentList; returning POSITION_NONE makes the pager rebuild
	 * every page whenever the data set is reported changed. The activity argument is not stored.
	 */
	public class MyAdapter extends FragmentStatePagerAdapter{
		
		public MyAdapter(FragmentManager fm, PhonesPKDetailsAct pkDetailAct) {
			super(fm);
		}
		
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			System.out.println("Destoryed " + object);
			super.destroyItem(container, position, object);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return "你好我是tab";
		}

	}
	
	/**
	 * Turns each dialog button into Handler message 0 to 4 and then closes the dialog.
	 */
	class DialogClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.sjdq_jxpk_xzpkfs_tppjx_text_id) { // 同品牌机型
				myhandler.sendEmptyMessage(0);
			} else if (id == R.id.sjdq_jxpk_xzpkfs_tjgpk_text_id) { // 价格相近
				myhandler.sendEmptyMessage(1);
			} else if (id == R.id.sjdq_jxpk_xzpkfs_tfblpk_text_id) { // 分辨率相同
				myhandler.sendEmptyMessage(2);
			} else if (id == R.id.sjdq_jxpk_xzpkfs_txtpk_text_id) { // 系统相同 
				myhandler.sendEmptyMessage(3);
			} else if (id == R.id.sjdq_jxpk_xzpkfs_qtpbjx_text_id) { // 其它品牌机型
				myhandler.sendEmptyMessage(4);
			}
			
			closeDialog();
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		currentPageScrollStatus = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// State 1 is ViewPager's dragging state; a drag on the first page with no offset ends the
		// screen with result 2.
		if(currentPageScrollStatus == 1 && positionOffsetPixels == 0){
			if(position == 0){
				setResult(2);
				finish();
			}else if(position == fragmentList.size() -1){
				
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sets the loaded bitmap on imageView, which setImageView must supply before onPostExecute
	 * runs; exceptions are ignored.
	 */
	class UpdateHomeImageView extends BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
		ImageView imageView;

		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			System.out.println("result----------" + result);
			imageView.setImageBitmap(result);
		}

		@Override
		public void onException(IException ie) {
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		
		// Clickability is set before currentItem changes: on parameters only empty slots, on
		// images both, elsewhere only the side not shown.
		if(position == 0){
			setImgClickable(phone1_pid == -1, phone2_pid == -1);
		}else if(position == fragmentList.size()-1){
			setImgClickable(true, true);
		}else{
			setImgClickable(currentSelect != 1, currentSelect != 2);
		}
		
		currentItem = position;
		// Publishes the page to all fragments through a static field on BaseFragment.
		BaseFragment.pageItem = currentItem;
		setViewSelected(position);
		if(position == 0){
			changeSelectShowView(0);
			
		}else if(position == fragmentList.size()-1){
			
			// On the image page the arrows follow imageState, e.g. -1 highlights only the left
			// arrow.
			if(imageState == 0){
				changeSelectShowView(0);
			}else if(imageState == -1){
				changeSelectShowView(1);
			}else if(imageState == 1){
				changeSelectShowView(2);
			}else{
				changeSelectShowView(currentSelect);
			}
		}else{
			changeSelectShowView(currentSelect);
		}
	}

}
