package com.solrano.login;

import android.support.v4.app.FragmentActivity;

/** 登录库中含Fragment页面的基类 */
public class BaseFragmentActivity extends FragmentActivity {
}
