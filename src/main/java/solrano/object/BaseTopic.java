/*
 * Topic entry built on BaseContent. The topic id is stored as BaseContent's id and the title as
 * its content text. It adds the author, a topic-group id, keywords, read and reply counts, times
 * and a visited mark. The constructor sets the type to TOPIC and enables the item.
 */
package solrano.object;

import java.io.Serializable;

/**
 * 帖子实体
 */
public class BaseTopic extends BaseContent implements Serializable {

	private static final long serialVersionUID = 6637094176093181853L;
	/**
	 * 用户id
	 */
	private int mUserid = 0;
	/**
	 * 昵称
	 */
	private String mUsernick = "";
	/**
	 * 专题id
	 */
	private int mZtid = 0;
	/**
	 * 标签
	 */
	private String mKeywords = "";
	/**
	 * 阅读数
	 */
	private int mReadcount = 0;
	/**
	 * 回复数
	 */
	private int mRlycount = 0;
	/**
	 * 时间
	 */
	private String mWritetime = "";
	/**
	 * 最后回复时间
	 */
	private String mReplytime = "";
	/**
	 * Starts false as an uninitialized boolean, and since it is not transient it is serialized
	 * with the topic.
	 */
	private boolean visited;

	public BaseTopic() {
		super(true, ContentType.TOPIC);
	}

	/**
	 * 编号ID
	 */
	public void setTopicid(final int topicid) {
		// Shares the field behind getId, so setTopicid(5) also makes getId() return 5.
		setId(topicid);
	}

	public int getTopicid() {
		return getId();
	}

	/**
	 * 标题
	 */
	public void setTitle(final String title) {
		// Goes through BaseContent.setContent, so a title beginning with <br/> loses that prefix,
		// e.g. "<br/>Hi" is stored as "Hi".
		setContent(title);
	}

	public String getTitle() {
		return getContent();
	}

	/**
	 * 用户id
	 */
	public void setUserid(final int userid) {
		this.mUserid = userid;
	}

	public int getUserid() {
		return mUserid;
	}

	/**
	 * 昵称
	 */
	public void setUsernick(final String usernick) {
		this.mUsernick = usernick;
	}

	public String getUsernick() {
		return mUsernick;
	}

	/**
	 * 专题id
	 */
	public void setZtid(final int ztid) {
		this.mZtid = ztid;
	}

	public int getZtid() {
		return mZtid;
	}

	/**
	 * 关键字
	 */
	public void setKeywords(final String keywords) {
		this.mKeywords = keywords;
	}

	public String getKeywords() {
		return mKeywords;
	}

	/**
	 * 阅读数
	 */
	public void setReadcount(final int readcount) {
		this.mReadcount = readcount;
	}

	public int getReadcount() {
		return mReadcount;
	}

	/**
	 * 回复数
	 */
	public void setRlycount(final int rlycount) {
		this.mRlycount = rlycount;
	}

	public int getRlycount() {
		return mRlycount;
	}

	/**
	 * 写入时间
	 */
	public void setWritetime(final String writetime) {
		this.mWritetime = writetime;
	}

	public String getWritetime() {
		return mWritetime;
	}

	/**
	 * 最后回复时间
	 */
	public void setReplytime(final String replytime) {
		this.mReplytime = replytime;
	}

	public String getReplytime() {
		return mReplytime;
	}

	/**
	 * 访问过
	 */
	public boolean isVisited() {
		return this.visited;
	}

	/**
	 * Only sets the mark to true; nothing in this class clears it afterward.
	 */
	public void setVisited() {
		this.visited = true;
	}
}
