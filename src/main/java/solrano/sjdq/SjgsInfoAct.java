/*
 * About screen: fills in the installed version name and two site addresses, turns the addresses
 * into links only when BllData.isNotDown() is false, and forces portrait orientation on every
 * resume. The back control closes the screen, and the skin callback swaps only the title bar's
 * background and text color.
 */
package solrano.sjdq;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import solrano.bll.BllData;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.utils.LxLog;

//关于手机大全
public class SjgsInfoAct extends BaseActivity {
    private TextView mVersion;
    private TextView mWap;
    private TextView mWeb;
    private TitleBarC mTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sjdq_info);
		initView();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Unlike the other screens, which use BllData.SCREEN_ORIENTATION, this one is always
	    // portrait.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void initView() {
		mTitleBar = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBar.setText(R.drawable.bg_btn_return, "关于", 0);
		mTitleBar.mButtonRight.setVisibility(View.INVISIBLE);
		mTitleBar.mButtonLeft.setOnClickListener(mOnClickListener);
		
		//版本号
		mVersion = (TextView)findViewById(R.id.about_version);
		try {
			// versionName comes from the installed package info; if the lookup fails, a fixed
			// version string is shown instead.
			mVersion.setText("手机版本: android " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			LxLog.e("get the soft version error,msg:", e.toString());
			mVersion.setText("手机版本: android 2.0.0");
		}
		
		//wap
		mWap = (TextView)findViewById(R.id.about_wap);
		// The link mask is set before setText because auto-linking is applied when the text is
		// set; set afterwards, it would not affect the text already shown.
		if (!BllData.isNotDown()) {
            mWap.setAutoLinkMask(Linkify.WEB_URLS);
        }
		mWap.setText("手机登录: wap.vendor.example");
		
		//电脑
		mWeb = (TextView)findViewById(R.id.about_web);
		if (!BllData.isNotDown()) {
		    mWeb.setAutoLinkMask(Linkify.WEB_URLS);
		}
		mWeb.setText("电脑登录: www.vendor.example");
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only a view with id titlebar_c_a closes the screen; clicks from any other view
            // sharing this listener are ignored.
            if (id == R.id.titlebar_c_a) {
                finish();
            } 
        }
    };

    @Override
    protected boolean isFilingBack() {
        return true;
    }
    
    @Override
    public void onSkinChange(boolean day) {
        super.onSkinChange(day);
        Resources res = getResources();
        if (day) {
            mTitleBar.mBackGround.setBackgroundResource(R.drawable.title_bg);
            mTitleBar.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
        } else {
            mTitleBar.mBackGround.setBackgroundResource(R.drawable.title_bgn);
            mTitleBar.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
        }
    }
}
