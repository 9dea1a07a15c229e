/*
 * Reads and writes the imei table of the same login database. query returns all typeid/typename
 * pairs, and insert adds one row.
 */
package com.solrano.loginlib.ado;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.loginlib.bean.ImeiBean;

import java.util.ArrayList;
import java.util.List;

/** 本机生成的设备号 */
public class ImeiDao {
	private SQLiteDatabase db;

	public ImeiDao(Context context) {
		db = LoginDBHelper.getInstance(context).getWritableDatabase();
	}

	public List<ImeiBean> query() {
		List<ImeiBean> list = new ArrayList<ImeiBean>();
		// There is no ordering clause, so rows come back in whatever order SQLite returns.
		Cursor c = db.query("imei", new String[] { "typeid", "typename" }, null, null, null, null, null);
		while (c.moveToNext()) {
			ImeiBean b = new ImeiBean();
			b.typeid = c.getString(0);
			b.typename = c.getString(1);
			list.add(b);
		}
		c.close();
		return list;
	}

	public void insert(ImeiBean bean) {
		ContentValues v = new ContentValues();
		v.put("typeid", bean.typeid);
		v.put("typename", bean.typename);
		// Plain insert: a clash on a unique column makes insert return -1 instead of throwing, and
		// that return value is ignored here.
		db.insert("imei", null, v);
	}
}
