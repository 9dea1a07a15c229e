package com.solrano.daquan.information.lxtc.pageUtil;

/**
 * handler for page data
 * 
 * @param <T>
 *            result data
 */
public interface DataResponseHandler<T> {

	/**
	 * result handler
	 * 
	 * @param position
	 *            index of result
	 * @param data
	 *            result data of type T
	 */
	public void resultAvailable(final int position, final T data);

}
