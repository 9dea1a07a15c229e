/*
 * Records which pages have been read in the readrecords table, whose schema and select text come
 * from IfReadSqlDeal. Two constructors wrap an existing DBHelper; the other two build a
 * BaseDBHelperImpl from IfReadSqlDeal's create statements and open a writable database at once.
 * Reads go through the reflective BaseDBManager.query or a raw select, and writes go through add
 * or a delete inside a transaction.
 */
package com.solrano.daquan.information.lxtc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.solrano.daquan.information.framework.db.DBHelper;
import com.solrano.daquan.information.lxtc.db.bean.IfReadBean;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 该表，用于记录已经阅读过的网页
 * 返回数据
 * {@link IfReadBean}
 * 
 */
public class IfReadDBManager extends BaseDBManager {
	
	public IfReadDBManager(DBHelper dbHelper, Context context) {
		// The context argument is dropped; this only delegates to the single-argument constructor.
		this(dbHelper);
	}
	
	public IfReadDBManager(DBHelper dbHelper) {
		super(dbHelper);
		sqlDeal = new IfReadSqlDeal();
	}
	
	public IfReadDBManager(String databasname,int dataversion) {
		// sqlDeal must be set first, since its initDataBaseCreate supplies the statements the new
		// helper is given.
		sqlDeal = new IfReadSqlDeal();
		dbHelper = new BaseDBHelperImpl(databasname, dataversion, sqlDeal.initDataBaseCreate());
		db = dbHelper.getWritableDatabase();
	}
	
	public IfReadDBManager(Context context,String databasname,int dataversion) {
		sqlDeal = new IfReadSqlDeal();
		dbHelper = new BaseDBHelperImpl(context,databasname, dataversion, sqlDeal.initDataBaseCreate());
		db = dbHelper.getWritableDatabase();
	}
	
	
	/**
	 * 返回表中查询的所有阅读记录
	 * @return 阅读记录集合
	 */
	public List<IfReadBean> query(){
		List<IfReadBean> result = null;
		try {
			// On any reflection exception the stack trace is printed and null is returned, so
			// callers must handle null as well as an empty list.
			result = super.query(IfReadBean.class, "readrecords");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * query the record
	 * @param menuid
	 * @param itemid
	 * @return true if read this page earlier, otherwise, return false
	 */
	public boolean queryIfRead(int menuid, int itemid){
	    boolean result = true;
	    
	    IfReadSqlDeal sqlDeal = (IfReadSqlDeal)this.sqlDeal;
	    Cursor cursor = null;
	    try{
	        cursor = query(sqlDeal.getQuerySql(menuid, itemid));
	    
	    // Returns true only when a row exists for the pair and its ifread column is 1; no row, any
	    // other value or an exception all end in false.
	    if (cursor.moveToNext()){
	        int ifread = cursor.getInt(cursor.getColumnIndex("ifread"));
	        cursor.close();
	        if (ifread == 1)
	            return result;
	    }
	    }catch (Exception e) {
	        e.printStackTrace();
        }finally{
            if (cursor != null)
                cursor.close();
        }
	    return false;
	}
	
	/**
	 * 添加一条已阅读过的信息
	 * @param readBean  需要数据库增加的数据
	 */
	public void addReadInfo(IfReadBean readBean) {
		add(readBean, "readrecords");
	}
	
	/**
	 * 清空表数据
	 */
	public void clearData(){
		String sql = "delete from readrecords";
		beginTransaction();
		try {
			execute(sql);
			commitTransaction();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			endTransaction();
		}
	}
	
}
