/*
 * Creates a SQLite database through SQLiteOpenHelper by running a supplied list of statements in
 * order. The shorter constructors fill in the application context from DaquanApplication and a
 * null cursor factory. onUpgrade runs the same statements again, and subclasses must also
 * implement UpgradeDB.
 */
package com.solrano.daquan.information.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrano.sjgsparts.DaquanApplication;

import java.util.List;

/**
 * 数据库助手：创建时执行建表语句，升级交给子类的UpgradeDB
 */
public abstract class DBHelper extends SQLiteOpenHelper {

	private List<String> databaseCreate;

	public DBHelper(String databasename, int databaseversion, List<String> databaseCreate) {
		this(databasename, databaseversion, databaseCreate, DaquanApplication.getAppContext());
	}

	public DBHelper(String databasename, int databaseversion, List<String> databaseCreate,
			Context context) {
		this(databasename, databaseversion, databaseCreate, context, null);
	}

	public DBHelper(String databasename, int databaseversion, List<String> databaseCreate,
			Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, databasename, factory, databaseversion);
		this.databaseCreate = databaseCreate;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A null list creates a database with no tables.
		if (databaseCreate != null) {
			for (String sql : databaseCreate) {
				// Statements run in list order, so a table must appear before any statement that
				// refers to it.
				db.execSQL(sql);
			}
		}
	}

	/**
	 * 默认的升级：重新执行建表语句(均为CREATE TABLE IF NOT EXISTS)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	protected abstract void UpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion);
}
