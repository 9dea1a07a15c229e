/*
 * Shows a paged, filterable list of phones with a drop-down filter panel for brand, price, sort
 * and more options above it. On create, a background task reads cached data, and a cache miss
 * leads to a network fetch; either way a runnable then builds the filter lists, adapters and click
 * wiring on the UI thread. Tab clicks swap adapters into two ListViews inside a list header and
 * size that header to the taller column. Child-item clicks write into the six-slot parms array and
 * request page 1 of results, and reaching the list bottom requests further pages until the
 * computed page count is reached. Static fields keep the selection records and the flag/zuoyou
 * return mode across instances.
 */
package com.solrano.daquan.data.lxtc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.data.lxtc.adapter.ChildAdapter;
import com.solrano.daquan.data.lxtc.adapter.PPSerchChildAdapter;
import com.solrano.daquan.data.lxtc.adapter.PPSerchParentAdapter;
import com.solrano.daquan.data.lxtc.adapter.ParentAdapter;
import com.solrano.daquan.data.lxtc.adapter.PhoneListAdapter;
import com.solrano.daquan.data.lxtc.bean.HotPhoneBean;
import com.solrano.daquan.data.lxtc.bean.PhonePPChlidBean;
import com.solrano.daquan.data.lxtc.bean.PhonePPParentBean;
import com.solrano.daquan.data.lxtc.bean.SerchBean;
import com.solrano.daquan.data.lxtc.controller.HotPhoneController;
import com.solrano.daquan.data.lxtc.jsonbean.HotPhonePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.SerchPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.SerchResultPageBean;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.R;
import com.zenritro.statistics.android.utils.StatisticsUtils;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门手机详情类
 */
@SuppressLint("UseSparseArrays")
public class HotPhoneAct extends BaseActivity implements View.OnClickListener,
                                                                            AdapterView.OnItemClickListener {
    /** tabhost中的标题栏头部布局 */
    private LinearLayout listHeadLayout;
    /** 下拉刷新控件 */
    private DropDownListView phone_tvlist;
    /** 是否是首次来自精选界面 ：zuoyou：精选页index；1为首位文章，2为第二片文章； flag==0:普通状态，flag==1:返回的zuoyou片文章状态； */
    public static int flag, zuoyou;
    /**
     * Reset button; its click clears every filter and reloads the cached first page through
     * loadData.
     */
    private Button btu_chongzhi;
    /**
     * Search button; its click hides the keyboard and searches with the typed keyword plus
     * whatever filters are still in parms.
     */
    private ImageButton btu_serch;
    private EditText et_serch_input;
    /** 布局填充器 */
    private LayoutInflater mInflater;
    /** 上下文 */
    private HotPhoneAct hotPhone;
    /** 热门手机控制器 */
    private HotPhoneController hotPhoneController;
    /**
     * Parent column of the sort menu, built when the menu is first opened, with a single entry
     * whose pmid is 99.
     */
    private ArrayList<SerchBean> sortandsort_parent_list;
    /**
     * Sort options built when the menu is first opened, with pmid 0 to 3; the clicked pmid becomes
     * parms[2].
     */
    private ArrayList<SerchBean> sortandsort_child_list;
    /**
     * Parent column of the price menu, built when the menu is first opened, with one entry whose
     * pmid is 0.
     */
    private ArrayList<SerchBean> sortandprice_parent_list;
    /**
     * Ten price entries built when the menu is first opened: a below-500 item, seven 500-wide
     * bands from 500-1000 to 3500-4000, an above-4000 item and an all item.
     */
    private ArrayList<SerchBean> sortandprice_child_list;
    /**
     * Parent options of the more menu, filled from the controller cache or the network and
     * reordered so the last clicked parent comes first.
     */
    private ArrayList<SerchBean> more_parent_list;
    /**
     * Options of the currently chosen more parent; their parentid keys serch_more_parms and
     * indexes clicked.
     */
    private ArrayList<SerchBean> more_child_list;
    /** 品牌父列表 */
    private ArrayList<PhonePPParentBean> pp_parent_list;
    
    /** 选择父项的Adapter */
    private PPSerchParentAdapter pp_ParentAdapter;
    /** 品牌子列表 **/
	private ArrayList<PhonePPChlidBean> pp_child_list;
    /** 品牌子选择adapter **/
	private PPSerchChildAdapter pp_ChildAdapter;
    
    /** 选择父项的Adapter */
    private ParentAdapter more_parentAdapter;
    /**
     * Child adapter of the more menu, bound to more_child_list in initExData.
     */
    private ChildAdapter more_childAdapter;
    
    /** 选择父项的Adapter */
    private ParentAdapter price_parentAdapter;
    private ChildAdapter price_childAdapter;
    
    /** 选择父项的Adapter */
    private ParentAdapter sort_parentAdapter;
    private ChildAdapter sort_childAdapter;
    /** 数据适配器 */
    private PhoneListAdapter phonelistadapter;
    /** 热门手机列表 */
    private ArrayList<HotPhoneBean> hotphonelist;
    /** 四个菜单项 */
    private TextView text_more, text_sort, text_pp, text_price;
    /** 布局区域 */
    private LinearLayout twoListLayout, linearLayout_pp, linearLayout_price,
                        linearLayout_more, linearLayout_sort;
    /** 两个listView */
    private ListView parentListView, childListView;
    /** 当前显示的菜单，精确筛选identification */
    private String showis = null;
    /** 首次马上显示的view */
    private View startView;
    /**
     * Set while scanning serch_more_parms to tell whether the clicked option's parent already has
     * an entry.
     */
    private Boolean ischoose = false;
    /** 无数据View */
    private View noDataView;
    /** 加载失败View */
    private View loadingFailed;
    /**
     * Read from the fromGS intent extra; onDestroy leaves the statistics page and commits all
     * records only when it is true.
     */
    private boolean fromGS;
    /**
     * Page size for the ceiling division (totalRecords+PAGESIZE-1)/PAGESIZE; with 45 records that
     * is 64/20 = 3 pages.
     */
    private static final int PAGESIZE = 20;
    /** 左右两个ListView的列表高度 */
    private int parentHeight, childHeight;
    /** 两个ListView最大的高度,0下标品牌，1价格，2更多，3排序 */
    private int[] maxHeight;
    /** 总记录数 */
    private int totalRecords;
    /**搜索的参数,0下标为关键字，1更多参数，2排序参数，3品牌参数，4为价格参数,5为下一页页码 */
    private String[] parms = new String[6];
    /** 更多,价格,排序筛选菜单记录 */
	public static int[] clicked = new int[14];
    /** 品牌父菜单记录 */
    public static int ppparentlistcilked = 0; 
    /** 品牌子菜单记录 */
    public static int ppchildlistcilked = -1;
	/** 更多筛选匹配map,key值为父菜单id，value为选中的子项 */
	private HashMap<Integer, SerchBean> serch_more_parms;
    /**
     * Holds the latest synchronous controller result for the more menu; null means nothing was
     * cached, and an async request is sent instead.
     */
    private SerchPageBean tempBean;
    /** 是否可以加载下一页 */
	private boolean isOnrefresh = false;
    /** 从第一页开始搜索 */
    private int page = 1;
	/** 品牌子列表已更新，可以计算其高度 */
	private volatile boolean canStop = false;
    /**
     * Builds the activity inside a try, so an OutOfMemoryError leads to MemoryErrorQuit and any
     * other exception is only printed.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The sjdq_three preference defaults to true, so the first launch clears stored
            // information; it is written false only when clearing succeeds, so a failed clear is
            // tried again on the next start.
            boolean b = FileUtils.getBoolean(this, "sjdq_three", true);
            if (b) {
            	if (FileUtils.clearAllInformation()) {
            		FileUtils.putBoolean(this, "sjdq_three", false);
            	}
            }
            setContentView(R.layout.sjdq_jxdq_hot_phone_page);
            // clicked is static and outlives earlier instances, so each of its 14 slots is set
            // back to -1, meaning no selection, before the views are built.
            for (int i = 0; i < clicked.length; i++) {
            	clicked[i] = -1;
            }
            // Kept for the inner classes, which pass the activity as listener, adapter context and
            // lock.
            hotPhone = this;
            // Order matters: initView creates phone_tvlist, which initData then gives an adapter
            // and initEvent a click listener.
            initView();
            initData();
            initEvent();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.MemoryErrorQuit();
         } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(context);
        // The inflated layout becomes a header of the phone list and holds the two filter
        // ListViews, so the filter panel scrolls with the results.
        listHeadLayout = (LinearLayout) mInflater.inflate(R.layout.sjdq_jxdq_list, null);
        phone_tvlist = (DropDownListView) this.findViewById(R.id.sjdq_jxdq_page_ltvw_id);
        backProgress = (BackProgress) this.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
        loadingFailed = findViewById(R.id.sjdq_sjzx_con_whole_click_load_id);
        noDataView = findViewById(R.id.sjdq_sjzx_no_data_picture);
        startView = findViewById(R.id.sjdq_sjzx_weit_picture);
        //手机列表去掉分割线
        phone_tvlist.setDivider(null);
        // Added here, before initData calls setAdapter, the order that header views need on older
        // Android releases.
        phone_tvlist.addHeaderView(listHeadLayout);
        // Requests the next page only while isOnrefresh is set by a successful search. parms[5]
        // carries the page number being requested, and page is advanced after each request except
        // the last.
        phone_tvlist.setOnBottomListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (isOnrefresh) {
            		boolean flag = false;
            		// Ceiling division gives the page count; with totalRecords 45 it is 3. After a
            		// search page is 2, so the first bottom event fetches page 2 and moves page to
            		// 3, and the next fetches page 3 and turns further loading off because page
            		// equals the count.
            		if (page < (totalRecords+PAGESIZE-1)/PAGESIZE) {
                		parms[5] = String.valueOf(page);
                		hotPhoneController.getSerchResultList(new UpdateNextPageData(), parms);
                		page++;
                		flag = true;
            		} else if (page == (totalRecords+PAGESIZE-1)/PAGESIZE) {
                		parms[5] = String.valueOf(page);
                		hotPhoneController.getSerchResultList(new UpdateNextPageData(), parms);
                		phone_tvlist.setHasMore(false);
                		flag = true;
                	}
            		// Reached when page is already past the page count; the bottom indicator is
            		// simply closed.
            		if (flag == false) {
            			phone_tvlist.setHasMore(false);
            			phone_tvlist.onBottomComplete();
            		}
            	} else {
            		// Without an active search the bottom indicator is closed at once.
            		phone_tvlist.setHasMore(false);
                    phone_tvlist.onBottomComplete();
            	}
            }
        });
        
    }

    @Override
    protected void initEvent() {
        //listView子项目点击事件
        phone_tvlist.setOnItemClickListener(this);
    }
    
    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        // flag 1 puts the phone list in return mode, where a tapped phone is sent back as the
        // result instead of opening its details; without extras the static flag and zuoyou keep
        // their earlier values.
        fromGS = intent.getBooleanExtra("fromGS", false);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            zuoyou = bundle.getInt("pk_indicator");
            flag = bundle.getInt("flag", 0);
        }
        //控制器
        hotPhoneController = new HotPhoneController(context);
        hotphonelist = new ArrayList<HotPhoneBean>();
        //数据适配器
        phonelistadapter = new PhoneListAdapter(this, hotPhone, hotphonelist);
        // The adapter is built on hotphonelist, and later code changes that same list and then
        // calls notifyDataSetChanged to update the screen.
        phone_tvlist.setAdapter(phonelistadapter);   
        
        try {
        	// loadData only starts an AsyncTask, so exceptions thrown in its background read do
        	// not reach this catch.
        	this.loadData();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
    
    /**
     * 通过task异步展示缓存数据
     * 耗时数据初始化，初始化UI
     */
    private void loadData(){
        // doInBackground reads the local cache off the UI thread; onPostExecute chooses between
        // showing the cache and fetching from the network, then builds the filter menus.
        new LoadCacheData().execute();
    }

    /**
     * @param result加载热门Json数据
     */
    void loadExData(HotPhonePageBean result) {
        //当前品牌项为“最热”项
        //品牌父列表清理
        pp_parent_list.clear();
        //品牌子列表清理
        pp_child_list.clear();
        //加入“最热”的‘父项’
        PhonePPParentBean hot = new PhonePPParentBean();
        // The hot entry is parent index 0, which matches the default ppparentlistcilked of 0, and
        // its phonepphotlist also fills the child column below, so the first child list belongs to
        // it. The pp lists are created by UpdateExDataThread.initExData, which has to run before
        // this method.
        hot.listname = "最热";
        hot.listobj = result.phonepphotlist;
        pp_parent_list.add(hot);
        //加入“品牌‘父项’”
        for (PhonePPParentBean parent : result.phonepplist) {
        	pp_parent_list.add(parent);
        }
        //加品牌“子项”
        for (PhonePPChlidBean child : result.phonepphotlist) {
        	pp_child_list.add(child);
        }
    }
    
    /**
     * mainThread,加载Json数据
     * @param result
     */
    void loadMainData(HotPhonePageBean result) {
        //更新主界面内容
        if (result.phonelist != null) {
        	// Called with cached data from LoadCacheData and with network data from
        	// UpHotPhoneData; either way hotphonelist is replaced rather than appended to.
        	phone_tvlist.setVisibility(View.VISIBLE);
            //无数据显示隐藏
            noDataView.setVisibility(View.GONE);
            //清空数据
            hotphonelist.clear();
            //主数据集内容不为空，加载主数据集
            if (result.phonelist.size() > 0) {
            	hotphonelist.addAll(result.phonelist);
            	// setLastSize gets the current size here; UpdateNextPageData passes the old size
            	// instead, just before appending.
            	phonelistadapter.setLastSize(hotphonelist.size());
            	//更新数据适配器
            	phonelistadapter.notifyDataSetChanged();
            	// A first page of exactly 50 phones turns bottom loading off and clears
            	// isOnrefresh, so the bottom listener only closes its indicator until a search
            	// turns loading on again.
            	if (result.phonelist.size() == 50) {
            		phone_tvlist.setHasMore(false);
            		phone_tvlist.onBottomComplete();
            		isOnrefresh = false;
            	}
            } else {
            	//隐藏列表，显示没数据条框
            	phone_tvlist.setVisibility(View.GONE);
            	noDataView.setVisibility(View.VISIBLE);
            }
        }else{
            //主数据集为空，显示无数据界面
        	phone_tvlist.setVisibility(View.GONE);
        	hotphonelist.clear();
        	phonelistadapter.notifyDataSetChanged();
            noDataView.setVisibility(View.VISIBLE);
        }
        // Runs on every path, so the progress ring shown by reset or by a cache miss is dismissed
        // here.
        this.hideBackProgress();
    }

	/**
	 * A tab click toggles its menu: if the panel has nonzero height and the same menu is open, it
	 * collapses; otherwise that menu's adapters are swapped in, its lists are built or fetched
	 * when empty, and the panel gets the cached height from maxHeight or a fresh measurement.
	 * Reset and search are handled here as well.
	 */
	public void onClick(View v) {
	    int id = v.getId();
        // Any click shows the list again and clears the keyword in parms[0]; only the search
        // button puts text back, so a filter chosen after a search drops the keyword.
        noDataView.setVisibility(View.GONE);
        phone_tvlist.setVisibility(View.VISIBLE);
        
        parms[0] = "";
        
        if (id == R.id.sjdq_jxdq_tab_more_llyt_text_id) {
        	phone_tvlist.setSelection(0);
                // getHeight is tested because hideLayout collapses the panel to height 0 while
                // leaving it VISIBLE.
                if ((twoListLayout.getHeight() != 0) && ifEquals("more")) { 
                    // 获得当前菜单已经点击时
                	//设置两个listview的适配器为空
                	this.parentListView.setAdapter(null);
                	this.childListView.setAdapter(null);
                    hideLayout();
                    showis = null;
                } else {
                	//设置打开菜单的适配器
                	if (parentListView.getAdapter() != more_parentAdapter) {
                		this.parentListView.setAdapter(more_parentAdapter);
                		this.childListView.setAdapter(more_childAdapter);
                		this.twoListLayout.setVisibility(View.GONE);
                	}
                	//统计
                    statisticsUtils.userLeavePage();
                    // Statistics page ids differ by tab: 28 more, 27 price, 26 brand, 29 sort,
                    // while item clicks and onResume use 24.
                    statisticsUtils.userEnterPage(28);
                    // Four cases by which more lists are empty: both filled reuse the data; only
                    // children filled still fetch the parents; only parents filled load the
                    // children of parent id 1; both empty fetch the parents and the children of id
                    // 1.
                    if ((more_parent_list.size() > 0) && (more_child_list.size() > 0)) {
                        if (maxHeight[2] > 0) {
                            // 高度复原，原先有高度
                            changeLayoutHeight(maxHeight[2], twoListLayout);
                        } else {// 原先没高度
                            // 调整两个ListView的高度
                            maxHeight[2]= changeListViewHeight();
                        }
                    } else if ((more_parent_list.size() == 0) && (more_child_list.size() > 0)) {
                        if (maxHeight[2] > 0) {
                            // 高度复原，原先有高度
                            changeLayoutHeight(maxHeight[2], twoListLayout);
                        } else {
                            // 原先没高度
                            // 调整两个ListView的高度
                            maxHeight[2] = changeListViewHeight();
                        }
                        // 加载拓展更多数据
                        tempBean = hotPhoneController.getMoreParentList();
                        // The no-argument getMoreParentList returns cached data or null; on null
                        // the callback overload fetches in the background, and UpSerchParentData
                        // fills the list later.
                        if (tempBean != null) {
                            updateMoreParentList(tempBean);
                        } else {
                        	hotPhoneController.getMoreParentList(new UpSerchParentData());
                        }
                    } else if ((more_parent_list.size() > 0)  && (more_child_list.size() == 0)) {
                        // 显示拓展内容子表，拓展内容父表不为空时，默认选择第一个拓展内容父表，子表显示为拓展内容父表第一项的选项内容
                        String[] login = { "1" };
                        this.initMoreChild(login);
                    } else {
                        // 加载拓展更多数据
                        tempBean = hotPhoneController.getMoreParentList();
                        if (tempBean != null) {
                            updateMoreParentList(tempBean);
                        } else {
                        	hotPhoneController.getMoreParentList(new UpSerchParentData());
                        }
                        // 初始化拓展内容子表数据
                        String[] login = { "1" };
                        this.initMoreChild(login);
                    }
                    showis = "more";
                }
        } else if (id == R.id.sjdq_jxdq_tab_llyt_jiage_text_id) {
        	phone_tvlist.setSelection(0);
                if ((twoListLayout.getHeight() != 0) && ifEquals("price")) { 
                    // 获得当前菜单已经点击时
                	//设置两个listview的适配器为空
                	this.parentListView.setAdapter(null);
                	this.childListView.setAdapter(null);
                    hideLayout();
                    showis = null;
                } else {
                	//设置打开菜单的适配器
                	if (parentListView.getAdapter() != price_parentAdapter) {
                		this.parentListView.setAdapter(price_parentAdapter);
                		this.childListView.setAdapter(price_childAdapter);
                	}
                	//统计
                    statisticsUtils.userLeavePage();
                    statisticsUtils.userEnterPage(27);
                    // Built only when either list is empty, so reopening the menu reuses the
                    // entries.
                    if ((sortandprice_parent_list.size() == 0) || (sortandprice_child_list.size() == 0)) {
                    	SerchBean parentBean = new SerchBean();
                	    parentBean.pmname = "价格";
                	    parentBean.pmid = 0;
                	    sortandprice_parent_list.add(parentBean);
                	    for (int i = 0; i < 8; i++) {
                	    	 SerchBean childBean = new SerchBean();
                	    	 if (i == 0) {
                	    		 childBean.pmname = "500元以下";
                	    	 } else {
                	    		 // Each middle band spans 500*i to 500*(i+1); for example i = 3
                	    		 // gives the label 1500-2000.
                	    		 childBean.pmname = String.valueOf(500*i) + "-" + String.valueOf(500*(i + 1));
                	    	 }
                	    	 sortandprice_child_list.add(childBean);
                	    }
                	    SerchBean childBean = new SerchBean();
               	    	childBean.pmname = "4000元以上";
               	    	sortandprice_child_list.add(childBean);
               	    	
               	    	SerchBean allBean = new SerchBean();
               	    	allBean.pmname = "全部";
               	    	sortandprice_child_list.add(allBean);
                    }
                    // maxHeight[1] caches the price panel height; 0 means it has not been measured
                    // yet.
                    if (maxHeight[1] > 0) {
                        changeLayoutHeight(maxHeight[1], twoListLayout);
                    } else {
                        maxHeight[1] = changeListViewHeight();
                    }
                    showis = "price";
                }
        } else if (id == R.id.sjdq_jxdq_tab_llyt_pinpai_text_id) {
                	 phone_tvlist.setSelection(0);
                if ((twoListLayout.getHeight() != 0) && ifEquals("pp")) {
                    // 获得当前菜单已经点击时
                	this.parentListView.setAdapter(null);
                	this.childListView.setAdapter(null);
                    hideLayout();
                    showis = null;
                } else {
                	//设置打开菜单的适配器
                	if (parentListView.getAdapter() != pp_ParentAdapter) {
                		this.parentListView.setAdapter(pp_ParentAdapter);
                		this.childListView.setAdapter(pp_ChildAdapter);
                		// Swapping to the brand adapters hides the panel until changeLayoutHeight
                		// shows it; reopening with the same adapters only redraws the parent
                		// column.
                		this.twoListLayout.setVisibility(View.GONE);
                	} else {
                		pp_ParentAdapter.notifyDataSetChanged();
                	}
                	//统计
                    statisticsUtils.userLeavePage();
                    statisticsUtils.userEnterPage(26);
                        // maxHeight[0] is also written by SetLayoutHeight after a brand parent
                        // click, so later openings reuse the height measured for the chosen
                        // brand's children.
                        if (maxHeight[0] > 0) {
                                changeLayoutHeight(maxHeight[0], twoListLayout);
                        } else {
                            maxHeight[0] = changeListViewHeight();                          
                        }
                    showis = "pp";
                }
        } else if (id == R.id.sjdq_jxdq_tab_paixu_llyt_text_id) {
                phone_tvlist.setSelection(0);
                if ((twoListLayout.getHeight() != 0) && ifEquals("sort")) { 
                    // 获得当前菜单已经点击时
                	this.parentListView.setAdapter(null);
                	this.childListView.setAdapter(null);
                    hideLayout();
                    showis = null;
                } else {
                	//设置打开菜单的适配器
                	if (parentListView.getAdapter() != sort_parentAdapter) {
                		this.parentListView.setAdapter(sort_parentAdapter);
                		this.childListView.setAdapter(sort_childAdapter);
                	}
                	//统计
                    statisticsUtils.userLeavePage();
                    statisticsUtils.userEnterPage(29);
                    // The sort entries are built once; their pmid values 0 to 3 are what a later
                    // item click sends as parms[2].
                    if ((sortandsort_parent_list.size() == 0) || (sortandsort_child_list.size() == 0)) {
                    	SerchBean sb = new SerchBean();
                	    sb.pmname = "排序";
                	    sb.pmid = 99;
                	    sortandsort_parent_list.add(sb);
                	    for (int i = 0; i < 4; i++) {
                	    	 SerchBean sb1 = new SerchBean();
                	    	 sortandsort_child_list.add(sb1);
                	    }
                	    sortandsort_child_list.get(0).pmname = "默认";
                	    sortandsort_child_list.get(1).pmname = "价格高";
                	    sortandsort_child_list.get(2).pmname = "价格低";
                	    sortandsort_child_list.get(3).pmname = "评分高";
                	    
                	    sortandsort_child_list.get(0).pmid = 0;
                	    sortandsort_child_list.get(1).pmid = 1;
                	    sortandsort_child_list.get(2).pmid = 2;
                	    sortandsort_child_list.get(3).pmid = 3;
                    }
                    if (maxHeight[3] > 0) {
                        changeLayoutHeight(maxHeight[3], twoListLayout);
                        } else {
                            maxHeight[3] = changeListViewHeight();
                        }
                    showis = "sort";
                }
        } else if (id == R.id.sjdq_jxdq_tab_chongzhi_but_id) {
                // 统计
            statisticsUtils.userClickPage(30);
            //更多筛选，价格，排序菜单记录标志设为-1，数据恢复初始化
            for(int i = 0; i < clicked.length; i++) {
            	// Each slot of clicked goes back to -1, covering price in slot 0, sort in slot 13
            	// and more choices at their parentid.
            	clicked[i] = -1;
            }
            ppchildlistcilked = -1;
            //当前打开的菜单设为不打开
            showis = null;
            //顶部输入框重置
            et_serch_input.getEditableText().clear();
            //隐藏菜单
            this.parentListView.setAdapter(null);
            this.childListView.setAdapter(null);
            hideLayout();
            // A fresh array leaves all six parameters null, clearing keyword, filters and page
            // number together.
            parms = new String[6];
            serch_more_parms.clear();
            text_pp.setText("品牌");
            text_price.setText("价格");
            text_sort.setText("排序");
            
            //加载圆环旋转
            showBackProgress();
            // Only the progress ring stays until loadMainData shows data again; loadData rereads
            // the cache, and its onPostExecute reruns UpdateExDataThread, which recreates every
            // filter list, adapter, maxHeight and serch_more_parms.
            phone_tvlist.setVisibility(View.GONE);
            //重置二级列表
            isOnrefresh = false;
            //初始化
            loadData();
        } else if (id == R.id.sjdq_jxdq_search_btn_id) {
        	// The soft keyboard is hidden before the search is sent.
        	InputMethodManager imm = (InputMethodManager) getSystemService(  
                    Context.INPUT_METHOD_SERVICE);  
        	imm.hideSoftInputFromWindow(et_serch_input.getWindowToken(), 0);   
            // 统计
            statisticsUtils.userClickPage(25);
            for(int i = 0; i < clicked.length; i++) {
            	clicked[i] = -1;
            }
            ppchildlistcilked = -1;
            // A search restarts at page 1 and resets the selection records, but parms[1] to
            // parms[4] are kept, so the keyword combines with any filters still set.
            page = 1;
            parms[5] = String.valueOf(page);
            parms[0]  = et_serch_input.getText().toString();
            // UpSerchResultData replaces the list, raises page to 2 and turns bottom loading on.
            hotPhoneController.getSerchResultList(new UpSerchResultData(), parms);
        }
        // Runs after every branch; after a collapse or reset showis is null, so no tab stays
        // highlighted.
        chageSelecstatu(showis);
    }
    /**
     * 更新更多父列表
     * @param bean 数据Bean
     */
    private void updateMoreParentList(SerchPageBean bean) {
        // 已成功加载，更改父列表ArrayList
        more_parent_list.clear();
        // Fills the existing more_parent_list, the list given to more_parentAdapter in initExData,
        // then redraws it.
        for (SerchBean item : bean.morelist) {
            more_parent_list.add(item);
        }
        more_parentAdapter.notifyDataSetChanged();
    }
    /**
     * 是否显示
     * @param v 当前view
     * @return
     */
    private boolean isVisibility(View v) {
        // True only for VISIBLE; INVISIBLE and GONE both give false.
        if (v.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 初始化更多中的子列表
     * @param login
     */
    private void initMoreChild(String[] login) {
        // login[0] is the parent id as text. Cached children are applied at once and the height
        // adjusted here; otherwise UpSerchChildData does both when the request returns.
        tempBean = hotPhoneController.getMoreChildList(login[0]);
        if (tempBean != null) {
            updateMoreChildList(tempBean);
            // 调整两个ListView的高度
            if (maxHeight[2] > 0) {
                // 高度复原，原先有高度
                changeLayoutHeight(maxHeight[2], listHeadLayout);
            } else {
                // 原先没高度
                // 调整两个ListView的高度
                maxHeight[2] = changeListViewHeight();
            }
        } else {
            hotPhoneController.getMoreChildList(new UpSerchChildData(), login);
        }
    }
    /**
     * 改变两个ListView的高度为最大值
     * @return
     */
    private int changeListViewHeight() {
        // Measures both columns, applies the larger to the panel and returns it for the caller to
        // cache in maxHeight; a parent column of 60 and a child column of 300 give a panel 300
        // high.
        parentHeight = getListViewHeight(parentListView);
        childHeight = getListViewHeight(childListView);  
        int max = Math.max(parentHeight, childHeight);
        changeLayoutHeight(max, twoListLayout);
        return max;
    }
    
    /**
     * 更新子列表
     * @param bean 用于类
     */
    private void updateMoreChildList(SerchPageBean bean) {
        // 已成功加载，更改子列表ArrayList
        more_child_list.clear();
        // The list is cleared and redrawn before refilling; when bean.morelist is null the column
        // stays empty.
        more_childAdapter.notifyDataSetChanged();
        if (bean.morelist != null) {
            for (SerchBean item : bean.morelist) {
            	more_child_list.add(item);
            }
        }
        more_childAdapter.notifyDataSetChanged();
    }
    
    /**
     * Clears the selected state of all four tabs and their layouts, then selects the pair named by
     * showis; null or any other value leaves all of them unselected.
     */
    private void chageSelecstatu(String showis){
        text_pp.setSelected(false);
        linearLayout_pp.setSelected(false);
        text_price.setSelected(false);
        linearLayout_price.setSelected(false);
        text_sort.setSelected(false);
        linearLayout_sort.setSelected(false);
        text_more.setSelected(false);
        linearLayout_more.setSelected(false);
        if (showis!=null){
            if (showis.equals("pp")){
                text_pp.setSelected(true);
                linearLayout_pp.setSelected(true);
            }else if(showis.equals("more")){
                text_more.setSelected(true);
                linearLayout_more.setSelected(true);
            }else if(showis.equals("price")){
                text_price.setSelected(true);
                linearLayout_price.setSelected(true);
            }else if(showis.equals("sort")){
                text_sort.setSelected(true);
                linearLayout_sort.setSelected(true);
            }
        }
    }
    
    
    /**
     * Dispatches by the ListView that was clicked (parent column, child column or phone list) and,
     * for the two columns, by the menu in showis. Parent clicks change the child column; child
     * clicks store the choice, update parms and request page 1 of results; phone clicks open
     * details or return the phone.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
        int parentid = R.id.sjdq_jxdq_listleft_ltvw_id;
        int childid = R.id.sjdq_jxdq_listright_ltvw_id;
    	// A click in the child list starts a new search, so paging restarts at page 1.
    	if (parent.getId() == childid) {
    		// Set to 1 here; the result handler then raises it to 2 for the first bottom load.
    		page = 1;
    		parms[5] = String.valueOf(page);
    	}
        if ((parent.getId() == parentid) && ifEquals("more")) {
           
        	// Positions at or beyond the end of more_parent_list are ignored.
        	if (position >= more_parent_list.size()) {
        		return;
        	}
        	// Zeroing maxHeight[2] makes initMoreChild measure again for the new children.
        	maxHeight[2] = 0;
            ParentAdapter.SerchViewHolder holder = (ParentAdapter.SerchViewHolder) view.getTag();
            if(holder != null) {
            	String[] login = { new StringBuilder().append(holder.pmid).toString() };
            	this.initMoreChild(login);
            }
            SerchBean selected = more_parent_list.get(position);
            more_parent_list.remove(position);
            // Moves the clicked parent to the front and shifts the earlier ones back by one. With
            // [A,B,C,D] and C clicked: remove gives [A,B,D]; i=3 appends D, giving [A,B,D,D]; i=2
            // sets B, giving [A,B,B,D]; i=1 sets A, giving [A,A,B,D]; set(0,C) then gives
            // [C,A,B,D].
            for (int i = more_parent_list.size(); i > 0; i--) {
                if (i == more_parent_list.size()) {
                    more_parent_list.add(more_parent_list.get(i-1));
                } else {
                    more_parent_list.set(i, more_parent_list.get(i-1));
                }
            }
            more_parent_list.set(0, selected);
            more_parentAdapter.notifyDataSetChanged();
        }  else if ((parent.getId() == parentid) && ifEquals("pp")) {
        	// Starts a thread that waits until canStop turns true at the end of this branch. It
        	// then posts the measuring of the child list and the height update to the UI thread.
        	new Thread(new GetLayoutHeight()).start();
            PPSerchParentAdapter.PPParentViewHolder holder = (PPSerchParentAdapter.PPParentViewHolder) view.getTag();
            if(holder == null) {
                return;
            }
            // Stores the chosen brand parent position, then replaces the child column with
            // holder.listobj.
            ppparentlistcilked = position;
            pp_ParentAdapter.notifyDataSetChanged();
            pp_child_list.clear();
            pp_child_list.addAll(holder.listobj);
            pp_ChildAdapter.notifyDataSetChanged();
        	// Set only after the child adapter is notified, so the waiting GetLayoutHeight thread
        	// measures the new children. A null holder returns before this line, and the thread
        	// then waits until a later brand parent click sets it.
        	canStop = true;
        } else if ((parent.getId() == childid) && ifEquals("pp")) {
        	
            Object obj = view.getTag();
          
            // Views whose tag is not a PPChildViewHolder are ignored.
            if((obj == null) || (!(obj instanceof PPSerchChildAdapter.PPChildViewHolder))) {
                return;
            }
            PPSerchChildAdapter.PPChildViewHolder holder = (PPSerchChildAdapter.PPChildViewHolder) obj;
          //统计
            statisticsUtils.userLeavePage();
            statisticsUtils.userEnterPage(24);

            text_pp.setText(holder.pp_child.ppname);
            text_pp.setSelected(false);
            linearLayout_pp.setSelected(false);
            // ppchildlistcilked records the brand position, and parms[3] carries the brand ppid
            // into the search.
            ppchildlistcilked = position;
            parms[3] = new StringBuilder().append(holder.pp_child.ppid).toString();
            hotPhoneController.getSerchResultList(new UpSerchResultData(), parms);
        }
        else if ((parent.getId() == childid) && ifEquals("price")) {
          //统计
            statisticsUtils.userLeavePage();
            statisticsUtils.userEnterPage(24);

            ChildAdapter.MoreChildViewHolder holder = (ChildAdapter.MoreChildViewHolder) view.getTag();
            if(holder == null) {
                return;
            }
            text_price.setText(holder.more_child.pmname);
            text_price.setSelected(false);
            linearLayout_price.setSelected(false);
            clicked[0] = position;
            // clicked[0] keeps the price position. The three fixed labels map to 0-500,
            // 4000-100000 and 0-100000; a band such as 1500-2000 is sent as its own label.
            if (holder.more_child.pmname.equals("500元以下")) {
            	parms[4] = "0-500";
            } else if (holder.more_child.pmname.equals("4000元以上")) {
            	parms[4] = "4000-100000";
            } else if (holder.more_child.pmname.equals("全部")) {
            	parms[4] = "0-100000";
            } else {
            	parms[4] = holder.more_child.pmname;
            }
            hotPhoneController.getSerchResultList(new UpSerchResultData(), parms);
            System.out.println(parms[1] + parms[2] + parms[3] +parms[4]);
        
        } else if ((parent.getId() == childid) && ifEquals("sort")) {
          //统计
            statisticsUtils.userLeavePage();
            statisticsUtils.userEnterPage(24);
            ChildAdapter.MoreChildViewHolder holder = (ChildAdapter.MoreChildViewHolder) view.getTag();
            if(holder == null) {
                return;
            }
            text_sort.setText(holder.more_child.pmname);
            text_sort.setSelected(false);
            linearLayout_sort.setSelected(false);
            // clicked[13] keeps the sort position, and parms[2] gets its pmid, 0 to 3.
            clicked[13] = position;
            parms[2] = new StringBuilder().append(holder.more_child.pmid).toString();
            hotPhoneController.getSerchResultList(new UpSerchResultData(), parms);
            System.out.println(parms[1] + parms[2] + parms[3] +parms[4]);
        } else if ((parent.getId() == childid) && ifEquals("more")) {
            // 统计
            statisticsUtils.userLeavePage();
            statisticsUtils.userEnterPage(24);
            ChildAdapter.MoreChildViewHolder holder = (ChildAdapter.MoreChildViewHolder) view.getTag();
            if(holder == null) {
                return;
            }
            SerchBean selected = holder.more_child;
            text_more.setSelected(false);
            linearLayout_more.setSelected(false);
            // 选项匹配
            ischoose = false;
            // This loop and the put after it leave one selection per parent id in
            // serch_more_parms, replacing an earlier choice for the same parent.
            for (int key : serch_more_parms.keySet()) {
               if (selected.parentid == key) {
            	   serch_more_parms.put(key, selected);
            	   ischoose = true;
               }
            }
            if (!ischoose) {
                serch_more_parms.put(selected.parentid, selected);
            }
            // selected.parentid indexes clicked directly, so it has to be below 14, the array
            // length; slots 0 and 13 also hold the price and sort positions.
            clicked[selected.parentid] = position;
            StringBuffer moreparams = new StringBuffer();
            // Joins every stored choice as parentid_pmvalue with commas and drops the final comma;
            // choices with parent ids 2 and 5 and values 3 and 1 give 2_3,5_1 in HashMap iteration
            // order. The map holds at least the entry just put, so there is always a comma to
            // remove.
            for (int key : serch_more_parms.keySet()) {
            	// 拼接“父项id_值”参数
            	moreparams.append(serch_more_parms.get(key).parentid).append("_").append(serch_more_parms.get(key).pmvalue).append(",");
            }
            moreparams.deleteCharAt(moreparams.length() - 1);
            parms[1] = moreparams.toString();
            hotPhoneController.getSerchResultList(new UpSerchResultData(), parms);
            System.out.println(parms[1] + parms[2] + parms[3] +parms[4]);
        } else if (parent.getId() == R.id.sjdq_jxdq_page_ltvw_id) {
        	PhoneListAdapter.HotPhoneViewHolder holder = (PhoneListAdapter.HotPhoneViewHolder) view.getTag();
        	if(holder == null) {
        		return;
        	}
        	HotPhoneBean data = holder.phoebean;
        	System.out.println("flag" + flag);
        	//非回传状态
        	if(flag==0){
        		// Opens PhoneDetailsAct with pid and ppid as strings, a small picture address
        		// built from picsmall, and phonename as brand name followed by model name.
        		try{
        			String url ;
        			url = "http://images.example/phone/phonesmall/"+data.picsmall+".jpg";
        			Intent intent = new Intent(this,PhoneDetailsAct.class);
        			Bundle bundle = new Bundle();
        			bundle.putString("pid", new StringBuilder().append(data.pid).toString());
        			bundle.putString("ppid", new StringBuilder().append(data.ppid).toString());
        			bundle.putInt("price", data.price);
        			bundle.putString("picsmall", url);
        			bundle.putString("fromPlace", "hotPhone");
        			bundle.putString("phonename", new StringBuilder().append(data.ppname).append(data.phonename).toString());
        			intent.putExtras(bundle);
        			startActivity(intent);
        		}catch(Exception e){
        			e.printStackTrace();
        			System.out.println(e.toString());
        		}
        	}else if(flag == 1){
        		// Return mode: pid and ppid go back as ints and price as a string, zuoyou serves
        		// as the result code, and flag is reset to 0 before finishing so a later instance
        		// opens details again.
        		String phoneimgurl ="http://images.example/phone/phonesmall/"+data.picsmall+".jpg";
                Intent intent = new Intent();
                intent.setClass(this,PhoneDetailsAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pid", data.pid);
                bundle.putInt("pk_indicator", zuoyou);
                bundle.putInt("ppid", data.ppid);
                bundle.putString("phonename", data.phonename);
                bundle.putString("phoneimgurl", phoneimgurl);
                bundle.putString("price", String.valueOf(data.price));
                intent.putExtras(bundle);
                flag = 0;
                setResult(zuoyou,intent);
                this.finish();
        	}
        }
        if (parent.getId() == childid) {
            // Each child-column click ends by redrawing that column after the selection records
            // above change; the cast needs the adapter to be a BaseAdapter.
            Adapter adapter = parent.getAdapter();
            if (adapter != null) {
	            BaseAdapter aBaseAdapter = (BaseAdapter)adapter;
	            if(aBaseAdapter != null) {
	            	aBaseAdapter.notifyDataSetChanged();
	            }
            }
        }
    }
    /**
     * Turns bottom loading on and sets isOnrefresh; the guard skips these calls when loading is
     * already on.
     */
    public void canOnBottomdown() {
    	if (!isOnrefresh) {
    		phone_tvlist.setHasMore(true);
    		phone_tvlist.onBottomComplete();
    		phone_tvlist.setAutoLoadOnBottom(true);
    		isOnrefresh = true;
    	}
    }
    
    protected void onResume() {
        super.onResume();
        //统计
        statisticsUtils.userLeavePage();
        // Each return to the screen logs entry to statistics page 24 after leaving the previous
        // page.
        statisticsUtils.userEnterPage(24);
    }
    
    /**
     *  按键时重置回传状态
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, back included, ends return mode by setting the static flag to 0.
        flag = 0;
        return super.onKeyDown(keyCode, event);

    }
    public boolean ifEquals(String str) {
        // False whenever no menu is open, since showis is then null.
        return (showis != null) && (showis.equals(str)) ;
    }

    
    /**
     * 改变布局的高度
     * @param newHeight 新高
     */
    private void changeLayoutHeight(int newHeight, LinearLayout ll) {
    	// Sets the height on the given layout but makes twoListLayout visible in every case, so
    	// hideLayout collapses the panel to height 0 instead of hiding it; a layout without
    	// LayoutParams is left unchanged.
    	ViewGroup.LayoutParams params = ll.getLayoutParams();
    	if (params != null) {
    		params.height = newHeight;
    		ll.setLayoutParams(params);
    		twoListLayout.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * 隐藏两个布局
     */
    private void hideLayout() {
        changeLayoutHeight(0, twoListLayout);
    }
    
    /*
     * 获得列表视图ListView的总长度
     */
    private int getListViewHeight(ListView lv) {
        // 获得ListView的适配器
        BaseAdapter adapter = (BaseAdapter) lv.getAdapter();
        // Sums the heights of freshly created item views plus the dividers between them; four
        // items of 50 with a divider of 1 give 200 + 1*3 = 203. Without an adapter 500 is
        // returned.
        if(adapter != null) {
            // 获得适配器中的数目
            int len = adapter.getCount();
            // 总的高度值初始为0
            int totalHeight = 0;
            for (int i = 0; i < len; i++) {
                // getView with a null convertView creates each row, and measure(0, 0) passes
                // UNSPECIFIED specs, so each row reports its natural height.
                View listItem = adapter.getView(i, null, lv);
                // 计算item的高度
                listItem.measure(0, 0);  
                totalHeight += listItem.getMeasuredHeight();
            }
            // 加入 divider 条目高度
            totalHeight += lv.getDividerHeight() * (lv.getCount() - 1);
            return totalHeight;
        } else {
            return 500;
        }
        
    }
    
    
    // 主页面左右滑动切换页面
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, 
    		float velocityY) {
    	// x1 is the leftward distance and x2 the rightward one; zz and zx are both the full
    	// gesture length, so subtracting the horizontal part leaves a small value only for a
    	// mostly horizontal swipe.
    	float x1 = e1.getX() - e2.getX();
    	float x2 = e2.getX() - e1.getX();
        float y = e2.getY() - e1.getY();
        double zx = Math.sqrt(x2*x2+y*y);
        double zz = Math.sqrt(x1*x1+y*y);
        // A left swipe switches Home to index 3 and a right swipe to index 1, each with a sliding
        // animation when version exceeds 5; the leftward case allows 200 of off-axis slack, the
        // rightward case 100. Returning false leaves the event unconsumed.
        if (x1 > verticalMinDistance && (zz - Math.abs(x1)) < 200 && Math.abs(velocityX) > minVelocity) {
        	 Home.getInstance().changeActivity(3);
        	 if (version>5) {
        		 overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        	 }
        } else if (x2 > verticalMinDistance && (zx - Math.abs(x2)) < 100 && Math.abs(velocityX) > minVelocity) {
        	 Home.getInstance().changeActivity(1);
        	 if (version>5) {
        		 overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        	 }
        }
    	return false;
    }
    
    
    /**
     * 页面销毁时提交统计
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁统计
        if (fromGS) {
            // Only when fromGS is set, the statistics instance is fetched again, the page is left
            // and all records are committed; exceptions there are only printed.
            statisticsUtils = StatisticsUtils.getInstance(this);
            if(statisticsUtils != null){
                try {
                    //统计页面离开
                    statisticsUtils.userLeavePage();
                    //统计提交
                    statisticsUtils.commitAll();
                }catch (Exception e) {
                    e.printStackTrace();
                }  
            }
        }
    }

    /**
     * 获取listview高度和输入布局高度
     */
	class GetLayoutHeight implements Runnable {

		/**
		 * Spins until canStop turns true, which the brand parent click sets after refreshing the
		 * child list; canStop is volatile, so the write from the UI thread is seen here. It then
		 * resets canStop for the next click and posts SetLayoutHeight, because views may only be
		 * changed on the UI thread.
		 */
		public void run() {
			while (!canStop) {
			}
			canStop = false;
			synchronized (hotPhone) {
				hotPhone.runOnUiThread(new SetLayoutHeight());
			}
		}
	}

	class SetLayoutHeight implements Runnable {

		public void run() {
			// Measures only the child column and combines it with the parentHeight stored by the
			// last changeListViewHeight; the result is cached in maxHeight[0] for later brand menu
			// openings.
			childHeight = getListViewHeight(childListView);
			maxHeight[0] = Math
					.max(parentHeight, childHeight);
			changeLayoutHeight(maxHeight[0], twoListLayout);
		}

	}

	/**
	 * 用选中父项的数据刷新品牌子列表
	 */
	class PPchildLoad implements Runnable {
		PPSerchParentAdapter.PPParentViewHolder holder;

		public PPchildLoad(PPSerchParentAdapter.PPParentViewHolder holder) {
			this.holder = holder;
		}

		/**
		 * Has to run on the UI thread, since it notifies pp_ChildAdapter.
		 */
		public void run() {
			pp_child_list.clear();
			pp_child_list.addAll(holder.listobj);
			pp_ChildAdapter.notifyDataSetChanged();
		}
	}
    
    /*
     * 获取本地数据
     */
    class LoadCacheData extends AsyncTask<String, Integer, HotPhonePageBean> {
          
		/*
		 * doInBackground(Params...)
		 * 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。
		 * 此方法在后台线程执行，完成任务的主要
		 * 工作，通常需要较长的时间。在执行过程中可以调用
		 * @see publishProgress(Progress...)来更新任务的进度。 
		 */        
        @Override
        protected HotPhonePageBean doInBackground(String... params) {
            // Reads cached data on the worker thread; null means nothing is cached.
            return hotPhoneController.getLocalHotData();
        }
        
	    /*
	     * onPostExecute(Result) 
	     * 相当于Handler 处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。
	     * 此方法在主线程执行，任务执行的结果作为此方法的参数返回
	     */
        protected void onPostExecute(HotPhonePageBean result) {
        	// Cached data is shown directly; without it the progress ring is shown and
        	// UpHotPhoneData fetches from the network.
        	startView.setVisibility(View.GONE);
        	if (result != null) {
        		loadMainData(result);
        	} else {
        		//更新数据提示UI
        		showBackProgress();
                //加载
                hotPhoneController.getHotDateView(new UpHotPhoneData());
        	}
        	// onPostExecute runs on the UI thread, so runOnUiThread runs UpdateExDataThread at
        	// once and builds the menus before any network callback; with a null result the brand
        	// lists stay empty until UpHotPhoneData calls loadExData.
        	hotPhone.runOnUiThread(new UpdateExDataThread(result));
        }

	    /*
	     * onPreExecute() 
	     * 这里是最终用户调用Excute时的接口，当任务执行之前开始调用此方法，可以在这里显示进度对话框。
	     */        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        } 
    }

    /*
     * 从网路加载数据
     */
    class UpHotPhoneData extends BaseController.CommonUpdateViewAsyncCallback<HotPhonePageBean> {

    	@Override
    	public void onPreExecute() {
    	    super.onPreExecute();
    	}

		@Override
		public void onPostExecute(HotPhonePageBean result) {
			// On success it fills the phone list and brands, then requests the more parents and
			// the children of parent id 1 through LoadMoreData. A null result and an exception
			// both show the retry view, and an exception also shows a toast.
			if (result != null) {
				//更新主界面
	            loadMainData(result);
	            //更新扩展界面
	            loadExData(result);
                // true routes this result into the parent list, false into the child list.
                hotPhoneController.getMoreParentList(new LoadMoreData(true));
                hotPhoneController.getMoreChildList(new LoadMoreData(false), new String[] { "1" });
			} else {
			    //加载失败自检控件UI处理
			    hideBackProgress();
			    //加载失败自检界面
			    loadingFailed.setVisibility(View.VISIBLE);
			    //重新加载事件
			    loadingFailed.setOnClickListener(new LoadFailed());		    
			}
		}
		
		// 网络数据获取异常，界面处理
		@Override
		public void onException(IException ie) {
		    //加载失败自检控件UI处理
		    hideBackProgress();
		    //加载失败自检界面
		    loadingFailed.setVisibility(View.VISIBLE);
		    //重新加载事件
		    loadingFailed.setOnClickListener(new LoadFailed());
		    // 显示Toast
		    ToastHelper.showShortMsg(context, "数据获取失败！");
		}
    }

    /*
     * 加载失败后点击重新加载
     */
	class LoadFailed implements View.OnClickListener {
		/**
		 * Repeats the network request with a new UpHotPhoneData, so a second failure shows this
		 * view again.
		 */
		public void onClick(View v) {
			//等待条效果
		    showBackProgress();
		    //隐藏自检界面
		    loadingFailed.setVisibility(View.GONE);
		    //重新加载
		    hotPhoneController.getHotDateView(new UpHotPhoneData());
		}
	}
    
   /**
    * 加载手机搜索和选择列表等更多数据的类
    * 
    */
    class LoadMoreData extends BaseController.CommonUpdateViewAsyncCallback<SerchPageBean> {

    	private boolean type;
    	
    	public LoadMoreData(boolean type) {
    		this.type = type;
    	}
        @Override
        public void onPostExecute(SerchPageBean result) {
            // Results are appended to whatever the lists already hold; a null result, a null
            // morelist or an exception changes nothing.
            if (result != null) {
                if (result.morelist != null) {
                	// 已成功加载
                	if (type == true) {
                		more_parent_list.addAll(result.morelist);
                	} else {
                		more_child_list.addAll(result.morelist);
                	}
                }
            }
        }

        // 网络数据获取异常，界面处理
        @Override
        public void onException(IException ie) {
        }
    }

    /*
     * 更多子列表加载处理类
     */
    class UpSerchChildData extends BaseController.CommonUpdateViewAsyncCallback<SerchPageBean> {
        @Override
        public void onPostExecute(SerchPageBean result) {
            if (result != null) {
                // Once the children arrive, the panel gets the cached more height or a fresh
                // measurement, as on the synchronous path in initMoreChild.
                updateMoreChildList(result);
                if (maxHeight[2] > 0) {
                    changeLayoutHeight(maxHeight[2], twoListLayout);
                } else {
                    maxHeight[2] = changeListViewHeight();
                }
            }
        }

        @Override
        public void onException(IException ie) {
        }
    }

    /*
     * 更多父列表加载处理类
     */
    class UpSerchParentData extends BaseController.CommonUpdateViewAsyncCallback<SerchPageBean> {
        @Override
        public void onPostExecute(SerchPageBean result) {
            if (result != null) {
                // Exceptions from this request are shown as an error toast.
                updateMoreParentList(result);
            }
        }

        @Override
        public void onException(IException ie) {
            ToastHelper.showErrorToast(context, ie);
        }
    }
    

    /*
     * 加载搜索界面内容类
     */
    class UpdateExDataThread implements Runnable {
    	/**
    	 * Cached page or null; passed to loadExData when not null.
    	 */
    	HotPhonePageBean hotbean;
        public UpdateExDataThread(HotPhonePageBean hotbean) {
        	this.hotbean = hotbean;
        }
        
        /**
         * Order: views are looked up, then lists and adapters are created, then listeners are
         * attached, so no tab or column click reaches onClick or onItemClick before the lists
         * exist.
         */
        public void run() {
            initView();
            initExData();
            initEvent();
        }
        
        void initView() {
        	text_sort = (TextView) findViewById(R.id.sjdq_jxdq_tab_paixu_text_id);
        	text_more = (TextView) findViewById(R.id.sjdq_jxdq_tab_more_text_id);
        	text_price = (TextView) findViewById(R.id.sjdq_jxdq_tab_jiage_text_id);
        	text_pp = (TextView) findViewById(R.id.sjdq_jxdq_tab_pinpai_text_id);
        	linearLayout_pp = (LinearLayout) findViewById(R.id.sjdq_jxdq_tab_llyt_pinpai_text_id);
        	linearLayout_price = (LinearLayout) findViewById(R.id.sjdq_jxdq_tab_llyt_jiage_text_id);
        	linearLayout_more = (LinearLayout) findViewById(R.id.sjdq_jxdq_tab_more_llyt_text_id);
        	linearLayout_sort = (LinearLayout) findViewById(R.id.sjdq_jxdq_tab_paixu_llyt_text_id);
        	btu_chongzhi = (Button) findViewById(R.id.sjdq_jxdq_tab_chongzhi_but_id);
        	et_serch_input = (EditText)findViewById(R.id.sjdq_jxdq_search_ed_id);
        	btu_serch = (ImageButton)findViewById(R.id.sjdq_jxdq_search_btn_id);
        	
            // The panel and both columns are looked up in listHeadLayout, the inflated header, not
            // in the activity layout.
            twoListLayout = (LinearLayout) listHeadLayout.findViewById(R.id.sjdq_jxdq_page_twolist_id);
            parentListView = (ListView) listHeadLayout.findViewById(R.id.sjdq_jxdq_listleft_ltvw_id);
            childListView = (ListView) listHeadLayout.findViewById(R.id.sjdq_jxdq_listright_ltvw_id);
       	}
   	
        void initExData() {
        	// Each run starts from fresh state: heights 0, new empty lists and adapters, and an
        	// empty serch_more_parms; reset depends on this through loadData.
        	maxHeight = new int[4];
        	maxHeight[0] = 0;
        	maxHeight[1] = 0;
        	maxHeight[2] = 0;
        	maxHeight[3] = 0;
        	pp_child_list = new ArrayList<PhonePPChlidBean>();
        	pp_parent_list = new ArrayList<PhonePPParentBean>();
            pp_ParentAdapter 
            = new PPSerchParentAdapter(hotPhone, pp_parent_list);
            pp_ChildAdapter
            = new PPSerchChildAdapter(hotPhone, pp_child_list);
            
        	more_parent_list = new ArrayList<SerchBean>();
        	more_child_list = new ArrayList<SerchBean>();
            more_parentAdapter 
            = new ParentAdapter(hotPhone, more_parent_list);
            more_childAdapter 
            = new ChildAdapter(hotPhone, more_child_list);
            
            sortandprice_parent_list = new ArrayList<SerchBean>();
            sortandprice_child_list = new ArrayList<SerchBean>();
            sortandsort_parent_list = new ArrayList<SerchBean>();
            sortandsort_child_list = new ArrayList<SerchBean>();
            price_parentAdapter 
            = new ParentAdapter(hotPhone, sortandprice_parent_list);
            price_childAdapter 
            = new ChildAdapter(hotPhone, sortandprice_child_list);
            sort_parentAdapter 
            = new ParentAdapter(hotPhone, sortandsort_parent_list);
            sort_childAdapter
            = new ChildAdapter(hotPhone, sortandsort_child_list);
            serch_more_parms = new HashMap<Integer, SerchBean>();
        	if (hotbean != null) {
        		loadExData(hotbean);
        	}
        }

        void initEvent() {
            // The activity handles clicks for all four tabs, search and reset, and item clicks for
            // both columns.
            linearLayout_pp.setOnClickListener(hotPhone);
            linearLayout_price.setOnClickListener(hotPhone);
            linearLayout_more.setOnClickListener(hotPhone);
            linearLayout_sort.setOnClickListener(hotPhone);
            btu_serch.setOnClickListener(hotPhone);
            btu_chongzhi.setOnClickListener(hotPhone);
            parentListView.setOnItemClickListener(hotPhone);
            childListView.setOnItemClickListener(hotPhone);
        }
    }
    
    
    /*
     * 搜索结果加载处理类
     */
    class UpSerchResultData extends BaseController.CommonUpdateViewAsyncCallback<SerchResultPageBean> {
    	
    	@Override
    	public void onPreExecute() {
    	    super.onPreExecute();
    	    // Collapses the filter panel before each search request starts.
    	    parentListView.setAdapter(null);
        	childListView.setAdapter(null);
            hideLayout();
    	}
        @Override
        public void onPostExecute(SerchResultPageBean result) {
            // 成功获取新数据更新视图
               
              if (result != null && result.phoneinfolist != null) {
            	// A result with phones replaces the list, stores the total, raises page (1 becomes
            	// 2 after a new search), clears isOnrefresh and then turns bottom loading on again
            	// through canOnBottomdown.
            	hideBackProgress(); 
            	hotphonelist.clear();
           	 if (result.phoneinfolist.size() > 0) {
	           		 for (HotPhoneBean phone : result.phoneinfolist) {
	           			 hotphonelist.add(phone);
	                    }
	           		 // totalRecords changes only when the page has phones.
	           		 totalRecords = result.total;
	           		// 可以加载更多了
	           		page++;
	           		isOnrefresh = false;
	           		canOnBottomdown();
	           		phone_tvlist.setVisibility(View.VISIBLE);
           	  } else {
           			phone_tvlist.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
           	  }
           	  
              } else {
           	  //如果请求的主数据集数据为空，返回
           	    hotphonelist.clear();
                //列表控件隐藏
                phone_tvlist.setVisibility(View.GONE);
                //显示无数据界面
                noDataView.setVisibility(View.VISIBLE);	   
              }
            phonelistadapter.notifyDataSetChanged();
        	// Bottom loading is turned off for a missing result, a page of exactly 50 phones or a
        	// single page; with totalRecords 15 the count is (15+19)/20 = 1.
        	if (result == null || result.phoneinfolist == null || result.phoneinfolist.size() == 50 
        			|| (totalRecords+PAGESIZE-1)/PAGESIZE == 1) {
        		isOnrefresh = false;
        		phone_tvlist.setHasMore(false);
        		phone_tvlist.onBottomComplete();
             }
        }

        // 网络数据获取异常，界面处理
        @Override
        public void onException(IException ie) {
        	// A failed search only hides the progress ring; list and paging state stay as they
        	// were.
        	hideBackProgress(); 
        }
    }
    
    
    /*
     * 加载下一页数据内容
     */
    class UpdateNextPageData extends BaseController.CommonUpdateViewAsyncCallback<SerchResultPageBean> {
        @Override
        public void onPostExecute(SerchResultPageBean result) {
            // 成功获取新数据更新视图
              if (result != null && result.phoneinfolist != null) {
            	    // The old size is recorded before appending, then the bottom indicator is
            	    // closed; a null result or list leaves it open.
            	    phonelistadapter.setLastSize(hotphonelist.size());
           		 for (HotPhoneBean phone : result.phoneinfolist) {
           			 hotphonelist.add(phone);
                    }
           		phonelistadapter.notifyDataSetChanged();
           		phone_tvlist.onBottomComplete();
           		return;
              } 
        }
        // 网络数据获取异常，界面处理
        @Override
        public void onException(IException ie) {
        	// Sets page back to the number in parms[5], the page that failed, so the next bottom
        	// event asks for it again; a failed request for page 2 moves page from 3 back to 2.
        	page = Integer.parseInt(parms[5]);
        	phone_tvlist.onBottomComplete();
        }
    }
}
