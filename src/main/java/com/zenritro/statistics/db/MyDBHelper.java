package com.zenritro.statistics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenritro.statistics.framework.db.DBHelper;

import java.util.List;

/** 统计库的数据库助手，升级时只补建缺少的表 */
public class MyDBHelper extends DBHelper {

	public MyDBHelper(String databasename, int databaseversion, List<String> databaseCreate,
			Context context) {
		super(databasename, databaseversion, databaseCreate, context);
	}

	@Override
	protected void UpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
