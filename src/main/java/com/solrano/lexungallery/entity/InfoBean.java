/*
 * A serializable record of one image: its size, full path, thumbnail path and description; the
 * constructor leaves prevpath empty and egg at zero.
 */
package com.solrano.lexungallery.entity;

import java.io.Serializable;

public class InfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int filesize;// 图片大小
	public String actpath = "";// 图片路径
	public String prevpath = "";// 缩略图路径
	public String description = "";// 图片简介

	public int egg=0;
	public InfoBean(int size, String actImgPath, String infoImg) {
		this.filesize = size;
		this.actpath = actImgPath;
		this.description = infoImg;
	}

}
