/*
 * Paged response carrying a list of topics alongside the inherited status fields.
 */
package com.solrano.daquan.information.lxtc.jsonbean;

import com.solrano.daquan.information.lxtc.bean.TopicBean;

import java.util.List;

public class TopicListJsonBean extends BasePageBean {
	public List<TopicBean> topics;
}
