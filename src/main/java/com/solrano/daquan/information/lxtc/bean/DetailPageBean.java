/*
 * Topic detail response that combines the inherited status fields with the topic itself, its paged
 * content pieces, attachment lists in two forms, a list of hot topics and a read count. All fields
 * are public but only some have accessors, so biblefile and biblereadcount are reached directly.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.util.List;

/**
 * 话题详情
 */

public class DetailPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	public List<BibleFileBean>biblefile;
	public int biblereadcount;
	public String content;
	public List<PhoneContentBean> contentlist;
	public List<FileListBean> listfile;
	public TopicBean topic;
	public List<TopicHotBean> topichot;
	
	public List<PhoneContentBean> getContentlist() {
		return contentlist;
	}

	public void setContentlist(List<PhoneContentBean> contentlist) {
		this.contentlist = contentlist;
	}


	public List<TopicHotBean> getTopichot() {
		return topichot;
	}

	public void setTopichot(List<TopicHotBean> topichot) {
		this.topichot = topichot;
	}

	public TopicBean getTopic() {
		return topic;
	}

	public void setTopic(TopicBean topic) {
		this.topic = topic;
	}

	public List<FileListBean> getListfile() {
		return listfile;
	}

	public void setListfile(List<FileListBean> listfile) {
		this.listfile = listfile;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	

	/**
	 * Returns only topic, contentlist and topichot under the label MyPageBean; the other fields do
	 * not appear in the string.
	 */
	@Override
	public String toString() {
		super.toString();
		return "MyPageBean [topic=" + topic
				+ ", contentlist=" + contentlist + ", topichot=" + topichot
				+ "]";
	}
	


}
