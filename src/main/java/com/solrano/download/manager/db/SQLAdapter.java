/*
 * Keeps one SQLiteOpenHelper per process for the download database. It creates the t_file and
 * t_filepart tables and hands out writable or readable connections. getInstance builds the
 * instance under a private lock object, so concurrent first calls share one instance. The schema
 * matches CDBOpenHelper's, except that t_file gains a supportmuldown column.
 */
package com.solrano.download.manager.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLAdapter {

	// 保证单例模式
	private static SQLAdapter INSTANCE;
	private static Object INSTANCE_LOCK = new Object();

	public static SQLAdapter getInstance(Application app) {
		synchronized (INSTANCE_LOCK) {
			if (INSTANCE == null) {
				INSTANCE = new SQLAdapter(app);
			}
			return INSTANCE;

		}
	}

	private SQLAdapter(Application app) {
		mDBhelper = new DBHelper(app);
	}

	private final DBHelper mDBhelper;

	public SQLiteDatabase getWriteDatabase() {
		return mDBhelper.getWritableDatabase();
	}

	/**
	 * SQLiteOpenHelper normally hands back the same connection as getWritableDatabase. It returns
	 * a read-only one only when the database cannot be opened for writing.
	 */
	public SQLiteDatabase getReadableDatabase() {
		return this.mDBhelper.getReadableDatabase();
	}

	class DBHelper extends SQLiteOpenHelper {
		static final String DB_NAME = "lexundownload.db";
		/**
		 * Any stored version below 8 runs onUpgrade, which drops both tables, so every saved
		 * download and part record is discarded.
		 */
		static final int DB_VERSION = 8;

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
			db.execSQL("DROP TABLE IF EXISTS t_filepart");
			db.execSQL("DROP TABLE IF EXISTS t_file");
			onCreate(db);
		}

		public void createfileTable(SQLiteDatabase db) {
			String sqlstr = "create table if not exists t_file (";
			sqlstr += "fileid INTEGER PRIMARY KEY,";
			sqlstr += "fileurl VARCHAR,";
			sqlstr += "totalsize INTEGER,";
			sqlstr += "downsize INTEGER,";
			sqlstr += "state INTEGER,";
			// Holds CDFile.supportmuldown; CDBOpenHelper's t_file has no such column.
			sqlstr += "supportmuldown INTEGER,";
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
			// The column keeps the spelling endpostion, as CDPart does, so queries must use that
			// exact name.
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
