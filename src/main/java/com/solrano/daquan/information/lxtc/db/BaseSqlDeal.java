/*
 * Defines, per table, the create statements and select text a manager needs, and converts a bean
 * into ContentValues for inserts. BeanToContentValues walks the bean's declared fields by
 * reflection and keeps only those whose type name is boolean, int, long, String or byte, ignoring
 * case; fields of any other type are left out of the insert.
 */
package com.solrano.daquan.information.lxtc.db;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 执行sql查询的的操作类
 * 负责对sql的处理
 */
public abstract class BaseSqlDeal {
	
	
	protected abstract List<String> initDataBaseCreate();
	
	/**获取查询语句
	 * @param params 需要的参数*/
	public abstract String getQuerySql(String[] params);
	
	
	
	
	/**
	 * 把传入的参数转换成ContentValues类型，供insert等使用
	 * @param obj
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	protected <T> ContentValues BeanToContentValues(T obj) throws IllegalArgumentException,
	        IllegalAccessException {
		ContentValues contentValues = new ContentValues();
		//反射获取字段
		Class<? extends Object> classType = obj.getClass();
		Field[] fileds = classType.getDeclaredFields();
		for(Field filed : fileds){
			//可访问
			filed.setAccessible(true);
			//获取类型
			String type = filed.getType().getName();
			//获取值
			if(type.equalsIgnoreCase("Boolean")){
				contentValues.put(filed.getName(), filed.getBoolean(obj));
			}else if(type.equalsIgnoreCase("Integer") || type.equalsIgnoreCase("int")){
				contentValues.put(filed.getName(), filed.getInt(obj));
			}else if(type.equalsIgnoreCase("Long")){
				contentValues.put(filed.getName(), filed.getLong(obj));
			}else if(type.equals(String.class.getName()) || type.equalsIgnoreCase("String")){
				contentValues.put(filed.getName(), (String)filed.get(obj));
			}else if(type.equalsIgnoreCase("Byte")){
				contentValues.put(filed.getName(), filed.getShort(obj));
			}
		}
		return contentValues;
	}
	
	
	
}
