/*
 * Serializable holder for one search option: its pmid, the id one level up, a name and a value,
 * all as public fields with no logic.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

/**
 * 搜索风格Bean
 */
public class SerchBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	//PMID编号
	public int pmid;
	//上一级编号
	public int parentid;
	//品名称
	public String pmname;
	//品值
	public String pmvalue;
	
	
}
