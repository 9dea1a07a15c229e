/*
 * Topic data returned after posting: id, topic id, title and description in public fields.
 * SendTopicPageBean wraps it, and toString prints all four fields.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

/**
 * @ClassName: SendTopicBean
 * @Description: 发帖返回的话题信息
 */
public class SendTopicBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int                id;
    public int topicid;
    public String topictitle;
    public String topicdes;

	
	@Override
	public String toString() {
		return "SendTopicBean [id=" + id + ", topicid=" + topicid
				+ ", topictitle=" + topictitle + ", topicdes=" + topicdes + "]";
	}
}
