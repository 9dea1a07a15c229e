package solrano.object;

import java.io.Serializable;

//返回基础结果
public class BaseType implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable. Change it only when
	 * the field layout stops being compatible.
	 */
	private static final long serialVersionUID = 6528076898217623475L;

	/**
	 * Defaults are 0, empty string and 0, so getTypename returns null only after null is set
	 * explicitly.
	 */
	private int mTypeid = 0;
	private String mTypename = "";
	private int mNums = 0;

	/**
	* 设置TypeId
	* @param val TypeId
	*/
	public void setTypeid(int val) {
		this.mTypeid = val;
	}

	/**
	* 获取TypeId
	* @return TypeId
	*/
	public int getTypeid() {
		return this.mTypeid;
	}

	/**
	* 设置TypeName
	* @param val TypeName
	*/
	public void setTypename(String val) {
		this.mTypename = val;
	}

	/**
	* 获取TypeName
	* @return TypeName
	*/
	public String getTypename() {
		return this.mTypename;
	}

	/**
	* 设置Nums
	* @param val Nums
	*/
	public void setNums(int val) {
		this.mNums = val;
	}

	/**
	* 获取Nums
	* @return Nums
	*/
	public int getNums() {
		return this.mNums;
	}

}
