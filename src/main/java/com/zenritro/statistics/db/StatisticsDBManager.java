/*
 * Stores per-page usage statistics in the SQLite table statistic and looks rows up by pageid. add
 * inserts beans, update merges incoming clicks and usetime into the stored row (inserting it first
 * if absent), doClear resets counters for given pages, and query reads every row back. Each write
 * runs in a DBHandler transaction that is committed only after the write step succeeds, with
 * endTransaction always run in finally.
 */
package com.zenritro.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenritro.statistics.bean.StatisticsBean;
import com.zenritro.statistics.bean.StatisticsCommitBean;
import com.zenritro.statistics.framework.db.DBHandler;
import com.zenritro.statistics.framework.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDBManager extends DBHandler{
	
	/**
	 * CREATE statements handed to MyDBHelper; only the name-and-version constructor fills it.
	 */
	private List<String> databaseCreate;
	
	public StatisticsDBManager(DBHelper dbHelper , Context context){
		super(dbHelper , context);
	}

	public StatisticsDBManager(DBHelper dbHelper) {
		super(dbHelper);
	}
	
	public StatisticsDBManager(String DATABASE_NAME , int DATABASE_VERSION , Context context){
		initDataBaseCreate();
		// The schema list must exist before MyDBHelper receives it; a writable database is then
		// opened at once.
		dbHelper = new MyDBHelper(DATABASE_NAME, DATABASE_VERSION , databaseCreate , context);
		// 取出一个可读写的数据库
		db = dbHelper.getWritableDatabase();
	}
	
	private void initDataBaseCreate() {
		// 创建一个SQL语句
		databaseCreate = new ArrayList<String>();
		// pageid carries no UNIQUE constraint, so several rows can share one; updates then change
		// all of them, while queryOne reads just the first.
		databaseCreate.add("CREATE TABLE IF NOT EXISTS statistic (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"classid VARCHAR(6),"
				+"classname VARCHAR(10),"
				+"pageid VARCHAR(10),"
				+"pagename VARCHAR(10),"
				+"clicks INTERGER,"
				+"usetime LONG,"
				+"state INTERGER"
				+")");
	}
	
	/**
	 * 添加数据
	 */
	public void add(List<StatisticsBean> data) {
		// Each bean is inserted in its own transaction, so a failed insert does not stop the rest.
		for (int i = 0; i < data.size(); i++) {
			add(data.get(i));
		}
	}

	/**
	 * 添加数据
	 */	
	public void add(StatisticsBean statisticsBean) {
		beginTransaction();
		try {
			// Commit only when insert returned a row id rather than -1.
			if(insert("statistic",BeanToContent(statisticsBean)) != -1){
				commitTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
	}
	
	/**
	 * 实体转换为ContentValues
	 */
	public ContentValues BeanToContent(StatisticsBean statisticsBean){
		ContentValues contentValues = new ContentValues();
		contentValues.put("classid",statisticsBean.getCommitBean().getClassid());
		contentValues.put("classname",statisticsBean.getCommitBean().getClassname());
		contentValues.put("pageid",statisticsBean.getCommitBean().getPageid());
		contentValues.put("pagename",statisticsBean.getCommitBean().getPagename());
		contentValues.put("clicks",statisticsBean.getCommitBean().getClicks());
		contentValues.put("usetime",statisticsBean.getCommitBean().getUsetime());
		contentValues.put("state",statisticsBean.getState());
		return contentValues;
	}
	
	/**
	 * 更新数据
	 */
	public ContentValues updateContent(StatisticsBean statisticsBean){
		ContentValues contentValues = new ContentValues();
		// queryOrCreate returns the very same instance when it had to insert it, so the identity
		// test separates a fresh row from a stored one. Stored clicks 3, usetime 120 and incoming
		// 2, 30 give 5, 150 and state 1; the incoming bean is changed in place.
		StatisticsBean newStatisticsBean =  queryOrCreate(statisticsBean);
		if(statisticsBean != newStatisticsBean){
			StatisticsCommitBean statisticsCommitBean = statisticsBean.getCommitBean();
			statisticsCommitBean.setClicks(getSum(statisticsCommitBean.getClicks(),newStatisticsBean.getCommitBean().getClicks()));
			statisticsCommitBean.setUsetime(getSum(statisticsCommitBean.getUsetime(),newStatisticsBean.getCommitBean().getUsetime()));
			statisticsBean.setState(1);
		}
		contentValues.put("clicks",statisticsBean.getCommitBean().getClicks());
		contentValues.put("usetime",statisticsBean.getCommitBean().getUsetime());
		contentValues.put("state",statisticsBean.getState());
		return contentValues;
	}
	
	
	/**
	 * 更新数据
	 */
	public synchronized long update(StatisticsBean statisticsBean){
		// The method is synchronized so another update call cannot run between reading the stored
		// counts and writing their sums.
		String[] whereArgs = {statisticsBean.getCommitBean().getPageid()};
		long affected=-1;
		beginTransaction();
		try{
			// updateContent may insert the row via queryOrCreate, whose add opens and closes its
			// own transaction while this one is open.
			affected =update("statistic",updateContent(statisticsBean),"pageid=?",whereArgs);
			if(affected!=-1)
				commitTransaction();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			endTransaction();
		}
		return affected;
	}
	
	/**
	 * 清除数据
	 */
	public void clearData(List<StatisticsCommitBean> statisticsCommitBeans){
		// An empty list yields an empty array, and doClear then commits a transaction with no
		// updates.
		String[] args = new String[statisticsCommitBeans.size()];
		for(int i = 0; i < statisticsCommitBeans.size() ;i++){
			args[i] = statisticsCommitBeans.get(i).getPageid();
		}
		doClear(args);
	}
	
	/**
	 * 更新数据
	 */
	public void doClear(String[] args){
		ContentValues contentValues = new ContentValues();
		contentValues.put("clicks", "0");
		contentValues.put("usetime", "0");
		contentValues.put("state", 0);
		try{
			beginTransaction();
			
			// All pages are reset in one transaction; a pageid with no row updates nothing.
			for (String pageid : args) {
				update("statistic",contentValues,"pageid=?", new String[]{pageid});
			}
			
			commitTransaction();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			endTransaction();
		}
	}

	/**
	 * 查询一条信息不存在不会自己插入
	 */
	public StatisticsBean queryOne(String pageid){
		Cursor c = query("statistic" , new String[] {"clicks","usetime","state"}, "pageid=?", new String[]{pageid} ,null);
		StatisticsBean statisticsBean = new StatisticsBean();
		StatisticsCommitBean statisticsCommitBean = new StatisticsCommitBean();
		// Only the first matching row is read; with no match, setCommitBean is never called on the
		// returned bean.
		if (c.moveToNext()) {
			statisticsCommitBean.setClicks(c.getInt(0));
			statisticsCommitBean.setUsetime(c.getLong(1));
			statisticsBean.setState(c.getInt(2));
			statisticsBean.setCommitBean(statisticsCommitBean);
		}
		c.close();
		return statisticsBean;
	}
	
	/**
	 * 查询一条信息，不存在则插入并返回传入的实体
	 */
	public StatisticsBean queryOrCreate(StatisticsBean statisticsBean){
		Cursor c = query("statistic" , new String[] {"clicks","usetime","state"}, "pageid=?", new String[]{statisticsBean.getCommitBean().getPageid()} ,null);
		StatisticsBean newStatisticsBean = new StatisticsBean();
		StatisticsCommitBean newStatisticsCommitBean = new StatisticsCommitBean();
		// Returns on the first row, closing the cursor first, so at most one row is read.
		while (c.moveToNext()) {
			newStatisticsCommitBean.setClicks(c.getInt(0));
			newStatisticsCommitBean.setUsetime(c.getLong(1));
			newStatisticsBean.setState(c.getInt(2));
			newStatisticsBean.setCommitBean(newStatisticsCommitBean);
			c.close();
			return newStatisticsBean;
		}
		c.close();

		// No row yet: the passed bean is inserted and returned itself, which updateContent relies
		// on.
		add(statisticsBean);
		return statisticsBean;
	}
	
	/**
	 * 查询数据
	 */
	public List<StatisticsBean> query(){
		Cursor c = query("statistic" , null, null, null ,null);
		List<StatisticsBean> sbs = new ArrayList<StatisticsBean>();
		while (c.moveToNext()) {
			StatisticsBean sb = new StatisticsBean();
			StatisticsCommitBean scb = new StatisticsCommitBean();
			scb.setClassid(getStringValue("classid", c));
			scb.setClassname(getStringValue("classname", c));
			scb.setPageid(getStringValue("pageid", c));
			scb.setPagename(getStringValue("pagename", c));
			scb.setClicks(getIntValue("clicks", c));
			scb.setUsetime(getLongValue("usetime", c));
			sb.setState(getIntValue("state", c));
			sb.setCommitBean(scb);
			sbs.add(sb);
		}
		c.close();
		return sbs;
	}

	public String getStringValue(String columnName,Cursor c){
		int column = c.getColumnIndex(columnName);
		return c.getString(column);
	}
	
	public int getIntValue(String columnName,Cursor c){
		int column = c.getColumnIndex(columnName);
		return c.getInt(column);
	}
	
	public long getLongValue(String columnName,Cursor c){
		int column = c.getColumnIndex(columnName);
		return c.getLong(column);
	}
	
	/**
	 * Plain int addition, so a total past Integer.MAX_VALUE wraps to negative.
	 */
	public int getSum(int a, int b){
		return a + b;
	}
	
	public long getSum(long a, long b){
		return a + b;
	}

}
