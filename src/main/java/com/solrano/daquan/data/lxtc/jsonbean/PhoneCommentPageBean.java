/*
 * Holds an average score and the list of PhoneCommentBean entries; avgscore parses as 0.0 when
 * absent.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.PhoneCommentBean;

import java.util.List;

/**
 *
 * @ClassName: PhoneCommentPageBean
 * @Description: 吐槽页面数据
 */
public class PhoneCommentPageBean extends BasePageBean{

	private static final long serialVersionUID = 1L;
	public float avgscore;
	public List<PhoneCommentBean> list;
}
