package solrano.object.phone;

import java.io.Serializable;

/**
 * 手机报价
 */
public class PhonePrice implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mId;
	private int mPrice;
	private String mTel;
	private String mArea;
	private String mShop;
	private String mCate;
	private String mSubCate;
	private String mDetail;

	public void setId(int id) {
		this.mId = id;
	}

	public int getPrice() {
		return mPrice;
	}

	public void setPrice(int price) {
		this.mPrice = price;
	}

	public String getTel() {
		return mTel;
	}

	public void setTel(String tel) {
		this.mTel = tel;
	}

	public String getArea() {
		return mArea;
	}

	public void setArea(String area) {
		this.mArea = area;
	}

	public String getShop() {
		return mShop;
	}

	public void setShop(String shop) {
		this.mShop = shop;
	}

	public String getCate() {
		return mCate;
	}

	public void setCate(String cate) {
		this.mCate = cate;
	}

	public String getSubCate() {
		return mSubCate;
	}

	public void setSubCate(String subCate) {
		this.mSubCate = subCate;
	}

	/** 详情网址 */
	public String getDetail() {
		return mDetail;
	}

	public void setDetail(String detail) {
		this.mDetail = detail;
	}
}
