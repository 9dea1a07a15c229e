/*
 * Local store of accounts that logged in on this device, kept in the loginrecord table opened
 * through LoginDBHelper. Reads return LoginRecordBean rows newest first, each with its avatar
 * decoded from the image loader's disk cache. insert writes a user with a fresh logintime, and the
 * update helpers change one column for one userid.
 */
package com.solrano.loginlib.ado;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.bean.LoginRecordBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 本机登录过的帐号，最近登录的在前 */
public class DBHandle {
	private Context context;
	private SQLiteDatabase db;

	public DBHandle(Context context) {
		this.context = context;
		// The writable database is obtained once per instance and shared by every method.
		db = LoginDBHelper.getInstance(context).getWritableDatabase();
	}

	public List<LoginRecordBean> loginRecord() {
		return query(null, null);
	}

	public List<LoginRecordBean> loginRecord(int userid) {
		return query("userid=?", new String[] { String.valueOf(userid) });
	}

	/**
	 * Null sel and args return every row; logintime DESC puts the latest login first.
	 */
	private List<LoginRecordBean> query(String sel, String[] args) {
		List<LoginRecordBean> list = new ArrayList<LoginRecordBean>();
		Cursor c = db.query("loginrecord", new String[] { "userid", "nick", "password", "userface" },
				sel, args, null, null, "logintime DESC");
		while (c.moveToNext()) {
			LoginRecordBean b = new LoginRecordBean();
			b.userid = c.getInt(0);
			b.nick = c.getString(1);
			b.password = c.getString(2);
			// Each row costs one cache lookup and bitmap decode on the calling thread.
			b.avatar = cachedAvatar(c.getString(3));
			list.add(b);
		}
		c.close();
		return list;
	}

	/** 头像取自图片缓存，未缓存时为null */
	private Drawable cachedAvatar(String url) {
		// Without an initialized ImageLoader, no cache lookup is tried.
		if (url == null || !ImageLoader.getInstance().isInited())
			return null;
		try {
			// Only the disk cache is checked; nothing is downloaded.
			File f = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
			if (f != null) {
				Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());
				if (bm != null)
					return new BitmapDrawable(context.getResources(), bm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 保存(或更新)一个帐号并记为最近登录 */
	public void insert(BaseUserBean user) {
		ContentValues v = new ContentValues();
		v.put("userid", user.userid);
		// nick is never stored as null; password and userface may be.
		v.put("nick", user.nick == null ? "" : user.nick);
		v.put("password", user.password);
		v.put("userface", user.userface);
		v.put("lxt", user.lxt);
		v.put("logintime", System.currentTimeMillis());
		// When the row clashes with a unique constraint, CONFLICT_REPLACE removes the old row and
		// inserts this one instead of failing. The new logintime then puts the user first in
		// loginRecord.
		db.insertWithOnConflict("loginrecord", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void delete(int userid) {
		db.delete("loginrecord", "userid=?", new String[] { String.valueOf(userid) });
	}

	public void updateNick(int userid, String nick) {
		update(userid, "nick", nick);
	}

	public void UpdateUserHead(int userid, String userface) {
		update(userid, "userface", userface);
	}

	/**
	 * Changes every row with that userid, and none when it is absent.
	 */
	private void update(int userid, String col, String value) {
		ContentValues v = new ContentValues();
		v.put(col, value);
		db.update("loginrecord", v, "userid=?", new String[] { String.valueOf(userid) });
	}
}
