/*
 * Posting response that adds one SendTopicBean to the inherited status fields. The field is named
 * topic while its accessors use TopicBean, so getter-based and field-based mappers see different
 * names.
 */
package com.solrano.daquan.information.lxtc.bean;

/**
 * @ClassName: SendTopicPageBean
 * @Description: 发帖返回值
 */
public class SendTopicPageBean extends BasePageBean {
    private static final long serialVersionUID = 1L;
    private SendTopicBean topic;

    public SendTopicBean getTopicBean() {
		return topic;
	}

	public void setTopicBean(SendTopicBean topicBean) {
		this.topic = topicBean;
	}

	@Override
    public String toString() {
        return "TopicPageBean [SendTopicBean=" + topic
        		+ "]";
    }

}
