/*
 * Holds the topics list of TopicBean items on top of the shared response fields.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.TopicBean;

import java.util.List;

/**
* @ClassName: TopicListJsonBean
* @Description: 吐槽列表json数据
*/
public class TopicListJsonBean extends BasePageBean{
	private static final long serialVersionUID = 1L;
	public List<TopicBean> topics;
}
