/*
 * Wraps a HashMap keyed by Integer so values can be stored once and read back as a string, int,
 * double, float, boolean or Date. The entity can be passed between Android components as a Parcel
 * or serialized. Typed getters do not throw for a missing key or a bad number: they log through
 * Loger and return a default ("", 0, false or null). A Parcel round trip writes the map with
 * writeMap and rebuilds an entity by replacing its map with the one read back.
 */
package com.solrano.daquan.information.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrano.daquan.information.framework.util.Loger;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Map集合的封装类
 */
public class MapEntity implements Parcelable,Serializable
{
	/**
	 * 序列化的唯一标示
	 */
	private static final long serialVersionUID = 1L;
	private HashMap<Integer,Object> map = new HashMap<Integer,Object>();

	/**
	 * 设置值
	 *
	 * @param key	键
	 * @param value	值
	 */
	public void setValue(Integer key, Object value)
	{
		// Null values are dropped and leave any earlier value for that key unchanged. The getters
		// rely on stored values being non-null when they call toString.
		if (value != null) {
			map.put(key, value);
		}
	}

	/**
	 * 返回值
	 *
	 * @param key	键
	 * @return		值
	 */
	public Object getValue(Integer key)
	{
		return map.get(key);
	}

	/**
	 * 是否为空
	 *
	 * @return	是否为空
	 */
	public boolean isEmpty()
	{
		return map.isEmpty();
	}

	/**
	 * 清空
	 */
	public void clear()
	{
		map.clear();
	}

	/**
	 * 是否包含某key值
	 *
	 * @param key	key值
	 * @return		是否包含
	 */
	public boolean containsKey(Integer key)
	{
		return map.containsKey(key);
	}

	/**
	 * 返回某key值对应的值(String型)
	 *
	 * @param key	key值
	 * @return		value
	 */
	public String getString(Integer key){
		String result;
		// A missing key gives an empty string. A present value is converted with toString and
		// trimmed, so " 12 " becomes "12".
		if(!map.containsKey(key))
		{
			Loger.e("MapEntity: No such key." + key);
			result = "";
		}
		else
			result = map.get(key).toString().trim();
		return result;
	}

	/**
	 * 返回某key值对应的值(int型)
	 *
	 * @param key	key值
	 * @return		value
	 */
	public int getInt(Integer key){
		int result = 0;
		if(!map.containsKey(key))
		{
			Loger.e("MapEntity: No such key.");
			return result;
		}
		try
		{
			// Parses the value's text: "42" gives 42, while "4.2" fails and the method returns the
			// initial 0.
			result = Integer.valueOf((map.get(key).toString()));

		}catch (NumberFormatException e) {
			Loger.e("NumberFormatException key = " + key + " value = " + map.get(key).toString());
		}
		return result;
	}

	/**
	 * 返回某key值对应的值(double型)
	 *
	 * @param key	key值
	 * @return		value
	 */
	public double getDouble(Integer key){
		double result = 0;
		if(!map.containsKey(key))
		{
			Loger.e("MapEntity: No such key.");
			return result;
		}
		try
		{
			result = Double.valueOf((map.get(key).toString()));
		}catch (NumberFormatException e) {
			Loger.e("NumberFormatException key = " + key + " value = " + map.get(key).toString());
		}
		return result;
	}

	/**
	 * 返回某key值对应的值(float型)
	 *
	 * @param key	key值
	 * @return		value
	 */
	public float getFloat(Integer key){
		float result = 0;
		if(!map.containsKey(key))
		{
			Loger.e("MapEntity: No such key.");
			return result;
		}
		try
		{
			result = Float.valueOf((map.get(key).toString()));

		}catch (NumberFormatException e) {
			Loger.e("NumberFormatException key = " + key + " value = " + map.get(key).toString());
		}
		return result;
	}

	/**
	 * 返回某key值对应的值(boolean型)
	 *
	 * @param key	key值
	 * @return		value
	 */
	public boolean getBool(Integer key){
		boolean result = false;
		if(!map.containsKey(key))
		{
			Loger.e("MapEntity: No such key.");
			return result;
		}
		try
		{
			// Only a stored Boolean works. A String such as "true" causes a ClassCastException,
			// and the result stays false.
			result = (Boolean)map.get(key);

		}catch (ClassCastException e) {
			Loger.e("MapEntity: ClassCastException.");
		}
		return result;
	}

	/**
	 * 返回某key值对应的值(date型)
	 *
	 * @param key	key值
	 * @return		value
	 */
	public Date getDate(Integer key)
	{
		Date result = null;
		if(!map.containsKey(key))
		{
			Loger.e("MapEntity: No such key.");
		}
		try
		{
			// This runs even when the key is missing; the lookup then yields null, and null is
			// returned.
			result = (Date)map.get(key);
		}catch (ClassCastException e) {
			Loger.e("MapEntity: ClassCastException.");
		}
		return result;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeMap(map);
	}

	public static final Parcelable.Creator<MapEntity> CREATOR = new Creator<MapEntity>() {

		@Override
		public MapEntity[] newArray(int size)
		{
			return new MapEntity[size];
		}

		@SuppressWarnings("unchecked")
		@Override
		public MapEntity createFromParcel(Parcel source)
		{
			MapEntity mapEntity = new MapEntity();
			// The map read back replaces the fresh entity's empty map.
			HashMap<Integer, Object> tempmap = source.readHashMap(HashMap.class.getClassLoader());
			mapEntity.map = tempmap;
			return mapEntity;
		}
	};

}
