package com.solrano.login;

import android.app.Activity;

/** 登录库各页面的基类 */
public class BaseActivity extends Activity {
}
