/*
 * Builds the app's bottom tab bar: each of five tabs gets an inflated icon and label view and
 * hosts a child activity chosen by its position. The icon and label arrays are read in parallel by
 * index, and that same index picks the hosted activity. The host registers with the app-wide skin
 * notifier once the tabs exist, then applies the current skin at once; the tab strip background
 * follows the light or dark mode, and the listener is removed in onDestroy.
 */
package solrano.sjdq;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import solrano.bll.BllData;
import solrano.sjdq.phone.HottestModelAct;
import solrano.sjdq.phone.PhonesCenterAct;
import solrano.sjdq.sjnews.FocusNewsCenterAct;
import solrano.sjdq.sjnews.NewsCenterAct;

//主标签视图容器
public class MainTabAct extends ActivityGroup implements DQApp.SkinChangeListener {
    
    /**
     * Tab icons, matched by index with mTabsLabels and with the switch in setIndicator, so all
     * three must keep the same order and length.
     */
    private int[] mIcons = {
            R.drawable.news_tab,
            R.drawable.shop_tab,
            R.drawable.eye_tab,
            R.drawable.all_model_tab,
            R.drawable.more_tab};
    /**
     * The loop in initView runs over this array's length, so an extra label without a matching
     * icon would overrun mIcons.
     */
    private String[] mTabsLabels = {"手机资讯", "选机中心", "精明眼", "机型大全", "更多"};
    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);
        
        initView();
        
        DQApp.getContext().registerSkinListener(this);
        // The listener only reacts to later changes, so the current mode is applied once here by
        // hand.
        onSkinChange(DQApp.getContext().isLight());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(BllData.SCREEN_ORIENTATION);
    }
    
    private void initView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup with the group's LocalActivityManager is required before addTab, because the tabs
        // host activities through intents.
        mTabHost.setup(this.getLocalActivityManager());
        for (int i = 0; i < mTabsLabels.length; i++) {
            setIndicator(mIcons[i], mTabsLabels[i], i);
        }
    }
    
    /**
     * typeId is the tab position: 0 to 4 map to the five activities below, and any other value
     * falls back to the first tab's activity. The label also serves as the tab tag, so labels
     * should stay unique.
     */
    private void setIndicator(int iconId, String title, int typeId) {
        View tabsView = LayoutInflater.from(this).inflate(R.layout.main_tab_tabs, null);
        ((ImageView) tabsView.findViewById(R.id.tab_image)).setImageResource(iconId);
        ((TextView) tabsView.findViewById(R.id.tab_text)).setText(title);
        Intent intent;
        switch (typeId) {
            case 0:
                intent = new Intent(this, NewsCenterAct.class);
                break;

            case 1:
                intent = new Intent(this, HottestModelAct.class);
                break;

            case 2:
                intent = new Intent(this, FocusNewsCenterAct.class);
                break;
	        
            case 3:
                intent = new Intent(this, PhonesCenterAct.class);
                break;

            case 4:
                intent = new Intent(this, CheckMoreAct.class);
                break;

            default:
                intent = new Intent(this, NewsCenterAct.class);
                break;
        }
        TabHost.TabSpec localTabSpec = mTabHost.newTabSpec(title).setIndicator(tabsView).setContent(intent);
        mTabHost.addTab(localTabSpec);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DQApp.getContext().unregisterSkinListener(this);
    }

    @Override
    public void onSkinChange(boolean light) {
        if (light) {
            // Only the tab strip is restyled here; the hosted activities receive their own skin
            // callbacks.
            findViewById(android.R.id.tabs).setBackgroundResource(R.drawable.tab_bottom_bg);
        } else {
            findViewById(android.R.id.tabs).setBackgroundResource(R.drawable.tab_bottom_bgn);
        }
    }
}
