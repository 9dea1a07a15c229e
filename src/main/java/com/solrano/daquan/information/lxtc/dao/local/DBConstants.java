/*
 * Holds the fixed schema for the local SQLite database: its file name, a version read from
 * Version.getVersionCode() when the class loads, the table names, and for each table a column-name
 * array with index constants into it. A static initializer builds one CREATE TABLE statement per
 * table and stores them in DB_CREATE_SQL for a database helper to run. Column constants start at
 * ID = 0, so COLUMNS[ID] is the key column in both tables and each later constant adds one.
 */
package com.solrano.daquan.information.lxtc.dao.local;

import android.content.Context;
import android.util.Log;

import com.solrano.daquan.information.framework.db.DBHandler;
import com.solrano.daquan.information.framework.util.Version;

import java.util.ArrayList;
import java.util.List;

public class DBConstants {
	/** android 上下文 */
	public static Context context = null;
	/** 数据库处理助手 */
	public static DBHandler dbHandler;
	
	/** 数据库版本 */
	final static int DATABASE_VERSION = Version.getVersionCode();
	/** 数据库名字 */
	final static String DATABASE_NAME = "solrano.db";

	/** 默认表id */
	final static int ID = 0;
	
	/** 账号信息表 */
	public static final int TABLE_ACCOUNT = 0;
	/** 缓存表 */
	public static final int TABLE_VIEW_DATA = 1;
	
	/** 表名字 */
	public static final String[] TABLE_NAMES = { 
					"account"	// 账号信息表
					,"view_data"	// 缓存表
					};
	
	/** 创建表语句 */
	static List<String> DB_CREATE_SQL = new ArrayList<String>();
	// 初始化创建表语句
	static {
		// Statements are added in table-index order, account then view_data, so
		// DB_CREATE_SQL.get(TABLE_ACCOUNT) is the account statement and get(TABLE_VIEW_DATA) the
		// cache one.
		Account account = new Account();
		DB_CREATE_SQL.add(account.produceCreateSQL());
		ViewData viewData = new ViewData();
		DB_CREATE_SQL.add(viewData.produceCreateSQL());
	}
	
	private interface ITable {
		/** 创建表语句 */
		public String produceCreateSQL();
	}
	
	/** 账号信息表 
	 * 记录着用户的账号，密码之类的信息
	 * */
	public static class Account implements ITable {
		/** 字段名 */
		public static final String[] COLUMNS = new String[] { "id",	// 主键key，自增长
			"account", // 用户账号
			"password" // 用户密码
			};
		/** 用户账号 */
		public static final int ACCOUNT = ID + 1;
		/** 用户密码 */
		public static final int PASSWORD = ACCOUNT + 1;
		
		/** 创建表语句 */
		public String produceCreateSQL() {
			StringBuilder sb = new StringBuilder();
			// With ACCOUNT = 1 and PASSWORD = 2 this yields: CREATE TABLE IF NOT EXISTS account(id
			// INTEGER PRIMARY KEY, account TEXT NOT NULL ,password TEXT NOT NULL); IF NOT EXISTS
			// lets it run again on an existing database without error.
			sb.append("CREATE TABLE IF NOT EXISTS ")
					.append(TABLE_NAMES[TABLE_ACCOUNT]).append("(")
					// main key
					.append(COLUMNS[ID]).append(" INTEGER PRIMARY KEY, ")
					// user account
					.append(COLUMNS[ACCOUNT]).append(" TEXT NOT NULL ,")
					// user password
					.append(COLUMNS[PASSWORD]).append(" TEXT NOT NULL)");
			String createSQL = sb.toString();
			Log.d(getClass().getSimpleName(), " createSQL = " + createSQL);
			return createSQL;
		}
	}

	/** 缓存表
	 * 用于缓存网络获得到的数据
	 */
	public static class ViewData implements ITable {
		/** 字段名 */
		public static final String[] COLUMNS = new String[] { "id",	// 主键key，自增长
			"view_key", // 缓存数据的key
			"view_value" // 缓存的数据
			};
		/** 缓存数据的key */
		public static final int VIEW_KEY = ID + 1;
		/** 缓存的数据 */
		public static final int VIEW_VALUE = VIEW_KEY + 1;
		
		/** 创建表语句 */
		public String produceCreateSQL() {
			StringBuilder sb = new StringBuilder();
			// Same shape as Account, giving view_data(id INTEGER PRIMARY KEY, view_key TEXT NOT
			// NULL ,view_value TEXT NOT NULL), so every insert must supply both text columns.
			sb.append("CREATE TABLE IF NOT EXISTS ")
					.append(TABLE_NAMES[TABLE_VIEW_DATA]).append("(")
					// main key
					.append(COLUMNS[ID]).append(" INTEGER PRIMARY KEY, ")
					// cache data key
					.append(COLUMNS[VIEW_KEY]).append(" TEXT NOT NULL ,")
					// cache data value
					.append(COLUMNS[VIEW_VALUE]).append(" TEXT NOT NULL)");
			String createSQL = sb.toString();
			Log.d(getClass().getSimpleName(), " createSQL = " + createSQL);
			return createSQL;
		}
	}
	
}
