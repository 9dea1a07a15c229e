/*
 * Adds reflection-based insert and select helpers on top of the framework DBHandler. A subclass
 * must assign sqlDeal before add is called, because add uses it to turn a bean's declared fields
 * into ContentValues. query fills one new bean per row by calling each public setter whose name
 * equals "set" plus a declared field name, ignoring case, with getValue reading the column of that
 * field's name.
 */
package com.solrano.daquan.information.lxtc.db;

import android.content.Context;
import android.database.Cursor;

import com.solrano.daquan.information.framework.db.DBHandler;
import com.solrano.daquan.information.framework.db.DBHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础的数据库操作类
 */
public class BaseDBManager extends DBHandler {
	
	/** 对sql的处理类 */
	protected BaseSqlDeal sqlDeal;
	
	public BaseDBManager() {
	}
	public BaseDBManager(DBHelper dbHelper, Context context) {
		super(dbHelper,context);
	}
	public BaseDBManager(DBHelper dbHelper) {
		super(dbHelper);
	}
	
	/**
	 * 对某个类型增加批量数据
	 * @param objs 需要的插入对象集合
	 * @param type 表名
	 */
	protected void add(List<Object> objs , String type){
		for (Object object : objs) {
			add(object, type);
		}
	}
	
	/**
	 * 增加新的对象到本地数据库
	 * @param obj 需要的插入的对象
	 * @param tableName 表名
	 */
	protected void add(Object obj , String tableName){
		beginTransaction();
		try {
			// commitTransaction runs only when insert returns something other than -1; on -1 or a
			// reflection exception, the endTransaction in finally closes the transaction without
			// it.
			if (insert(tableName, sqlDeal.BeanToContentValues(obj))!= -1) {
				commitTransaction();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
	}
	
	
	/**
	 * 通用的查询操作，根据传入的类，获取类的方法集合，
	 * 然后输出赋值后的想要的对象
	 * @param <T>
	 * @param clazz
	 * @param tableName
	 * @return 想要查询的对象集合
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws InvocationTargetException 
	 * @throws IllegalArgumentException 
	 */
	protected <T> List<T> query(Class<T> clazz , String tableName) throws IllegalArgumentException, InvocationTargetException, InstantiationException, IllegalAccessException{
		Cursor cursor = query(tableName, null, null, null, null);
		
		List<T> result = new ArrayList<T>();
		
		//获取带set方法，用于set参数
		Field[] fields = clazz.getDeclaredFields();
		String[] methodName = new String[fields.length];
		for(int i = 0 ; i < fields.length ; i++){
			// Example: field ifread gives setifread, which matches a public method setIfread
			// because names are compared with equalsIgnoreCase.
			methodName[i] = "set"+fields[i].getName();
		}
		//获取方法
		Method[] methods = clazz.getMethods();
		//获取对象
		while(cursor.moveToNext()){
			T bean = clazz.newInstance();
			for(int j = 0 ; j < methodName.length ; j++){
				for(Method m : methods){
					if(m.getName().equalsIgnoreCase(methodName[j])){
						//获取参数的类型
						String typeName = m.getParameterTypes()[0].getName();
						//从数据库中取出对应的值
						Object[] param = getValue(typeName,fields[j].getName(),cursor);
						// When the setter's parameter type is not one getValue handles, the search
						// moves on to the remaining methods; if none fits, the field keeps its
						// default value.
						if(param == null) continue;
						
						m.invoke(bean, param);
						break;
					}
				}
			}
			//添加到结果集中
			result.add(bean);
		}
		
		cursor.close();
		
		return result;
	}
	
	/**
	 * Wraps the column value in a one-element array ready for Method.invoke, or returns null for
	 * any other type; names compare ignoring case, so primitives such as boolean or int match the
	 * "Boolean" and "int" checks.
	 */
	private Object[] getValue(String typeName,String columnName,Cursor cursor){
		int columnIndex = cursor.getColumnIndex(columnName);
		Object[] result = new Object[1];
		if(typeName.equalsIgnoreCase("Boolean")){
			//如果是true，则是1，否则是0(sqlite数据库boolean使用int代替)
			int dbValue = cursor.getInt(columnIndex);
			// SQLite has no boolean type: only a stored 1 gives true, while 0, 2 or any other
			// number gives false.
			if(dbValue == 1)result[0] = true;
			else result[0] = false;
		}else if(typeName.equalsIgnoreCase("Integer") || typeName.equalsIgnoreCase("int")){
			result[0] = cursor.getInt(columnIndex);
		}else if(typeName.equalsIgnoreCase("Long")){
			result[0] = cursor.getLong(columnIndex);
		}else if(typeName.equalsIgnoreCase("String") || typeName.equals(String.class.getName())){
			result[0] = cursor.getString(columnIndex);
		}else if(typeName.equalsIgnoreCase("Byte")){
			result[0] = (byte)cursor.getShort(columnIndex);
		}else{
			return null;
		}
		return result;
	}
	
}
