/*
 * Shows one phone's detail screen. The launching intent's extras supply pid, ppid, reference
 * price, small image URL and name, which fill a header and feed five pager fragments. Dealer
 * prices are then requested asynchronously to fill the min and max fields. Tab clicks and page
 * swipes both go through clickchage to mark the selected tab, and onPageSelected also slides the
 * underline and shows the header block only on the first page. pid is static and
 * BaseFragment.fromPlace and pageItem are static, so their values are shared with the fragments.
 * initview must run before initdata, because initdata writes into the views it finds.
 */
package com.solrano.daquan.data.lxtc.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.DetailPriceBean;
import com.solrano.daquan.data.lxtc.controller.DeatilController;
import com.solrano.daquan.data.lxtc.fragment.BaoDianDetailsFragment;
import com.solrano.daquan.data.lxtc.fragment.BaseFragment;
import com.solrano.daquan.data.lxtc.fragment.CommentDetailFragment;
import com.solrano.daquan.data.lxtc.fragment.ImageDetailFragment;
import com.solrano.daquan.data.lxtc.fragment.ParamDetailsFragment;
import com.solrano.daquan.data.lxtc.fragment.PriceDetailFragment;
import com.solrano.daquan.data.lxtc.jsonbean.DetailPricePageBean;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.lxtc.util.AppUtils;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhoneDetailsAct extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/** 参数 */
	private TextView canshu;
	/** 最新报价 */
	private TextView baojia;
	/** 测试点评 */
	private TextView dianping;
	/** 评测报点 */
	private TextView baodian;
	/** 手机图片 */
	private TextView tupian;

	private TextView cankaojiage;
	private TextView shangjiabaojiamin;
	private TextView shangjiabaojiamax;
	private ImageView phoetupian;
	private View phoneInfoLayout;

	private RelativeLayout line;

	private Button jinruluntan;
	/**
	 * Static, so every instance and any other class share it; initdata and onResume overwrite it
	 * from this activity's extras.
	 */
	public static int pid = 18660;

	static final int NUM_ITEMS = 5;
	public MyAdapter mAdapter;
	public ViewPager mPager;
	private List<BaseFragment> fragmentList;
	private ImageButton head_back;
	private Button head_topk;
	private boolean wutumoshi;

	int ppid;
	int price;
	String picsmall;
	String phonename;
	private int linePosition;
	private int lineWidth;

	private String fromPlace;
	private DeatilController deatilController;
	public double maxprice = 0;
	public double minprice = 0;
	private int huadonstatu;
	private TextView head_title;
	private View paramLine;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		try {
			setContentView(R.layout.sjdq_jxdq_phone_detail_page);
			// Image-free mode flag; when true the phone picture is never requested from the image
			// loader.
			wutumoshi = prefs.getBoolean("wutumoshi", false);
			backkeyExit = false;
			// initLineView needs the layout set just above, because it looks up the underline view
			// and sizes it.
			initLineView();
			initview();
			initdata();
			initevent();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			MemoryErrorQuit();
		}
	}

	private void initdata() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras carry pid as a String; a missing or non-numeric value throws here.
		pid = Integer.valueOf(bundle.getString("pid"));

		fromPlace = bundle.getString("fromPlace");
		// Static field, so every fragment reads this screen's entry point without it being passed
		// to each one.
		BaseFragment.fromPlace = fromPlace;

		System.out.println("pid:" + pid);
		price = bundle.getInt("price");
		picsmall = bundle.getString("picsmall");
		phonename = bundle.getString("phonename");
		ppid = Integer.valueOf(bundle.getString("ppid"));
		initViewPager();
		// Both -1 and 0 mean there is no reference price, so the text "无" is shown instead of a
		// number.
		if (price == -1 || price == 0) {
			cankaojiage.setText("无");
		} else {
			cankaojiage.setText(price + "");
		}
		head_title.setText(phonename);
		if (!wutumoshi) {
			ImageLoader.getInstance().displayImage(picsmall, phoetupian,
					DaquanApplication.getPubliImgOptionsNoRound());
		}

		deatilController = new DeatilController();
		// The controller takes an array of ids; this screen asks for a single phone.
		String[] pids = { pid + "" };
		try {
			deatilController.getDeatilPriceList(new UpDeatilPriceData(), pids);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initevent() {
		canshu.setOnClickListener(this);
		baojia.setOnClickListener(this);
		dianping.setOnClickListener(this);
		baodian.setOnClickListener(this);
		tupian.setOnClickListener(this);
		jinruluntan.setOnClickListener(this);
		head_back.setOnClickListener(this);
		head_topk.setOnClickListener(this);
		mPager.setOnPageChangeListener(this);
	}

	private void initViewPager() {
		fragmentList = new ArrayList<BaseFragment>();
		// The order of adds fixes the page index (0 params, 1 price, 2 comments, 3 baodian, 4
		// images), which must match the indices used in onClick, clickchage, onPageScrolled and
		// NUM_ITEMS.
		ParamDetailsFragment pdf = ParamDetailsFragment.newIntance(pid);
		fragmentList.add(pdf);
		BaseFragment pfd = PriceDetailFragment.newIntance(pid);
		fragmentList.add(pfd);
		BaseFragment cdf = CommentDetailFragment.newIntance(pid);
		fragmentList.add(cdf);
		BaseFragment bddf = BaoDianDetailsFragment.newIntance(pid);
		fragmentList.add(bddf);
		BaseFragment idf = ImageDetailFragment
				.newIntance(pid, 0, false);
		fragmentList.add(idf);

		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
	}

	private void initview() {
		head_back = (ImageButton) findViewById(R.id.sjdq_sjzx_btn_back_id);
		head_title = (TextView) findViewById(R.id.sjdq_head_title_id);
		head_topk = (Button) findViewById(R.id.sjdq_jxdq_sjxq_btn_jxpk);
		phoneInfoLayout = findViewById(R.id.sjdq_phone_detail_head_layout_id);
		paramLine = findViewById(R.id.sjdq_head_param_line_heng_id);
		mPager = (ViewPager) findViewById(R.id.sjdq_jxdq_sjxq_pager_id);

		canshu = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_canshu_text_id);
		baojia = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_baojia_text_id);
		dianping = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_dianping_text_id);
		baodian = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_baodian_text_id);
		tupian = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_tab_tupian_text_id);
		jinruluntan = (Button) findViewById(R.id.sjdq_jxdq_sjxq_btn_luntan_id);
		cankaojiage = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_ckjg_num_id);
		shangjiabaojiamax = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_sjbj_num02_id);
		shangjiabaojiamin = (TextView) findViewById(R.id.sjdq_jxdq_sjxq_sjbj_num01_id);
		phoetupian = (ImageView) findViewById(R.id.sjdq_jxdq_sjxq_img_id);
		clickchage(0);
	}

	private void initLineView() {
		Display display = getWindowManager().getDefaultDisplay();
		// One underline segment per tab, e.g. a 1080 px wide display gives 1080 / 5 = 216 px.
		lineWidth = display.getWidth() / NUM_ITEMS;
		line = (RelativeLayout) findViewById(R.id.sjdq_jxdq_sjxq_rel_line_id);
		ViewGroup.LayoutParams lp = line.getLayoutParams();
		lp.width = lineWidth;
		// Used as the from-X of the first animation in moveLine.
		linePosition = line.getBaseline();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Each tab sets the pager page and the highlight; a change of page also fires
		// onPageSelected, which moves the underline.
		if (id == R.id.sjdq_jxdq_sjxq_tab_canshu_text_id) {
			mPager.setCurrentItem(0);
			clickchage(0);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_baojia_text_id) {
			mPager.setCurrentItem(1);
			clickchage(1);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_dianping_text_id) {
			mPager.setCurrentItem(2);
			clickchage(2);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_baodian_text_id) {
			mPager.setCurrentItem(3);
			clickchage(3);
		} else if (id == R.id.sjdq_jxdq_sjxq_tab_tupian_text_id) {
			mPager.setCurrentItem(4);
			clickchage(4);
		} else if (id == R.id.sjdq_jxdq_sjxq_btn_luntan_id) {
			// Click codes 32 and 31 are recorded before opening the forum for this pid and the
			// comparison screen.
			statisticsUtils.userClickPage(32);
			String url = "http://forum.example/bbs_listbymodel.php?vs=1&pid="
					+ pid;
			new AppUtils(context, "手机高手").checkAppAndDo("com.solrano.sjgs",
					"com.solrano.sjgs.LodingActivity", url, "示例论坛-手机", true);
		} else if (id == R.id.sjdq_jxdq_sjxq_btn_jxpk) {
			statisticsUtils.userClickPage(31);
			Intent intent = new Intent(PhoneDetailsAct.this,
					PhonesPKDetailsAct.class);
			// Passes this phone as the first and only phone of a comparison; the price goes as a
			// String, while pid and ppid go as ints.
			intent.putExtra("phone1_ppid", ppid);
			intent.putExtra("phone1_pid", pid);
			intent.putExtra("phone1_price", price + "");
			intent.putExtra("phone1_name", phonename);
			intent.putExtra("phone1_img", picsmall);
			intent.putExtra("phoneNum", 1);
			startActivity(intent);
		} else if (id == R.id.sjdq_sjzx_btn_back_id) {
			// Tells the caller the screen was left without a result.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Clears all five tabs before selecting one; an index outside 0–4 leaves none selected.
	 */
	private void clickchage(int idex) {
		canshu.setSelected(false);
		baojia.setSelected(false);
		dianping.setSelected(false);
		baodian.setSelected(false);
		tupian.setSelected(false);
		if (idex == 0) {
			canshu.setSelected(true);
		} else if (idex == 1) {
			baojia.setSelected(true);
		} else if (idex == 2) {
			dianping.setSelected(true);
		} else if (idex == 3) {
			baodian.setSelected(true);
		} else if (idex == 4) {
			tupian.setSelected(true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Keeps the last scroll state so onPageScrolled can tell a user drag (state 1, dragging)
		// from a settle.
		huadonstatu = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		// While dragging with a pixel offset of 0, the pager is pinned at a page. On page 0 an
		// attempt to drag further closes the screen; on page 4 it only logs.
		if (huadonstatu == 1 && arg2 == 0) {
			if (arg0 == 0) {
				System.out.println("向左边到头了还在滑");
				finish();
			} else if (arg0 == 4) {
				System.out.println("向右边到头了还在滑");
			}

		}

	}

	@Override
	public void onPageSelected(int arg0) {
		// The phone info header and its divider appear only on the parameter page.
		if (arg0 == 0) {
			phoneInfoLayout.setVisibility(View.VISIBLE);
			paramLine.setVisibility(View.VISIBLE);
		} else {
			phoneInfoLayout.setVisibility(View.GONE);
			paramLine.setVisibility(View.GONE);
		}
		// Static, so the fragments can see which page is showing.
		BaseFragment.pageItem = arg0;
		clickchage(arg0);
		moveLine(arg0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the shared static pid from this activity's own extras, in case another instance
		// changed it while this one was in the background.
		pid = Integer.valueOf(getIntent().getExtras().getString("pid"));

		// The page-enter code 44 is recorded only when the screen was opened from "myPhone".
		if (fromPlace != null && fromPlace.equals("myPhone")) {
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(44);
		}
	}

	public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragments; the list must hold NUM_ITEMS entries or this throws.
			return fragmentList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	public void moveLine(int index) {
		// For example index 3 with lineWidth 216 gives toX 648. The animation starts where the
		// last one ended, and setFillAfter keeps the line there because its layout position never
		// changes.
		int toX = index * lineWidth;
		Animation animation = new TranslateAnimation(linePosition, toX, 0, 0);
		linePosition = toX;
		animation.setFillAfter(true);
		// 執行位移的時間
		animation.setDuration(150);
		line.startAnimation(animation);
	}

	class UpDeatilPriceData extends
			BaseController.CommonUpdateViewAsyncCallback<DetailPricePageBean> {
		/**
		 * Finds the lowest and highest nonzero dealer price. For prices [0, 1200, 999, 1500], min
		 * is seeded with 0 and the 0 is skipped; 1200 sets both min and max, 999 lowers min and
		 * 1500 raises max, giving 999 and 1500.
		 */
		public void onPostExecute(DetailPricePageBean bean) {
			try {
				if (bean.total == 0) {

				} else {
					// Seeds the minimum with the first entry; if that entry is 0, the first
					// nonzero price replaces it in the loop.
					minprice = bean.phoneprice.get(0).price;
					for (DetailPriceBean de : bean.phoneprice) {
						if (de.price == 0) {

						} else {
							if (minprice == 0) {
								minprice = de.price;
							}

							if (de.price > maxprice) {
								maxprice = de.price;
							}

							if (de.price < minprice) {
								minprice = de.price;
							}

						}
					}
				}

				// When no nonzero dealer price was found, each field falls back to the reference
				// price, or to "暂无报价" when that is -1.
				if (minprice == 0) {
					shangjiabaojiamin.setText(price == -1 ? "暂无报价" : price
							+ "");
				} else {
					shangjiabaojiamin.setText(minprice + "");
				}

				if (maxprice == 0) {
					shangjiabaojiamax.setText(price == -1 ? "暂无报价" : price
							+ "");
				} else {
					shangjiabaojiamax.setText(maxprice + "");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onException(IException ie) {
		}
	}
}
