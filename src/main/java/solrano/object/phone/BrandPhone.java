/*
 * Serializable bean for one brand entry: an id, a name, a romanized name, the number of the area
 * it belongs to, a logo address and a model count. Each field has one plain getter and setter, and
 * no value is checked or changed on the way in or out.
 */
package solrano.object.phone;

import java.io.Serializable;

/**
 * 品牌机型结构
 * */
public class BrandPhone implements Serializable {

	private static final long serialVersionUID = -3828011274852838675L;

	private int mPpid = 0; // 品牌ID
	private String mPpname = ""; // 品牌名称
	private String mEnname = ""; // 拼音
	private int mAreaid = 0; // 分区编号
	private String mLogourl = "";// 地址
	/**
	 * This field has no initializer, so like the other int fields it starts at 0, while the string
	 * fields start as "" and stay non-null until a setter passes null.
	 */
	private int mAmount; // 机型个数

	public void setPpid(int ppid) {
		this.mPpid = ppid;
	}

	public int getPpid() {
		return mPpid;
	}

	public void setPpname(String ppname) {
		this.mPpname = ppname;
	}

	public String getPpname() {
		return mPpname;
	}

	public void setEnname(String enname) {
		this.mEnname = enname;
	}

	public String getEnname() {
		return mEnname;
	}

	public void setAreaid(int areaid) {
		this.mAreaid = areaid;
	}

	public int getAreaid() {
		return mAreaid;
	}

	public void setLogourl(String logo) {
		this.mLogourl = logo;
	}

	public String getLogourl() {
		return mLogourl;
	}

	public int getAmount() {
		return mAmount;
	}

	public void setAmount(int mAmount) {
		this.mAmount = mAmount;
	}

}
