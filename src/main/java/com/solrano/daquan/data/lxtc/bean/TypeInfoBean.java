/*
 * Serializable record of one parameter of a topic type: ids, name, value, creation time, value
 * type, sort order, description and popup value, with a toString that prints them all.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

/**
 * 类型参数bean实体类
 */
public class TypeInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int rid;
	// 主题编号
	public int pid;
	// 主题类型ID
	public int typeid;
	// 参数ID
	public int parameterid;
	// 参数名字
	public String parametername;
	// 参数值
	public String parametervalues;
	// 添加时间
	public String createtime;
	// 值类型
	public int valuetype;
	// 排序对象
	public int ordernum;
	// 参数描写
	public String typeinfo;
	// 弹出参数值
	public String popparam;

	@Override
	public String toString() {
		// Lists every field in declaration order as name=value; a null String prints as "null", so
		// this never throws on unset fields.
		return "TypeInfoBean [rid=" + rid + ", pid=" + pid + ", typeid="
				+ typeid + ", parameterid=" + parameterid + ", parametername="
				+ parametername + ", parametervalues=" + parametervalues
				+ ", createtime=" + createtime + ", valuetype=" + valuetype
				+ ", ordernum=" + ordernum + ", typeinfo=" + typeinfo
				+ ", popparam=" + popparam + "]";
	}

	
	
}
