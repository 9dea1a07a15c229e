/*
 * Shared base for the app's screens. Each screen joins DQApp's skin listener list on create,
 * leaves it on destroy, and gets one onSkinChange call with the current mode just before its first
 * draw. The options menu is replaced by a bottom popup of six items, and their clicks run through
 * dealMenuClick, which subclasses can shape through refresh and isOffLoad. A static stop flag set
 * by exit makes every BaseActivity that resumes or receives a new intent finish, and exit then
 * kills the process after a short delay. It also clears caches, opens the current phone's detail
 * screen and offers an optional right-swipe back gesture.
 */
package solrano.sjdq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import solrano.bll.BllData;
import solrano.config.PathConfig;
import solrano.object.IPhone;
import solrano.sjdq.phone.PhonesDetailsAct2;
import solrano.utils.Util;

public class BaseActivity extends Activity implements DQApp.SkinChangeListener {
    public final static int EXIT_APPLICATION = 1;
    /**
     * Static and volatile, so one write from exit is seen by every screen and thread; onResume and
     * onNewIntent read it to close screens still left on the back stack.
     */
    public static volatile boolean mIsStopProsses = false;

    protected Activity mSelfAct;
	protected PopupWindow mPopMenu;

    /**
     * MENU_ID, MENU_TITLE and MENU_ICON are parallel arrays indexed 0 to 5; each popup item's view
     * id is its MENU_ID entry, which is what dealMenuClick compares against.
     */
    public final int[] MENU_ID = {0, 1, 2, 3, 4, 5};
    public final String[] MENU_TITLE = {"刷新", "离线下载", "示例地图", "夜间模式", "设置", "退出"};
    // 可以设置menu图标
    public final int[] MENU_ICON = {R.drawable.menu_refresh, R.drawable.menu_down, R.drawable.menu_map,
            R.drawable.menu_night, R.drawable.menu_acct, R.drawable.menu_quit};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelfAct = this;
        // 监听皮肤
        DQApp.getContext().registerSkinListener(this);

        // make sure the view is display
        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();
        // The listener stays registered and returns true so every draw proceeds; mFirstDraw limits
        // viewFirstShow to the first pass, after subclasses have built their views in onCreate.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            boolean mFirstDraw = true;

            @Override
            public boolean onPreDraw() {
                if (mFirstDraw) {
                    mFirstDraw = false;
                    viewFirstShow();
                }
                return true;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that comes back to the front after exit has set the flag closes at once.
        if (mIsStopProsses) {
			finish();
		}
        setRequestedOrientation(BllData.SCREEN_ORIENTATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DQApp.getContext().unregisterSkinListener(this);
    }

    protected void viewFirstShow() {
        // 在界面显示之前，换成合适皮肤
        onSkinChange(DQApp.getContext().isLight());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (mIsStopProsses) {
            finish();
        }
        else {
            super.onNewIntent(intent);
        }
    }

    @Override
		public void onSkinChange(boolean day) {
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a placeholder; the visible menu is the popup built in onMenuOpened.
        menu.add("menu");
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        showMenu();
        // Returning false keeps the system menu from opening, so only the popup appears.
        return false;
    }

	/**
	 * Toggles the popup: a showing mPopMenu is closed instead of reopened.
	 * Otherwise it builds two rows of three items. The first item of the second row offers
	 * whichever mode is not current.
	 */
	void showMenu() {
		if (mPopMenu != null && mPopMenu.isShowing()) {
			mPopMenu.dismiss();
			mPopMenu = null;
		} else {
			LinearLayout ll = new LinearLayout(mSelfAct);
			ll.setOrientation(LinearLayout.VERTICAL);
            // isLight is true in day mode and picks the popup background, text color and item
            // selector.
            boolean skin = DQApp.getContext().isLight();
            ll.setBackgroundResource(skin ? R.drawable.bg_menu : R.drawable.bg_menun);
            int color = skin ? 0xFF000000 : 0xFFFFFFFF;
            int bg = skin ? R.drawable.item_list_selector : R.drawable.item_list_selectorn;
            // One listener serves all six items: it dispatches by view id, then dismisses and
            // clears mPopMenu so the next showMenu builds a fresh popup with current labels.
            View.OnClickListener click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dealMenuClick(v.getId());
					mPopMenu.dismiss();
					mPopMenu = null;
				}
			};

			LinearLayout menu = new LinearLayout(mSelfAct);
			menu.addView(createMenuItem(MENU_ICON[0], MENU_TITLE[0], color, bg, MENU_ID[0], click));
            // The label for index 1 depends on isOffLoad and on whether this is NewsCenterAct, but
            // dealMenuClick here still maps id 1 to ProposeAct.
            String txt = isOffLoad() ? "停止下载" : this instanceof solrano.sjdq.sjnews.NewsCenterAct ? MENU_TITLE[1] : "意见反馈";
            menu.addView(createMenuItem(MENU_ICON[1], txt, color, bg, MENU_ID[1], click));
			menu.addView(createMenuItem(MENU_ICON[2], MENU_TITLE[2], color, bg, MENU_ID[2], click));
			ll.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout menu1 = new LinearLayout(mSelfAct);
            int icon = skin ? MENU_ICON[3] : R.drawable.menu_day;
            txt = skin ? MENU_TITLE[3] : "白天模式";
            menu1.addView(createMenuItem(icon, txt, color, bg, MENU_ID[3], click));
			menu1.addView(createMenuItem(MENU_ICON[4], MENU_TITLE[4], color, bg, MENU_ID[4], click));
			menu1.addView(createMenuItem(MENU_ICON[5], MENU_TITLE[5], color, bg, MENU_ID[5], click));
			ll.addView(menu1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// 创建PopupWindow对象，指定宽度和高度
			mPopMenu = new PopupWindow(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Overrides the WRAP_CONTENT sizes: full screen width and a fixed height from the
			// menuHeight dimension.
			mPopMenu.setWidth(getResources().getDisplayMetrics().widthPixels);
			mPopMenu.setHeight((int) getResources().getDimension(R.dimen.menuHeight));
			// An empty background together with outside-touchable lets a tap outside the popup
			// dismiss it.
			mPopMenu.setBackgroundDrawable(new BitmapDrawable());
			mPopMenu.setOutsideTouchable(true);
			mPopMenu.setFocusable(true);
			// 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
			mPopMenu.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

    protected boolean isOffLoad() {
        return false;
    }

	private View createMenuItem(int iconId, String txt, int color, int bgId, int id, View.OnClickListener l) {
		// The 10dp margin is converted to pixels for the current density, e.g. 15 px at density
		// 1.5.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		TextView tv = new TextView(mSelfAct);
        tv.setTextColor(color);
		tv.setTextSize(16);
		tv.setText(txt);
		tv.setId(id);
		tv.setSingleLine();
		tv.setBackgroundResource(bgId);
		tv.setOnClickListener(l);
		// Weight 1 splits each row evenly among its three items.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		llp.setMargins(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		// Places the icon above the text.
		tv.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
		tv.setLayoutParams(llp);
		return tv;
	}

	protected boolean dealMenuClick(int id) {
        boolean handle = true;
        Class<?> classGoTo = null;
        if (id == MENU_ID[0]) {
            // After refresh, classGoTo stays null and id 0 falls through to the final else, so the
            // method returns false for it.
            refresh();
        }
        else if (id == MENU_ID[1]) {
            classGoTo = ProposeAct.class;
        }
        else if (id == MENU_ID[2]) {
            classGoTo = SquareAct.class;
        }
        else if (id == MENU_ID[4]) {
            classGoTo = SettingAct.class;
        }

        // Example: on SettingAct, id 4 sets classGoTo to SettingAct, this check skips the launch,
        // and since 4 is neither 3 nor 5 the method returns false.
        if (classGoTo != null && !getClass().equals(classGoTo)) {
            Intent intent = new Intent(this, classGoTo);
            startActivity(intent);
            return true;
        }
        if (id == MENU_ID[3]) {
            // Passes the opposite of the current mode, so each click toggles it. Its inverse (night) is
            // stored under setKeys[3] before the listeners are told.
            boolean night = DQApp.getContext().isLight() ? false : true;
            Util.putBooleanToDefaultPreferences(mSelfAct, BllData.setKeys[3], !night);
            DQApp.getContext().changeSkin(night);
        } else if (id == MENU_ID[5]) {
            tryExit();
        } else {
            // menu没有item处理
            handle = false;
        }

        return handle;
    }

	// 设置是否停止其他操作全局操作
	public static void setIsStopProsses(boolean isStop) {
		mIsStopProsses = isStop;
	}

    protected void refresh() {
	}

    protected void goToMyPhone() {
        // Without a non-empty phone record with a non-zero pid, a toast is shown and nothing is
        // opened.
        if (canShowInfo() == false) {
            Toast.makeText(mSelfAct, "无法获取本机信息", 1000).show();
            return ;
        }

        IPhone mIPhoneInfo = IPhone.getInstance();

        // 跳转到手机详情
        Intent intent = new Intent(this, PhonesDetailsAct2.class);
        Bundle bundle = new Bundle();
        // The getPid value goes under "id" as a String, while getPPid goes under "pid" as an int.
        bundle.putString("id", String.valueOf(mIPhoneInfo.getPid()));
        bundle.putInt("pid", mIPhoneInfo.getPPid());
        bundle.putString("name", mIPhoneInfo.getPhoneName());
        bundle.putString("imgurl", mIPhoneInfo.getImgUrl());
        bundle.putString("price", mIPhoneInfo.getPrice());
        bundle.putString("maxprice", mIPhoneInfo.getMaxPrice());
        bundle.putString("minprice", mIPhoneInfo.getMinPrice());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected final boolean canShowInfo() {

        IPhone mIPhoneInfo = IPhone.getInstance();

        return (mIPhoneInfo.isEmpty() == false && mIPhoneInfo.getPid() != 0);
    }

    public void tryExit() {
        // 退出
        if (BllData.getSetVal(this, BllData.EXIT_NOTE)) {

            // 退出对话框
            TextView tv = new TextView(this);
            tv.setTextAppearance(mSelfAct, android.R.attr.textAppearanceSmall);
            // The padding is 12dp on the left and top only.
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int tmp = Util.dip2px(mSelfAct, 12);
            tv.setTextSize(16);
            tv.setPadding(tmp, tmp, 0, 2);
            tv.setGravity(Gravity.CLIP_VERTICAL);
            tv.setText("是否退出[" + getString(R.string.app_name) + "]？");
            
            new AlertDialog.Builder(BaseActivity.this).setCustomTitle(tv).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    exit();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {}
            }).create().show();
        } else {
            exit();
        }
    }

    private void exit() {

        // 退出时自动清除缓存
        if (BllData.getSetVal(this, BllData.EXIT_CLEAR)) {
            clearCache(1);
        }

        // Set before finish, so other screens that surface during the delay close through onResume
        // or onNewIntent.
        BaseActivity.setIsStopProsses(true);
        finish();

        // 等待500毫秒关闭进程
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {}
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();
    }

    /**
     * 清理缓存
     */
    public static void clearCache(int i) {

        try {
            // First pass: deletes files in the internal data directory whose lowercase name ends
            // in .dat, except names ending in user.dat or account.dat; e.g. "News.DAT" is removed
            // and "my_account.dat" is kept. Any exception ends this pass and moves on to the
            // second.
            File file = new File(PathConfig.DATA_INTERNAL_PATH);
            File[] listFiles = file.listFiles();
            for (int j = 0; j < listFiles.length; j++) {
                File temp = listFiles[j];
                if (temp.isFile()) {
                    String s = temp.getName().toLowerCase();
                    if (s.endsWith(".dat") && !s.endsWith("user.dat") && !s.endsWith("account.dat")) {
                        temp.delete();
                        listFiles[j] = null;
                    }
                }
            }
        } catch (Exception e) {}

        String[] filePath = null;
        // Mode 1 adds download/info.dat; any other value removes only the tmp trees. Repeated
        // paths do no harm, because each deletion is guarded by exists.
        if (i == 1) {
            filePath = new String[]{PathConfig.getExistPath("download/info.dat"), PathConfig.getExistPath("tmp/"),
                    PathConfig.getExistPath("tmp/content/"), PathConfig.getExistPath("tmp/")};
        } else {
            filePath = new String[]{PathConfig.getExistPath("tmp/content/"), PathConfig.getExistPath("tmp/content/"),
                    PathConfig.getExistPath("tmp/")};
        }
        for (int j = 0; j < filePath.length; j++) {
            try {
                File f = new File(filePath[j]);
                if (f.exists()) {
                    // deleteDir also removes a plain file such as info.dat: its directory branch
                    // is skipped, but dir.delete still runs.
                    deleteDir(f);
                }
            } catch (Exception e) {}
        }

    }

    /** 递归删除某目录和删除某目录内所有信息 */
    private static void deleteDir(File dir) {
        try {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        files[i].delete();
                    } else {
                        deleteDir(files[i]);
                    }
                }
            }
            // Children are deleted first because File.delete fails on a non-empty directory.
            dir.delete();
        } catch (Exception e) {}

    }

    //---------------- 应用返回设置
    protected static final int BACK_DISTANCE = 200;
    /**
     * Pixel thresholds: the swipe must move more than 200 to the right and less than 70
     * vertically.
     */
    protected static final int BACK_FAIL_DISTANCE = 70;
    protected int mLastX, mLastY;

    /**
     * Subclasses return true to turn on the swipe-back gesture.
     */
    protected boolean isFilingBack() {
    	return false;
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isFilingBack()) {
            // 手势返回事件
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = (int) ev.getX();
                    mLastY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int disX = (int) (ev.getX() - mLastX);
                    int disY = (int) (ev.getY() - mLastY);
                    // Example: down at (50,300) and up at (300,340) gives disX 250 and disY 40, so
                    // backEvent runs; a leftward or steeper swipe does not. A cancelled gesture is
                    // judged the same way.
                    if (Math.abs(disY) < BACK_FAIL_DISTANCE && disX > BACK_DISTANCE) {
                        backEvent();
                    }
                    break;
                default:
                    break;
            }
        }

        // The event is always passed on, so underlying views still receive the touch even when a
        // swipe triggers back.
        return super.dispatchTouchEvent(ev);
    }

    protected boolean backEvent() {
        finish();
        return true;
    }
}
