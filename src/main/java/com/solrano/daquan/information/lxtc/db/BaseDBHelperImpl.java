/*
 * Lets subclasses build a framework DBHelper from a name, version and create-statement list, with
 * or without a Context; both constructors are protected, and UpgradeDB hands the version change to
 * the superclass onUpgrade.
 */
package com.solrano.daquan.information.lxtc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.daquan.information.framework.db.DBHelper;

import java.util.List;

/**
 * 通用的数据库操作帮助类
 */
public class BaseDBHelperImpl extends DBHelper {
	
	
	
	protected BaseDBHelperImpl(String databasename, int databaseversion,
			List<String> databaseCreate) {
		super(databasename, databaseversion, databaseCreate);
	}

	protected BaseDBHelperImpl(Context context, String databasename,
			int databaseversion,
			List<String> databaseCreate) {
		super(databasename, databaseversion, databaseCreate, context);
	}

	@Override
	protected void UpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
