/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

/**
 * 过滤结果Bean
 */
public class SerchResultBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

}
