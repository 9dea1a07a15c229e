package com.solrano.daquan.information.lxtc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * List-page response: the inherited status fields plus a topic list, pinned news items and a
 * single topic, all public and set directly by whatever code fills the bean.
 */
public class InformationPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	public ArrayList<TopicBean> topics;

	public List<NewsToptopicBean> topnews;
	
	public TopicBean topicinfo;
	
	@Override
	public String toString() {
		return "InformationPageBean [topics=" + topics + ", topnews="
				+ topnews + ", topicinfo=" + topicinfo + "]";
	}

	

}
