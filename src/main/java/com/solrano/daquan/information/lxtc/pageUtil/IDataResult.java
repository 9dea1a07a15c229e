package com.solrano.daquan.information.lxtc.pageUtil;

import java.util.ArrayList;

/**
 * basic paged data result
 * 
 * @param <T>
 *            result data
 */
public class IDataResult<T> {

	/**
	 * the result data
	 */
	public ArrayList<T> values;
	/**
	 * max data items number
	 */
	public int maxItems;
}
