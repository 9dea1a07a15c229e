/*
 * Serializable value holder for one brand partition: a type number, a type name and a count, set
 * together by the three-argument constructor or one by one through setters, and read back
 * unchanged by the matching getters.
 */
package solrano.object.phone;

import java.io.Serializable;

/**
 * 品牌分区结构
 * */
public class BrandArea  implements Serializable {

	private static final long serialVersionUID = -9178525327801244053L;

	private int mTypeid = 0; // 分类编号
	private String mTypename = ""; // 分类名称
	private int mNewphonenums = 0; // 数量
	
	/**
	 * Keeps the field defaults, so the getters return 0, "" and 0 until a setter is called.
	 */
	public BrandArea() {
		
	}
	
	public BrandArea(int typeid, String typename, int nums){
		this.mTypeid = typeid;
		this.mTypename = typename;
		this.mNewphonenums = nums;
	}

	public void setTypeid(int typeid) {
		this.mTypeid = typeid;
	}

	public int getTypeid() {
		return mTypeid;
	}

	public void setTypename(String typename) {
		this.mTypename = typename;
	}

	public String getTypename() {
		return mTypename;
	}

	public void setNewphonenums(int newphonenums) {
		this.mNewphonenums = newphonenums;
	}

	public int getNewphonenums() {
		return mNewphonenums;
	}

}
