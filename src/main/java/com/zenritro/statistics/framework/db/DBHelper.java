package com.zenritro.statistics.framework.db;

import android.content.Context;

import java.util.List;

/**
 * 统计库的数据库助手，实现在 information.framework.db.DBHelper
 */
public abstract class DBHelper extends com.solrano.daquan.information.framework.db.DBHelper {

	public DBHelper(String databasename, int databaseversion, List<String> databaseCreate,
			Context context) {
		super(databasename, databaseversion, databaseCreate, context);
	}
}
