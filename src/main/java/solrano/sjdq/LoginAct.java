/*
 * Login screen: takes an account and password, which the launching intent can prefill, and also
 * offers login by device identifier through a gender choice and login through third-party accounts
 * from a popup list. The static goToActAfterLogin methods are the public entry: when the user is
 * not logged in they open this screen and carry the next activity class in the bundle, otherwise
 * they open the next activity directly. Each login click reads its inputs and starts a task from
 * LoginTasks, which does the actual login.
 */
package solrano.sjdq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.bll.BllData;
import solrano.object.CUser;
import solrano.sjdq.coustom.view.CShape;
import solrano.sjdq.coustom.view.EditTextA;
import solrano.sjdq.coustom.view.ItemHintMoreView;
import solrano.sjdq.coustom.view.PopupDialog;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.task.LoginTasks;
import solrano.utils.CMessage;
import solrano.utils.Phone;
import solrano.utils.Util;

/**
 * 登录界面
 */
public class LoginAct extends BaseActivity
{
    private TitleBarC mTitleBarC;
    /**
     * Extras keys read by getPreDataComeWith to prefill the account and password fields.
     */
    public static final String KEY_ACCOUNT_ID = "ACCOUNT_ID";
    public static final String KEY_PWD = "KEY_PWD";
    private EditTextA mAccountIdEt;
    private EditTextA mPwdEt;
    private TextView mLoginTv;
    private LinearLayout mShareLoginLl;
    private LinearLayout mGirlLl;
    private LinearLayout mBoyLl;;
    
    private String mAccountId;
    private String mPwd;
    
    
    /**
     * Each row holds the logo drawable, the label string and the account index passed to
     * ShareAccountActivity, in that column order.
     */
    private int[][] mShareAccount = new int[][] {
            {R.drawable.logo_sina,R.string.from_sina_weibo,0},
            {R.drawable.logo_renren,R.string.from_renren,1},
            {R.drawable.logo_qq_weibo,R.string.from_qq_weibo,2},
            {R.drawable.logo_kaixin,R.string.from_kaixin,3}
             };
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getPreDataComeWith())
        {
            initView();
            initAction();
        }
        else
        {
            finish();
        }
    }

    /**
     * 获取从上一个Activity传送过来的数据
     */
    protected boolean getPreDataComeWith()
    {
        // With no intent or no extras both fields stay null, and resetEditTextA then sets the text
        // to null, which a TextView shows as empty.
        Intent intent = getIntent();
        if (null != intent)
        {
            Bundle bundle = intent.getExtras();
            if (null != bundle)
            {
                mAccountId = bundle.getString(KEY_ACCOUNT_ID);
                mPwd = bundle.getString(KEY_PWD);
            }
            
        }
        return true;
    }

    /**
     * 
     * @param act
     *            当前的Activity
     * @param taskAct
     *            登录后，接下来要跳转的Activity
     * @param bundle
     *            登录后，接下来要跳转的Activity需要带走的参数 Bundle
     */
    public static void goToActAfterLogin(Context act, Class<?> taskAct, Bundle bundle)
    {
        // A missing bundle is replaced so the next activity class can still be stored in it.
        if (null == bundle)
        {
            bundle = new Bundle();
        }

        if (!BllData.IsLogin())
        {
            // 跳转到登录界面
            Intent intent = new Intent(act, LoginAct.class);
            // The target class is stored as a Serializable extra beside the caller's own extras,
            // so the login screen receives both.
            bundle.putSerializable("KEY_NEXT_ACT", taskAct);// 下一阶段要跳转的Activity
            intent.putExtras(bundle);
            act.startActivity(intent);
        }
        else
        {
            // 跳转到下一个Activity
            if (null != taskAct)
            {
                // When already logged in, the caller's bundle goes straight to the target; with a
                // null taskAct nothing is started.
                Intent intent = new Intent(act, taskAct);
                intent.putExtras(bundle);
                act.startActivity(intent);
            }
        }
    }

    /**
     * 转向登录界面
     * 
     * @param context
     */
    public static void goToActAfterLogin(Context context)
    {
        // Resets the user to an empty CUser and then delegates with no target and no extras; with
        // a null target, the call opens this screen only when IsLogin reports not logged in, and
        // otherwise starts nothing.
        BllData.User = new CUser();//清除登录信息
        goToActAfterLogin(context, null, null);
    }

    /**
     * 初始化控件
     */
    protected void initView()
    {
        setContentView(R.layout.login);
        mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
        mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
        
        mTitleBarC.setText(R.drawable.bg_btn_return, getString(R.string.main), -1);
        
        mAccountIdEt = (EditTextA) findViewById(R.id.login_name);
        mAccountIdEt.mLinearBackground.setBackgroundDrawable(CShape.creatSolidShapeDrawable(0, new float[] { 8, 8,
                0, 0 },
                Color.WHITE, new Rect(6, 10, 6, 10), 1, -7368043));

        // The account field is prefilled with any account id taken from the intent.
        resetEditTextA(mAccountIdEt, getString(R.string.account) + " :", getString(R.string.input_account),mAccountId);

        mPwdEt = (EditTextA) findViewById(R.id.login_pwd);
        mPwdEt.mEditText.setInputType(0x00000081);
        mPwdEt.mLinearBackground.setBackgroundDrawable(CShape.creatSolidShapeDrawable(0, new float[] { 0, 0,
                8, 8 },
                Color.WHITE, new Rect(6, 10, 6, 10), 1, -7368043));
        resetEditTextA(mPwdEt, getString(R.string.psw) + " :", getString(R.string.input_psw), mPwd);

        mLoginTv = (TextView) findViewById(R.id.login_land);

        mShareLoginLl = (LinearLayout) findViewById(R.id.login_share);

        mBoyLl = (LinearLayout) findViewById(R.id.login_boy_ll);
        mGirlLl = (LinearLayout) findViewById(R.id.login_gril_ll);
        
        findViewById(R.id.login_imei_ll).setBackgroundDrawable(CShape.creatSolidShapeDrawable(0XFFFFFF, 12, 0XE5EDF5FB, null));
    }

    /**
     * 重置登录、密码框中的样式
     * 
     * @param editTextA
     *            输入框
     */
    private void resetEditTextA(EditTextA editTextA, String title, String hint, String content)
    {

        // Applies the same title, hint and text styling to both input boxes; content may be null,
        // which leaves the box empty.
        editTextA.mTitle.setTextSize(16);
        editTextA.mTitle.setText(title);
        editTextA.mTitle.setPadding(0, 5, 0, 5);

        editTextA.mEditText.setHintTextColor(0xFFA0A0A0);
        editTextA.mEditText.setTextSize(14);
        editTextA.mEditText.setHint(hint);
        editTextA.mEditText.setText(content);
    }

    /**
     * 绑定点击事件
     */
    protected void initAction()
    {
        mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        mLoginTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Trimmed input overwrites any prefilled values, so exeLoginTask checks exactly
                // what was typed.
                mAccountId = mAccountIdEt.getText().toString().trim();
                mPwd = mPwdEt.getText().toString().trim();
                exeLoginTask();
            }
        });
        
        mBoyLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The boy option passes gender 1 and the girl option passes 0 to the
                // device-identifier login.
                exeLoginImeiTask(1);
            }
        });
        
        mGirlLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                exeLoginImeiTask(0);
            }
        });
        
        
        mShareLoginLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                creatShareLoginView();
            }
        });
    }
    
    /**
     * 创建分享登录的选择框
     */
    protected void creatShareLoginView() {
        // Builds a vertical list with one clickable row per mShareAccount entry, placed under a
        // centered title in a PopupDialog.
        int len = mShareAccount.length;
        LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setText(R.string.share_accout);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(18);
        textView.setPadding(0, 0, 0, 20);
        for (int i = 0; i < len; i++) {
            // A final copy of the loop index lets each row's listener read its own entry when
            // clicked.
            final int index = i;
            ItemHintMoreView view = new ItemHintMoreView(LoginAct.this);
            view.initView(R.drawable.bg_button_t, mShareAccount[i][0], getString(mShareAccount[i][1]), null, 0);
            view.mInfo.setTextColor(Color.BLACK);
            view.setPadding(0, 0, 0, 10);
            view.mInnerContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Column 2 of the row, its account index, selects the account type passed to
                    // ShareAccountActivity.
                    goShareLogin(mShareAccount[index][2]);
                }
            });
            parent.addView(view);
        }
        PopupDialog popup = new PopupDialog(this);
        popup.addView(textView);
        popup.addView(parent);
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background1));
        popup.setPadding(18, 10, 18, 15);
        popup.show();
    }
    
    /**
     * 进入分享登录账户的页面
     * @param accountWhich 某一账户
     */
    protected void goShareLogin(int accountWhich) {
        Bundle bundle = new Bundle();
        // ShareAccountActivity receives only the account index, under its own KEY_WHICH_ACCOUNT
        // key.
        bundle.putInt(ShareAccountActivity.KEY_WHICH_ACCOUNT, accountWhich);
        Intent intent = new Intent(LoginAct.this,ShareAccountActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 执行登录
     */
    private void exeLoginTask()
    {
        // The account is checked first, then the password; for example, "abc" with an empty
        // password shows the password-empty message, and the task starts only when both are
        // non-empty.
        if (mAccountId.length() <= 0)
        {
            CMessage.Show(LoginAct.this, R.string.account_empty_error);
        }
        else if (mPwd.length() <= 0)
        {
            CMessage.Show(LoginAct.this, R.string.psw_empty_error);
        }
        else
        {
            new LoginTasks.LoginTask(LoginAct.this, mAccountId, mPwd).execute();
        }
    }
    
    /**
     * 执行IMEI登录
     */
    private void exeLoginImeiTask(int gender)
    {
        // keyRand is "y" followed by the current millisecond count, so each attempt yields a
        // different value.
        String keyRand = "y" + System.currentTimeMillis();
        StringBuilder buffer = new StringBuilder();
        buffer.append(Phone.GetImei()).append(keyRand);
        buffer.append("YOUR_SIGN_KEY");
        // The signature is the MD5 string of IMEI, keyRand and the fixed key joined in that order,
        // cut to its first 24 characters; keyRand is passed to the task along with it.
        final String sign = Util.MD5(buffer.toString()).substring(0, 24);
        new LoginTasks.LoginImeiTask(LoginAct.this, sign, keyRand, gender, true).execute();
                                
    }

    @Override
    protected boolean isFilingBack()
    {
        return true;
    }

}
