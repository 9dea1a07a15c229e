/*
 * Declares a callback-based paging contract. getValues asks for the first page and getNext for the
 * following one, and each hands its outcome to a DataLoadedCallback. getMaxItems and isLoading let
 * callers ask about the total item count and the loading state.
 */
package com.solrano.daquan.information.lxtc.pageUtil;

import com.solrano.daquan.information.framework.exception.IException;

import java.util.ArrayList;

/**
 * paging data loader
 * 
 * @param <T>
 *            result data type
 */
public interface DataLoaderHandler<T> {

	/**
	 * fetch first page data
	 * 
	 * @param callback
	 *            callback for result
	 */
	public void getValues(final DataLoadedCallback<T> callback);

	/**
	 * fetch data of next page
	 * 
	 * @param callback
	 *            callback for result
	 */
	public void getNext(final DataLoadedCallback<T> callback);

	/**
	 * get max data item num
	 * 
	 * @return
	 */
	public int getMaxItems();

	public boolean isLoading();

	/**
	 * Takes the outcome of one getValues or getNext request: dataLoaded gets the page's items as
	 * an ArrayList, handleEeception gets the failure as an IException.
	 */
	public interface DataLoadedCallback<T> {

		public void dataLoaded(final ArrayList<T> list);

		public void handleEeception(final IException exception);
	}
}
