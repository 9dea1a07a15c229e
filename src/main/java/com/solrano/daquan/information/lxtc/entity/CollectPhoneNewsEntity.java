/*
 * Holds the id and title of a phone news item chosen for saving as a favourite. It also carries a
 * fixed folder path and a shared static file name, and its collect check returns a constant.
 */
package com.solrano.daquan.information.lxtc.entity;

/**
 * 收藏手机咨询entity<br>
 * 用于收藏手机咨询
 * 
 *
 */
public class CollectPhoneNewsEntity {
	
	
	private static String fileName = "PHONENEWS";

	/**
	 * 收藏所保存的路径
	 */
	private String path = "/SolraNoDQ" + "/UserCollection";

	/**
	 * 收藏的咨询id
	 */
	private int textid;

	/**
	 * 收藏的咨询标题
	 */
	private String title;

	public CollectPhoneNewsEntity(int textid, String title) {
		this.textid = textid;
		this.title = title;
	}

	/**
	 * 判断是否能收藏该文章，当前总是返回false
	 * 
	 * @return false
	 */
	public boolean canBeCollect() {
		boolean isExist = false;

		return isExist;
	}

}
