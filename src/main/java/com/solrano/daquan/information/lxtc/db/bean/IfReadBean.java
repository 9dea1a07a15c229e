/*
 * Value holder that pairs a source page value and an article id with a flag saying whether that
 * article has been read; it has no behaviour beyond its accessors and a debug string.
 */
package com.solrano.daquan.information.lxtc.db.bean;

/**
 * sql是否已读类
 *
 */
public class IfReadBean {
	
	/**pageid - 咨询出处对应的值*/
	private int pageid;
	
	/**itemid - 咨询正文id值*/
	private int itemid;
	
	/**ifread - 是否已经阅读*/
	private boolean ifread;

	/**
	 * There is no no-argument constructor, so every instance starts with all three values given
	 * explicitly.
	 */
	public IfReadBean(int pageid, int itemid, boolean ifread) {
		super();
		this.pageid = pageid;
		this.itemid = itemid;
		this.ifread = ifread;
	}

	public int getPageid() {
		return pageid;
	}

	public void setPageid(int pageid) {
		this.pageid = pageid;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public boolean isIfread() {
		return ifread;
	}

	public void setIfread(boolean ifread) {
		this.ifread = ifread;
	}

	@Override
	public String toString() {
		return "IfReadBean [pageid=" + pageid + ", itemid=" + itemid
				+ ", ifread=" + ifread + "]";
	}
	
}
