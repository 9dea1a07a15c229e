/*
 * Topic list response that extends the base paging and error fields; Gson fills each field by its
 * exact JSON key, and lists absent from the answer stay null.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.ForumBean;
import com.solrano.sjgslib.bean.PubBean;
import com.solrano.sjgslib.bean.RmdBean;
import com.solrano.sjgslib.bean.TopicBean;

import java.io.Serializable;
import java.util.List;

public class TopicListPageBean extends BasePageBean implements Serializable{
	private static final long serialVersionUID = 1L;

	public ForumBean forum; 
	
	public List<TopicBean> topiclist;
	
	public List<TopicBean> sticktopiclist;
	
	public List<RmdBean> listrmd;
	
	/**
	 * Gson matches this capitalized name as written, so the JSON key must be Tscontent for it to
	 * be filled.
	 */
	public String Tscontent;
	
	public List<PubBean> Publist;
	
	/**活动状态*/
	public int activitystate = 0;
	
	/**帖子数*/
	public int topiccount = 0;
	/**手机类型数*/
	public int phonecount = 0;
	
}
