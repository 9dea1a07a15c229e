/*
 * Lets the user pick a phone model to compare, in one of four modes chosen by the "index" intent
 * extra. Mode 0 shows a two-page ViewPager of ChooseBrandFragment instances (new and hot), with a
 * sliding underline and highlighted tab labels. Modes 1 to 3 turn the price, resolution or system
 * extra into a numeric type and request a list through ChooseBrandPhoneController; its callback
 * fills the shared adapter. The search button filters that adapter's list, and tapping a row
 * returns the chosen model as the activity result and finishes. onCreate runs initView, which
 * reads the extras, then initData, which needs those extras and views, then initEvent.
 */
package com.solrano.daquan.data.lxtc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.daquan.data.lxtc.adapter.ChooseBrandPhoneAdapter;
import com.solrano.daquan.data.lxtc.bean.ChooseBrandBean;
import com.solrano.daquan.data.lxtc.controller.ChooseBrandPhoneController;
import com.solrano.daquan.data.lxtc.fragment.BaseFragment;
import com.solrano.daquan.data.lxtc.fragment.ChooseBrandFragment;
import com.solrano.daquan.data.lxtc.jsonbean.ChooseBrandPhoneJsonBean;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机型合集选择 Activity
 */
public class ChooseBrandPhoneAct extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 显示搜索的电话结果
     */
    private ListView plistView;
    /**
     * Mode taken from the "index" extra, default 0; both initData and getTitleValue switch on it.
     */
    private int mSearchIndex;
    private EditText mSearchEText;
    private ImageView search_btn;
    private ChooseBrandPhoneController chooseBrandPhoneController;
    private ChooseBrandPhoneAdapter brandAdapter;

    /** 请求的参数 */
    private String pk_equalPps;
    private String pk_equalPrice;
    private String pk_equalDistingwish;
    private String pk_equalSystem;
    private TextView pp_pk_new, pp_pk_hot;
    private View chooseBrandLay;
    private LinearLayout pp_pk_lay1;
    private RelativeLayout line;// 横线滚动
    /** 游标 */
    private int linePosition;
    /** 宽度 */
    private int lineWidth;
    /**
     * The two tab labels, in the same order as the ViewPager pages, so a page index doubles as an
     * index here.
     */
    private TextView[] textViews;
    private ViewPager vPager;// ViewPager View
    /**
     * Filled only in mode 0; the pager adapter reads it directly.
     */
    private ArrayList<BaseFragment> fragmentList;

    /**
     * Starts empty when handed to the adapter; network results later replace the adapter's list
     * through setDataList.
     */
    public List<ChooseBrandBean> phones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backkeyExit = false;
        // Layout inflation and setup are wrapped so that running out of memory ends in
        // MemoryErrorQuit instead of an uncaught error.
        try {
            setContentView(R.layout.activity_choosebrand_phone);
            initView();
            initData();
            initEvent();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            MemoryErrorQuit();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Both fragments and the list adapter get the same pk_indicator extra, -1 when absent.
        int indecator = getIntent().getIntExtra("pk_indicator", -1);

        fragmentList = new ArrayList<BaseFragment>();
        // Each fragment gets pk_equalPps plus "0" or "1", so page 0 is new and page 1 is hot,
        // matching textViews[0] and textViews[1].
        fragmentList.add(ChooseBrandFragment.getInstance(new String[] { pk_equalPps, "0" }, indecator));// 新品
        fragmentList.add(ChooseBrandFragment.getInstance(new String[] { pk_equalPps, "1" }, indecator));// 热门
        vPager = (ViewPager) findViewById(R.id.sjdq_jxdq_more_jprj_vPager);
        vPager.setAdapter(new ChooseBrandFragmentAdapter(getSupportFragmentManager()));
        vPager.setOnPageChangeListener(new OnChooseBrandChangeLister());
    }

    /**
     * 初始化line
     */
    protected void initLine() {
        Display display = this.getWindowManager().getDefaultDisplay();
        // Two tabs, so the underline is half the screen width; a 1080 px wide display gives 540.
        lineWidth = display.getWidth() / 2;
        line = (RelativeLayout) findViewById(R.id.pp_pk_lay_rel_id);
        ViewGroup.LayoutParams lp = line.getLayoutParams();
        lp.width = lineWidth;
        // The starting offset comes from getBaseline. After that, moveLine keeps it equal to the
        // last target X.
        linePosition = line.getBaseline();
    }

    /**
     * 滑动卡
     * 
     * @param index
     *            页码
     */
    public void moveLine(int index) {
        // Going to page 1 with lineWidth 540 gives toX 540. The animation runs from the stored
        // position to 540, and storing toX makes the next move start there. setFillAfter keeps the
        // line at its end point.
        int toX = index * lineWidth;
        Animation animation = new TranslateAnimation(linePosition, toX, 0, 0);
        linePosition = toX;
        animation.setFillAfter(true);
        animation.setDuration(150);
        line.startAnimation(animation);
    }

    /**
     * 改变点击的TextView样式
     * 
     * @param select
     *            点击的页码
     */
    public void changerSelected(int select) {
        // Exactly one label ends up selected; any index outside 0 and 1 deselects both.
        for (int i = 0; i < textViews.length; i++) {
            if (i == select) {
                textViews[i].setSelected(true);
            } else {
                textViews[i].setSelected(false);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Extras are read here, before initData switches on mSearchIndex and uses the pk_ values.
        initParam();
        mSearchEText = (EditText) findViewById(R.id.search_input);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        plistView = (ListView) findViewById(R.id.choose_brand_list);
        plistView.setDivider(null);
        chooseBrandLay = findViewById(R.id.choose_brand_lay);
        pp_pk_lay1 = (LinearLayout) findViewById(R.id.pp_pk_lay1);
        textViews = new TextView[2];
        pp_pk_new = (TextView) findViewById(R.id.pp_pk_new);
        pp_pk_hot = (TextView) findViewById(R.id.pp_pk_hot);
        textViews[0] = pp_pk_new;
        textViews[1] = pp_pk_hot;
        // headtitle is an inherited field; initData sets its text from getTitleValue.
        headtitle = (TextView) findViewById(R.id.sjdq_jxpk_head_text);
    }

    // 接收传过来的参数

    public void initParam() {
        Intent intent = getIntent();
        mSearchIndex = intent.getIntExtra("index", 0);
        pk_equalPps = intent.getStringExtra("pk_equalPps");
        pk_equalPrice = intent.getStringExtra("pk_equalPrice");
        pk_equalDistingwish = intent.getStringExtra("pk_equalDistingwish");
        pk_equalSystem = intent.getStringExtra("pk_equalSystem");
    }

    /**
     * Hides the keyboard, then rebuilds the visible list from the adapter's full list. A row is
     * kept when its name contains the text, ignoring case, or when its price contains the text
     * exactly. Empty text restores every row.
     */
    private void showSearchResult(Editable s) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEText.getWindowToken(), 0);
        List<ChooseBrandBean> allPhones = brandAdapter.getAllphones();
        brandAdapter.getDataList().clear();
        if (!"".equals(s.toString())) {
            for (ChooseBrandBean cbb : allPhones) {

                // For example "ab" keeps a phone named "Abc", and "99" keeps one priced "1999".
                if (cbb.phonename.toLowerCase().contains(s.toString().toLowerCase()) || cbb.price.contains(s.toString())) {
                    brandAdapter.getDataList().add(cbb);

                }

            }
            brandAdapter.notifyDataSetChanged();
        } else {
            brandAdapter.getDataList().addAll(allPhones);
            brandAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        if (headtitle != null) {
            headtitle.setText(getTitleValue());
        }

        chooseBrandPhoneController = new ChooseBrandPhoneController(context);
        phones = new ArrayList<ChooseBrandBean>();
        brandAdapter = new ChooseBrandPhoneAdapter(ChooseBrandPhoneAct.this, phones);
        brandAdapter.setPk_indicator(getIntent().getIntExtra("pk_indicator", -1));
        plistView.setAdapter(brandAdapter);
        // Stays 0 when none of the mode's rules match.
        int type = 0;
        // One slot per mode: [0] price type, [1] resolution type, [2] system type. Only the
        // current mode's slot is filled; the others stay null.
        String[] pk_params = new String[3];
        switch (mSearchIndex) {
        case 0:// 同品牌品牌Pk
            initLine();
            initViewPager();
            pp_pk_lay1.setVisibility(View.VISIBLE);
            vPager.setVisibility(View.VISIBLE);
            chooseBrandLay.setVisibility(View.GONE);
            vPager.setCurrentItem(0);
            textViews[0].setSelected(true);
            break;
        case 1:// 同价格PK 参数：type 价格类型：1,1000以下 2,1000-2000 3,2000-3000 4,3000以上
            // If pk_equalPrice is null or not a number, parsing throws and price stays 0, which
            // gives type 1.
            int price = 0;
            try {
                price = Integer.parseInt(pk_equalPrice);
            } catch (Exception e) {
                e.getMessage();
            }

            // The bands are checked in order, so 999 gives 1, 1999 gives 2, and 3000 or more gives
            // 4.
            if (price < 1000) {
                type = 1;
            } else if (price >= 1000 && price < 2000) {
                type = 2;
            } else if (price >= 2000 && price < 3000) {
                type = 3;
            } else if (price >= 3000) {
                type = 4;
            }
            pk_params[0] = String.valueOf(type);
            chooseBrandPhoneController.getEqualPKResultList(new UpdateChooseBrandPhoneActView(), pk_params);
            break;
        case 2:// 同分辨率Pk 1. 240×320 2. 320*480 3. 360 * 640 4. 480*800 5. 480*854
               // 6. 540*960 7. 640*960 8. 800*1280
            if (pk_equalDistingwish.contains("320x240") || pk_equalDistingwish.contains("240x320")) {
                type = 1;
            } else if (pk_equalDistingwish.contains("480x320") || pk_equalDistingwish.contains("320x480")) {
                type = 2;
            } else if (pk_equalDistingwish.contains("640x360") || pk_equalDistingwish.contains("360x640")) {
                type = 3;
            } else if (pk_equalDistingwish.contains("800x480") || pk_equalDistingwish.contains("480x800")) {
                type = 4;
            } else if (pk_equalDistingwish.contains("854x480") || pk_equalDistingwish.contains("480x854")) {
                type = 5;
            } else if (pk_equalDistingwish.contains("960x540") || pk_equalDistingwish.contains("540x960")) {
                type = 6;
            } else if (pk_equalDistingwish.contains("960x640") || pk_equalDistingwish.contains("640x960")) {
                type = 7;
            } else if (pk_equalDistingwish.contains("1280x800") || pk_equalDistingwish.contains("800x1280")) {
                type = 8;
            }
            // Each resolution matches in either order, for example "480x800" or "800x480". The
            // first match wins, and an unlisted resolution sends type 0.
            pk_params[1] = String.valueOf(type);
            chooseBrandPhoneController.getEqualPKResultList(new UpdateChooseBrandPhoneActView(), pk_params);
            break;
        // 默认固定：1,SYMBIAN 2,ANDROID 3，WINDOWS 4,LINUX 5,MTK 6其它 7,IOS
        case 3:// 系统PK
            // Uppercasing makes the match ignore case. The first match wins, so a string
            // containing both ANDROID and LINUX gives 2.
            String equalsystem = pk_equalSystem.toUpperCase();
            if (equalsystem.contains("SYMBIAN")) {
                type = 1;
            } else if (equalsystem.contains("ANDROID")) {
                type = 2;
            } else if (equalsystem.contains("WINDOWS")) {
                type = 3;
            } else if (equalsystem.contains("LINUX")) {
                type = 4;

            } else if (equalsystem.contains("MTK")) {
                type = 5;

            } else if (equalsystem.contains("其它")) {
                type = 6;
            } else if (equalsystem.contains("IOS")) {
                type = 7;
            }
            pk_params[2] = String.valueOf(type);
            chooseBrandPhoneController.getEqualPKResultList(new UpdateChooseBrandPhoneActView(), pk_params);
            break;
        }

    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initEvent() {
        super.initEvent();
        search_btn.setOnClickListener(this);
        plistView.setOnItemClickListener(mOnItemClickListener);
        pp_pk_new.setOnClickListener(this);
        pp_pk_hot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empty text is ignored here, so from this button showSearchResult always gets text to
        // filter with.
        if (id == R.id.search_btn) {
            Editable s = mSearchEText.getText();
            if (!s.toString().equals("")) {
                showSearchResult(s);
            }
        } else if (id == R.id.pp_pk_new) {
            // Tab taps only change the page; the underline and the label highlight follow through
            // onPageSelected.
            vPager.setCurrentItem(0);
        } else if (id == R.id.pp_pk_hot) {
            vPager.setCurrentItem(1);
        }

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            goToPkAct(position);
        }
    };

    /**
     * 获得传过的brantitle值（传过来的值不一样，title也不一样！）
     * */

    private String getTitleValue() {
        String s = "";
        switch (mSearchIndex) {

        case 0:
            s = "同品牌机型PK";
            break;
        case 1:
            s = "同价格机型PK";
            break;
        case 2:
            s = "同分辨率机型PK";
            break;
        case 3:
            s = "同系统机型PK";
            break;

        default:
            s = "同品牌机型PK";
            break;
        }
        return s;
    }

    private void goToPkAct(int position) {

        // Reads from getDataList, the list currently shown, so after filtering the position still
        // points at the tapped row.
        int ppid = brandAdapter.getDataList().get(position).ppinfo.ppid;
        int pid = brandAdapter.getDataList().get(position).pid;
        String phonename = brandAdapter.getDataList().get(position).phonename;
        String phoneimgurl = brandAdapter.getDataList().get(position).picsmall;
        int pk_indicator = getIntent().getIntExtra("pk_indicator", -1);
        Intent intent = new Intent();
        intent.setClass(this, PhoneDetailsAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putInt("ppid", ppid);
        bundle.putInt("pk_indicator", pk_indicator);
        bundle.putString("phonename", phonename);
        bundle.putString("phoneimgurl", phoneimgurl);
        bundle.putString("price", brandAdapter.getDataList().get(position).price);
        intent.putExtras(bundle);
        // The result code is the received pk_indicator; its default of -1 equals
        // Activity.RESULT_OK. The extras carry the chosen model's ids, name, image and price.
        setResult(pk_indicator, intent);
        finish();
    }

    private class UpdateChooseBrandPhoneActView extends BaseController.CommonUpdateViewAsyncCallback<ChooseBrandPhoneJsonBean> {

        @Override
        public void onPostExecute(ChooseBrandPhoneJsonBean result) {
            // The list is replaced and the loading view hidden only for a non-null result with
            // errortype 0 and a phones list. Any other result leaves both as they were.
            if (result != null && result.errortype == 0 && result.phones != null) {
                System.out.println("result" + result);
                brandAdapter.setDataList(result.phones);
                brandAdapter.notifyDataSetChanged();
                hideLoading();
            }
        }

        @Override
        public void onException(IException ie) {
            // Failures only show a toast and log the message; the list and the loading view are
            // left unchanged.
            Toast.makeText(act, "网络不给力...", Toast.LENGTH_SHORT).show();
            System.out.println("IEWxception-----" + ie.getMessage());
        }
    }

    // 继承FragmentStatePagerAdapter
    class ChooseBrandFragmentAdapter extends FragmentStatePagerAdapter {

        public ChooseBrandFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the instances built in initViewPager instead of creating new ones for each
            // position.
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    // 监听Page滑动
    class OnChooseBrandChangeLister implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Runs for both swipes and tab taps, so the underline and the label highlight stay in
            // step with the visible page.
            moveLine(arg0);
            changerSelected(arg0);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
