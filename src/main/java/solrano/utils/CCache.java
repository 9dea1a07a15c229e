package solrano.utils;

import android.widget.ListAdapter;

import java.util.HashMap;

public class CCache {
	
	/**
	 * Static map shared across the whole process. Entries stay until Remove or Clear is called.
	 */
	private static HashMap<String, Object> items = new HashMap<String, Object>();
	
	/**
	 * 添加对象
	 * 
	 * @param key
	 *            缓存对象的key
	 * @param obj
	 *            缓存的对象
	 */
	public static void Add(String key, Object obj) {
		items.put(key, obj);
	}
	
	/**
	 * 得到缓存的Object
	 * @param key
	 * @return 不存在时返回null
	 */
	public static Object Get(String key) {
		if (!items.containsKey(key))
			return null;
		return items.get(key);
	}
	/**
	 * 得到缓存的ListAdapter
	 * @param key
	 * @return 不存在时返回null
	 */
	public static ListAdapter GetAdapter(String key){
		Object obj = Get(key);
		// A cached value that is not a ListAdapter throws ClassCastException here.
		return  obj == null ? null : (ListAdapter) obj;
	}
	
	
	/**
	 * 得到缓存的string
	 * @param key
	 * @return 不存在时返回null
	 */
	public static String GetString(String key){
		Object obj = Get(key);
		return obj == null ? null : obj.toString();
	}
	
	
	
	/**
	 * 清空缓存
	 */
	public static void Clear(){
		items.clear();
	}
	
	/**
	 * 移除缓存对象
	 * @param key 要移除的key
	 */
	public static void Remove(String key){
		items.remove(key);
	}
	
	/**
	 * 将缓存对象置空
	 * @param key
	 */
	public static void Clear(String key){
		// Unlike Remove, this keeps the key with a null value. Get then returns null, the same as
		// for a missing key.
		items.put(key,null); 
	}
	

}
