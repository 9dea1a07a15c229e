/*
 * Base list item holding an id, display text, an optional URL, an enabled flag and a ContentType
 * that marks it as a topic, plain content or an ad. Subclasses such as BaseTopic store their own
 * id and title in mId and mContent through these accessors.
 */
package solrano.object;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 实体类
 */
public class BaseContent implements Serializable {

	private static final long serialVersionUID = -3684629325745008843L;
	/**
	 * 查看状态，只在用到时才使用
	 */
	private boolean mEnabled = true;
	/**
	 * 内容ID，只在用到时才使用
	 */
	private int mId;
	/**
	 * 内容文本,用于显示列表
	 */
	private String mContent = "";

	private String mUrl;

	private ContentType mType = ContentType.CONTENT;

	public BaseContent() {

	}

	public BaseContent(boolean enable, ContentType type) {
		this.mEnabled = enable;
		this.mType = type;
	}

	/**
	 * The id and text constructor leaves the enabled flag true and the type CONTENT from the field
	 * defaults.
	 */
	public BaseContent(int id, String content) {
		this();
		this.mId = id;
		this.mContent = content;
	}

	/**
	 * 正文内容，去掉开头的"<br/>"
	 */
	public void setContent(String content) {
		// Strips a single leading <br/>, whose five characters substring(5) skips, so
		// "<br/><br/>x" becomes "<br/>x". Null or empty input is stored unchanged.
		if (!TextUtils.isEmpty(content) && content.startsWith("<br/>")) {
			content = content.substring(5);
		}
		mContent = content;
	}

	/**
	 * 内容ID
	 */
	public void setId(int id) {
		this.mId = id;
	}

	public int getId() {
		return mId;
	}

	public String getContent() {
		return mContent;
	}

	/**
	 * 查看状态
	 */
	public void setEnabled(boolean enable) {
		this.mEnabled = enable;
	}

	public boolean isEnable() {
		return mEnabled;
	}

	/**
	 * 内容类型
	 */
	public void setType(ContentType type) {
		this.mType = type;
	}

	public ContentType getType() {
		return mType;
	}
	
	/**
	 * 广告
	 */
	public boolean isAd(){
		return mType == ContentType.ADS;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public static enum ContentType {
		TOPIC, CONTENT, ADS;
	}
}
