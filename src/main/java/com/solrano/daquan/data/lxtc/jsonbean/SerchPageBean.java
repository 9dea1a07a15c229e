/*
 * Adds the morelist of SerchBean items; it stays null until Gson finds that key.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.SerchBean;

import java.util.List;

public class SerchPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	public List<SerchBean> morelist = null;

}
