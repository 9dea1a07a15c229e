/*
 * Gives single access to the download SQLite database. It creates t_file, with one row per
 * download, and t_filepart, with one row per segment keyed by partid and tied to its download by
 * fileid. getInstance builds the one instance under the class lock and keeps the first caller's
 * Context for the life of the process.
 */
package com.solrano.download.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 管理数据库的连接，操作完之后不需要关闭连接
 */
public class CDBOpenHelper {
	
	/**
	 * 保证单例模式
	 */
	private static CDBOpenHelper INSTANCE;

	public synchronized static CDBOpenHelper getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new CDBOpenHelper(context);
		}
		return INSTANCE;
	}

	private CDBOpenHelper(Context context) {
		mDBhelper = new DBHelper(context);
	}

	private final DBHelper mDBhelper;

	public SQLiteDatabase getWriteDatabase() {
		return mDBhelper.getWritableDatabase();
	}

	class DBHelper extends SQLiteOpenHelper {
		static final String DB_NAME = "lexundownload.db";
		/**
		 * Uses the same DB_NAME as the helper in SQLAdapter, which declares version 8.
		 * SQLiteOpenHelper compares this number with the one stored in the file when it opens it.
		 */
		static final int DB_VERSION = 6;

		public DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createfileTable(db);
			createpartTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// No data is carried over: every download row and part row is lost on upgrade, and
			// both tables are rebuilt empty.
			db.execSQL("DROP TABLE IF EXISTS t_filepart");
			db.execSQL("DROP TABLE IF EXISTS t_file");
			onCreate(db);
		}
	
		public void createfileTable(SQLiteDatabase db) {
			String sqlstr = "create table if not exists t_file (";
			// As an INTEGER PRIMARY KEY, fileid becomes SQLite's rowid alias, so an insert that
			// leaves it null gets an id assigned.
			sqlstr += "fileid INTEGER PRIMARY KEY,";
			sqlstr += "fileurl VARCHAR,";
			sqlstr += "totalsize INTEGER,";
			sqlstr += "downsize INTEGER,";
			sqlstr += "state INTEGER,";
			sqlstr += "filename VARCHAR,";
			sqlstr += "savepath VARCHAR";
			sqlstr += ")";
			db.execSQL(sqlstr);
		}

		public void createpartTable(SQLiteDatabase db) {
			String sqlstr = "create table if not exists t_filepart (";
			sqlstr += "partid INTEGER PRIMARY KEY,";
			sqlstr += "fileid INTEGER,";
			sqlstr += "startposition INTEGER,";
			sqlstr += "endpostion INTEGER,";
			sqlstr += "parttotal INTEGER,";
			sqlstr += "downsize INTEGER,";
			sqlstr += "ordernum INTEGER,";
			sqlstr += "isOK INTEGER,";
			sqlstr += "parttempfilename VARCHAR,";
			sqlstr += "parttempsavepath VARCHAR";
			sqlstr += ")";
			db.execSQL(sqlstr);
		}

	}

}
