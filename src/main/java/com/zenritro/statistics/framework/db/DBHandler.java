package com.zenritro.statistics.framework.db;

import android.content.Context;

/**
 * 统计库的数据库操作类，实现在 information.framework.db.DBHandler
 */
public class DBHandler extends com.solrano.daquan.information.framework.db.DBHandler {

	public DBHandler() {
	}

	public DBHandler(DBHelper dbHelper) {
		super(dbHelper);
	}

	public DBHandler(DBHelper dbHelper, Context context) {
		super(dbHelper, context);
	}
}
