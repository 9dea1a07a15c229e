/*
 * Supplies the readrecords schema, an auto-increment _id with pageid, itemid and a required ifread
 * integer, and builds the select that reads ifread for one page and item pair.
 */
package com.solrano.daquan.information.lxtc.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 表的sql处理类
 */
public class IfReadSqlDeal extends BaseSqlDeal {

	@Override
	protected List<String> initDataBaseCreate() {
		List<String> result = new ArrayList<String>();
		
		String tableName = "readrecords";
		
		//自增长主键
		String id = "_id INTEGER PRIMARY KEY AUTOINCREMENT";
		
		String pageid = "pageid INTEGER";
		String itemid = "itemid INTEGER";
		
		String ifread = "ifread INTEGER NOT NULL";
		
		//建表语句
		String sqls = "CREATE TABLE IF NOT EXISTS "+tableName+" ("+id+","+pageid+","+itemid+","+ifread+")";
		
		result.add(sqls);
		
		return result;
	}

	public String getQuerySql(int pageid,int itemid) {
		// Example: pageid 3 and itemid 7 give select ifread from readrecords where pageid=3 and
		// itemid=7.
		String sql = "select ifread from readrecords where pageid="+pageid+" and itemid="+itemid;
		return sql;
	}
	@Override
	public String getQuerySql(String[] params) {
		String sql = "select ifread from readrecords where pageid="+params[1]+" and itemid="+params[2];
		return sql;
	}
}
