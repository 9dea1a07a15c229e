/*
 * Contract for objects that write their state to a DataOutputStream and read it back.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * [保存数据接口]
 */
public interface IDataCache {
	
	/**
	 * Must read values in the same order and formats that saveData writes them.
	 */
	public void loadData(DataInputStream in);
	
	public void saveData(DataOutputStream out);

}
