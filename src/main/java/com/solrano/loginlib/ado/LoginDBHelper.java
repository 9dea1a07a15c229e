package com.solrano.loginlib.ado;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 登录库的数据库：登录过的帐号、本机生成的设备号 */
public class LoginDBHelper extends SQLiteOpenHelper {
	private static LoginDBHelper instance;

	private LoginDBHelper(Context context) {
		super(context, "solranologin.db", null, 1);
	}

	public static synchronized LoginDBHelper getInstance(Context context) {
		if (instance == null)
			instance = new LoginDBHelper(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS loginrecord (userid INTEGER PRIMARY KEY, nick TEXT,"
				+ " password TEXT, userface TEXT, lxt TEXT, logintime INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS imei (typeid TEXT, typename TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
