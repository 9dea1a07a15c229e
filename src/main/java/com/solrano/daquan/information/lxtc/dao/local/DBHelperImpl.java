/*
 * Binds a database name, version and list of create statements to the framework DBHelper through
 * three constructors that pass their arguments straight to the matching super constructor.
 * UpgradeDB is overridden with an empty body, so this class adds no migration work when the
 * version rises.
 */
package com.solrano.daquan.information.lxtc.dao.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.daquan.information.framework.db.DBHelper;

import java.util.List;

/**
 * 数据库助手，负责完成创建数据库连接对象等工作。 实现父类DBHelper的UpgradeDB方法，完成数据库更新操作。
 */
public class DBHelperImpl extends DBHelper {

    public DBHelperImpl(String databasename, int databaseversion, List<String> databaseCreate) {
        super(databasename, databaseversion, databaseCreate);
    }

    public DBHelperImpl(String databasename, int databaseversion, List<String> databaseCreate,
            Context context, SQLiteDatabase.CursorFactory factory) {
        super(databasename, databaseversion, databaseCreate, context, factory);
    }

    public DBHelperImpl(String databasename, int databaseversion, List<String> databaseCreate,
            Context context) {
        super(databasename, databaseversion, databaseCreate, context);
    }

    @Override
    protected void UpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
