/*
 * Common paging and status fields for server responses, which the page beans in this package
 * extend. Every field is public and is read or written directly, and toString joins most of them
 * into one line.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

public class BasePageBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public int page;	//页索引
	public int pagesize;	//页大小
	public int total;	//总记录数
	public int errortype; //是否出错
	public int result; //返回结果
	public String msg;	//描述
	public String msgcount; //通知消息数
	public long servertime; //服务器时间
	public int topicnewrly; //主题更新
	
	@Override
	public String toString() {
		return "BasePageBean [page=" + page + ", pagesize=" + pagesize
				+ ", total=" + total + ", errortype=" + errortype + ", msg="
				+ msg + ", msgcount=" + msgcount + ", servertime=" + servertime
				+ ", topicnewrly=" + topicnewrly + "]";
	}
	

}
