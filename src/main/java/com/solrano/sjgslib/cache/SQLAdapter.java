/*
 * Gives the whole process one lazily created database helper and hands out readable or writable
 * SQLiteDatabase handles from it. The inner helper creates every table from PhoneBBSData SQL at
 * first open and rebuilds part of the schema on any version change.
 */
package com.solrano.sjgslib.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class SQLAdapter {

	private static SQLAdapter INSTANCE;
	private static Object INSTANCE_LOCK = new Object();
	private final DBHelper mDBhelper;
	private Context context;

	/**
	 * The lock lets concurrent first calls build only one instance; the first caller's context is
	 * kept, later ones are ignored.
	 */
	public static SQLAdapter getInstance(final Context _context) {
		synchronized (INSTANCE_LOCK) {
			if (INSTANCE == null) {
				INSTANCE = new SQLAdapter(_context);
			}
			return INSTANCE;
		}
	}

	/**
	 * 只允许单例化.
	 * 
	 * @param _context
	 */
	private SQLAdapter(Context _context) {
		super();
		context = _context;
		mDBhelper = new DBHelper(context);
	}

	public synchronized SQLiteDatabase getWriteDatabase() {
		return mDBhelper.getWritableDatabase();
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		return mDBhelper.getReadableDatabase();
	}


	class DBHelper extends SQLiteOpenHelper {
		static final String DB_NAME = "lxphonebbs.db";
		/**
		 * Raising this makes existing databases run onUpgrade at next open.
		 */
		static final int DB_VERSION = 8;

		public DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			// On API 11 and up, enabling write-ahead logging opens the database at once, so
			// onCreate or onUpgrade runs inside this constructor.
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					getWritableDatabase().enableWriteAheadLogging();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * Runs when the database file is first created, and again from onUpgrade.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(PhoneBBSData.GetDraftBoxSql());

			db.execSQL(PhoneBBSData.GetHotPhonePPSql());
			db.execSQL(PhoneBBSData.GetTopicResTypeSql());
			db.execSQL(PhoneBBSData.GetPhoneTypeSql());
			
			db.execSQL(PhoneBBSData.GetAttachmentSql());
			db.execSQL(PhoneBBSData.GetRlyCountSql());
			db.execSQL(PhoneBBSData.GetSclubCateSql());

			db.execSQL(PhoneBBSData.GetNewDraftBoxSql());
			db.execSQL(PhoneBBSData.GetNeturlresSql());
			db.execSQL(PhoneBBSData.GetSearchRecordSql());

			db.execSQL(PhoneBBSData.GetForumSql());
			db.execSQL(PhoneBBSData.GetTopicSql());
			db.execSQL(PhoneBBSData.GetTopicVoteRecordSql());
			db.execSQL(PhoneBBSData.GetResourcePageSql());
			db.execSQL(PhoneBBSData.GetSclubAreaSql());
		}

		/**
		 * Every version change does the same: t_phonetype is emptied with its id counter reset,
		 * stored drafts in t_topicdraft_new are dropped, then onCreate runs, also from the catch.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				db.execSQL("delete from  t_phonetype");
				db.execSQL("update sqlite_sequence SET seq = 0 where name = 't_phonetype'");
				
				db.execSQL("drop table t_topicdraft_new");
				onCreate(db);
			} catch (Exception ex) {
				ex.printStackTrace();
				onCreate(db);
			}

		}

	}

}
