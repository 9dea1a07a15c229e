/*
 * Builds the "more" screen of eight entries, each a TextView whose view id is its day icon's
 * drawable id, followed by a one-pixel divider. A single click listener switches on that id to
 * open the matching screen, prefill an SMS recommendation or construct an update-check task. Skin
 * changes recolor the background, title bar, dividers and items, swapping day icons for the night
 * set at the same index.
 */
package solrano.sjdq;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.ads.AdGlobal;
import solrano.sjdq.ads.AdsListAct;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.task.user.InspectNewSoftTask;
import solrano.utils.Util;

public class CheckMoreAct extends BaseActivity {
    private TitleBarC mTitleBarC;

    private LinearLayout mContent;
    private View[] views;
    private TextView[] textItems;

    /**
     * Body prefilled into the SMS for the recommend entry.
     */
    String send_msg = "【手机大全】提供最新手机资讯、资料、报价和选机软件：http://download.example/phone_upload/phone/khd/android-daquan/sjdq-8C062D76.apk";

    /**
     * mIconRes, mIconResn and mLabels must keep the same length and order; initView loops over
     * mIconRes but sizes its arrays from mLabels.
     */
    private int[] mIconRes = {R.drawable.jprz, R.drawable.ic_set, R.drawable.acct_mange, R.drawable.collect,
            R.drawable.update, R.drawable.opinion, R.drawable.tuijian, R.drawable.about};

    private int[] mIconResn = {R.drawable.jprzn, R.drawable.ic_setn, R.drawable.acct_mangen, R.drawable.collectn,
            R.drawable.updaten, R.drawable.opinionn, R.drawable.tuijiann, R.drawable.aboutn};

    private String[] mLabels = {"精品软件", "软件设置", "帐号管理", "我的收藏", "检测升级", "意见反馈", "推荐好友", "关于我们"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_more);
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key asks to quit the whole app through tryExit rather than closing only
            // this screen.
            tryExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    };

    private void initView() {

        mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
        mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
        mTitleBarC.setText(-1, "更  多", -1);
        mTitleBarC.mButtonLeft.setVisibility(View.INVISIBLE);

        mContent = (LinearLayout) findViewById(R.id.list);

        views = new View[mLabels.length];
        textItems = new TextView[mLabels.length];
        // Each item is followed by its divider, so views[i] is the divider under textItems[i].
        for (int i = 0; i < mIconRes.length; i++) {
            textItems[i] = createView(mIconRes[i], mLabels[i]);
            mContent.addView(textItems[i]);

            View view = new View(this);
            views[i] = view;
            mContent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    TextView createView(int rid, String name) {
        TextView tv = new TextView(this);
        // The drawable id doubles as the view id; mOnClick and initData find items by it, so two
        // entries can't share an icon.
        tv.setId(rid);
        tv.setText(name);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(Util.dip2px(mSelfAct, 8), Util.dip2px(mSelfAct, 8), Util.dip2px(mSelfAct, 8), Util
                .dip2px(mSelfAct, 8));
        tv.setCompoundDrawablePadding(Util.dip2px(mSelfAct, 8));
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(mSelfAct, 59)));
        tv.setBackgroundResource(R.drawable.item_list_selector);

        tv.setOnClickListener(mOnClick);
        return tv;
    }

    private void initData() {
        if (!AdGlobal.isDisplay()) {
            // Hides the ad-software entry, looked up by its icon id, when AdGlobal.isDisplay
            // returns false.
            mContent.findViewById(R.drawable.jprz).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSkinChange(boolean day) {
        Resources res = getResources();
        // Runs first through viewFirstShow before the first draw, then on each DQApp skin change.
        View view = findViewById(R.id.all_act_main);
        if (day) {
            view.setBackgroundResource(R.color.background);
            mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
            mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
            int value = res.getColor(R.color.dividerColor);
            changeViews(value);
        } else {
            view.setBackgroundResource(R.color.backgroundn);
            mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
            mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
            int value = res.getColor(R.color.dividerColorn);
            changeViews(value);
        }

        // isLight equals day here, because DQApp stores the new mode before notifying.
        changeText(DQApp.getContext().isLight());
    }

    private void changeViews(int color) {
        for (View v : views) {
            if (v != null) {
                v.setBackgroundColor(color);
            }
        }
    }

    private void changeText(boolean skin) {
        int[] iconids = skin ? mIconRes : mIconResn;

        int color = getResources().getColor(skin ? R.color.primaryColor : R.color.primaryColorn);
        int bgres = skin ? R.drawable.item_list_selector : R.drawable.item_list_selectorn;

        for (int i = 0; i < iconids.length; i++) {
            TextView t = textItems[i];
            if (t != null) {
                t.setTextColor(color);
                // Icons sit left of the text; createView sets none, so items first get their icons
                // here.
                t.setCompoundDrawablesWithIntrinsicBounds(iconids[i], 0, 0, 0);
                t.setBackgroundResource(bgres);
            }
        }
    }

    private android.view.View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.drawable.ic_set:
                    startActivity(new Intent(CheckMoreAct.this, SettingAct.class));
                    break;

                case R.drawable.tuijian: {// 短信推荐
                    Uri uri = Uri.parse("smsto:");
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", send_msg);
                    startActivity(it);
                    break;
                }

                case R.drawable.acct_mange: {
                    Intent intent = new Intent(CheckMoreAct.this, AccountAct.class);
                    startActivity(intent);
                    break;
                }
                case R.drawable.collect: {
                    Intent intent = new Intent(CheckMoreAct.this, FavoriteAct.class);
                    startActivity(intent);
                    break;
                }
                case R.drawable.opinion: {
                    Intent intent = new Intent(CheckMoreAct.this, ProposeAct.class);
                    startActivity(intent);
                    break;
                }
                case R.drawable.update: {
                    // Only the constructor is called, with the activity and 1; nothing else is
                    // done with the task here.
                    new InspectNewSoftTask(CheckMoreAct.this, 1);
                    break;
                }
                case R.drawable.about: {
                    Intent intent = new Intent(CheckMoreAct.this, SjgsInfoAct.class);
                    startActivity(intent);
                    break;
                }
                case R.drawable.jprz:// 精品软件
                {
                    Intent intent = new Intent(CheckMoreAct.this, AdsListAct.class);
                    startActivity(intent);
                    break;
                }

                default:
                    break;
            }
        }
    };
}
