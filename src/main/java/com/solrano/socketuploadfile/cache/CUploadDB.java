package com.solrano.socketuploadfile.cache;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrano.socketuploadfile.bean.UploadResult;

/** 上传记录 */
public class CUploadDB extends SQLiteOpenHelper {

	public CUploadDB(Application app) {
		super(app, "solranoupload.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS t_upload (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " localpath TEXT, filekey TEXT, uploadsize INTEGER, isok INTEGER, msg TEXT,"
				+ " prevpath TEXT, actpath TEXT, uploadtime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(UploadResult r) {
		ContentValues v = new ContentValues();
		v.put("localpath", r.localpath);
		v.put("filekey", r.key);
		v.put("uploadsize", r.uploadsize);
		v.put("isok", r.isok);
		v.put("msg", r.msg);
		v.put("prevpath", r.prevpath);
		v.put("actpath", r.actpath);
		v.put("uploadtime", System.currentTimeMillis());
		getWritableDatabase().insert("t_upload", null, v);
	}
}
