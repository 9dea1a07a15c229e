package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

public class TopicBean implements Serializable{
	
	/**
	 * Changing this value makes TopicBean instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8837584216593655996L;
	/**
	 * Same fields as TopicHotBean, but public and without accessors.
	 */
	public int textid ;//textid 主题ID
	public int userid ;//userid 作者ID
	public String title ;//title 标题
	public	  int totalpage ;//totalpage 总页数
	public	  int totalfile ;//totalfile 总附件数
	public	  int typeid ;//typeid 列表分类ID
	public	  int menuid ;//menuid 列表栏目ID
	public	  int ztid ;//ztid 专题ID
	public	  String ipinfo ;//ipinfo IP信息
	public	  int readcount ;//readcount 查看次数
	public	  int rlytopicid ;//rlytopicid 回帖话题ID
	public	  int rlycount ;//rlycount 回帖总数
	public	  String keywords ;//keywords 关键字
	public	  String prevpath ;//prevpath 预览图片 
	/**
	 * Only values 1 to 4 are described. Nothing here rejects other values, and an unset state is
	 * 0.
	 */
	public	  int state ;//state 状态 1.一般话题2.精华话题 3. 置顶话题 4.推荐话题
	public	  String credate ;//credate 创建时间
	public	  String rlydate ;//rlydate 回帖时间
	public	  int pid ;//pid 原帖ID
	public	  String content ;//content 时事内容

	
	
	@Override
	public String toString() {
		return "TopicBean [textid=" + textid + ", userid=" + userid
				+ ", title=" + title + ", totalpage=" + totalpage
				+ ", totalfile=" + totalfile + ", typeid=" + typeid
				+ ", menuid=" + menuid + ", ztid=" + ztid + ", ipinfo="
				+ ipinfo + ", readcount=" + readcount + ", rlytopicid="
				+ rlytopicid + ", rlycount=" + rlycount + ", keywords="
				+ keywords + ", prevpath=" + prevpath + ", state=" + state
				+ ", credate=" + credate + ", rlydate=" + rlydate + ", pid="
				+ pid + ", content=" + content + "]";
	}

	

}
