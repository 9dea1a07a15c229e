/*
 * Version-check result that extends the information package's BasePageBean and adds the new
 * version number, the download URL and an md5 value.
 */
package com.solrano.daquan.data.lxtc.bean;

import com.solrano.daquan.information.lxtc.bean.BasePageBean;

/**
 * 升级实体类 UperVersion
 */
public class UpVersionBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	public int newversion;//版本

	public String downurl;//下载地址
	
	public String md5;

	@Override
	public String toString() {
		// Prints only the three fields declared in this class, none of those inherited from
		// BasePageBean.
		return "UpVersionBean [newversion=" + newversion + ", downurl="
				+ downurl + ", md5=" + md5 + "]";
	}
}
