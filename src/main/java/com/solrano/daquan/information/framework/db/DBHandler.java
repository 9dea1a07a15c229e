/*
 * Wraps one writable SQLiteDatabase obtained from a DBHelper, exposing transactions, insert,
 * update, query, raw SQL and closing.
 */
package com.solrano.daquan.information.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作类
 */
public class DBHandler {
	protected DBHelper dbHelper;
	protected SQLiteDatabase db;

	/**
	 * Leaves db null, so every method except isOpen and closeDatabase throws NullPointerException
	 * until a subclass sets db.
	 */
	public DBHandler() {
	}

	public DBHandler(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
		db = dbHelper.getWritableDatabase();
	}

	public DBHandler(DBHelper dbHelper, Context context) {
		// The context argument is ignored.
		this(dbHelper);
	}

	/**
	 * Call beginTransaction, then commitTransaction on success, then always endTransaction; ending
	 * without commitTransaction rolls back.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void commitTransaction() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 on error, as SQLiteDatabase.insert does.
		return db.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String orderBy) {
		return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	public Cursor query(String sql) {
		// Runs with no bind arguments, so sql must already contain every value.
		return db.rawQuery(sql, null);
	}

	public void execute(String sql) throws SQLException {
		db.execSQL(sql);
	}

	public boolean isOpen() {
		return db != null && db.isOpen();
	}

	public void closeDatabase() {
		if (db != null) {
			db.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
