/*
 * Fetches one topic's detail page and turns its XML into a flat list of display items: content
 * blocks with their files, an ads header followed by ad links, and a hot-topics header followed by
 * topic links. GetContent builds the query from mTopicId and passes this object to BllObject.Get,
 * which drives the StartTag and EndTag callbacks below. StartTag opens a pending item in content
 * or base and fills it from child tags. EndTag or a url tag hands the item to itemLoad, which
 * appends it and notifies any listener as it arrives.
 */
package solrano.bll.sjnews;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.PathConfig;
import solrano.config.UrlNewsConfig;
import solrano.object.BaseContent;
import solrano.object.CPage;
import solrano.object.sjnews.Content;
import solrano.object.sjnews.File;
import solrano.object.sjnews.Topic;

public class BllContent extends BllXmlPull {
	private static final long serialVersionUID = 700916698838865280L;

	public List<BaseContent> Contents = new ArrayList<BaseContent>();
	private transient Content content = null;
	private transient BaseContent base = null;
	/**
	 * The first contentinfo moves it from 0 to 1, and the first topichot after that moves it to 2.
	 * So the hot header is added at most once, and only after some content.
	 */
	private transient int count = 0; // 防止多个热点添加
	public int mTopicId; // 保存当前查询的topicId
	public int replyCount;
	public int replay;
	public int readCount;
	public String writeTime = "";
	private Topic topic;
	private transient boolean isAd;

	public BllContent(int topicId) {
		mTopicId = topicId;
	};

	public BllContent(InputStream s) throws Exception {
		super(s);
	}

	public BllContent GetContent(Context _ctx, CPage p) {
		return GetContent(_ctx, 0, p);
	}

	public BllContent GetContent(Context _ctx, int isbible, CPage p) {
		return GetContent(_ctx, isbible, p, true);
	}

	public BllContent GetContent(Context _ctx, int isbible, CPage p,
			boolean IsRead) {
		String url = UrlNewsConfig.UrlContent();
		String query = "topicid=" + mTopicId + "&isbible=" + isbible;
		if (p == null) {
			p = new CPage();
		}
		// A page size of exactly 20 is cut to 3; any other size, such as 10, is kept as given.
		if (p.getPagesize() == 20) {
			p.setPagesize(3);
		}
		String url_query = url + query;
		// The name hashes only the URL plus query, so every page of one topic and isbible value
		// maps to the same file name.
		String file = PathConfig.DATA_TOPICS + url_query.hashCode(); // 内容文件名称
		BllContent bll = this;
		BllContent _bll = (BllContent) BllObject.Get(bll, _ctx, url, query, p,
				file, IsRead, true);
		if (_bll != null)
			bll = _bll;

		return bll;
	}

	public interface OnContentItemLoad {
		void itemLoad(BaseContent base);
	}

	public OnContentItemLoad mItemLoadListener;

	public void setOnItemLoadListener(OnContentItemLoad listener) {
		mItemLoadListener = listener;
	}

	void itemLoad(BaseContent base) {
		this.Contents.add(base);
		if (mItemLoadListener != null) {
			mItemLoadListener.itemLoad(base);
		}
	}

	@Override
	public void StartTag() throws Exception {
		if (IsName("topic")) {
			topic = new Topic();
			if (getAttributeCount() > 0) {
				// Read and reply counts sit at attribute indexes 3 and 4; indexes 0 to 2 are not
				// read here.
				int j = 3;
				readCount = getAttributeValueInt(j++);
				replyCount = getAttributeValueInt(j++);
			}
		} else if (topic != null) {
			if (IsName("writetime")) {
				writeTime = GetText();

			}
		} else if (IsName("contentinfo")) {
			if (count == 0) {
				count++;

			}
			content = new Content();
			content.setEnabled(false);// 不伸缩
			content.setType(BaseContent.ContentType.CONTENT);

			if (getAttributeCount() > 0) {
				int j = 0;
				content.setContentid(getAttributeValueInt(j++));
				content.setPage(getAttributeValueInt(j++));
				content.setFileid(getAttributeValueInt(j++));
				content.setIsdel(getAttributeValueInt(j++));
			}
		} else if (IsName("adinfo")) {
			BaseContent ad = new BaseContent(0, "商家信息");
			ad.setEnabled(false);// 不伸缩
			ad.setType(BaseContent.ContentType.TOPIC);
			itemLoad(ad);
			isAd = true;
		} else if (IsName("name")) {
			base = new BaseContent();
			base.setType(BaseContent.ContentType.ADS);
			base.setContent(GetText());
		} else if (IsName("url")) {
			if (isAd && base != null) {
				base.setUrl(GetText());
				itemLoad(base);
				base = null;
			}
		} else if (IsName("topichot")) {
			if (count == 1) {
				count++;
				BaseContent hot = new BaseContent(0, "热点推荐");
				hot.setEnabled(false);// 不伸缩
				hot.setType(BaseContent.ContentType.TOPIC);
				itemLoad(hot);
			}
			base = new BaseContent();
			base.setType(BaseContent.ContentType.TOPIC);
		} else if (content != null) {
			if (IsName("content")) {
				content.setContent(GetText());
			} else if (IsName("file")) {
				if (getAttributeCount() > 0) {
					int j = 0;
					content.getFile().setFileid(getAttributeValueInt(j++));
					content.getFile().setIsimg(getAttributeValueInt(j++));
					content.getFile().setFiletype(getAttributeValue(j++));
					content.getFile().setFilesize(getAttributeValueInt(j++));
				}
			} else if (IsName("fileprevurl")) {
				content.getFile().setPrevurl(GetText());
			} else if (IsName("fileacturl")) {
				content.getFile().setActurl(GetText());
			} else if (IsName("fileremark")) {
				content.getFile().setRemark(GetText());
			}
		} else if (base != null) {
			if (IsName("topicid")) {
				base.setId(GetTextInt());
			} else if (IsName("title")) {
				base.setContent(GetText());
			}
		} else {
			super.StartTag();
		}
	}

	@Override
	public void EndTag() {
		if (IsName("contentinfo") && content != null) {
			itemLoad(content);
			content = null;
		} else if ((IsName("topicnew") || IsName("topichot")) && base != null) {
			itemLoad(base);
			base = null;
		} else if (IsName("topic")) {
			topic = null;
		} else if (IsName("adinfo")) {
			isAd = false;
		}
	}

	@Override
	public boolean isEmpty() {
		return Contents.size() == 0;
	}
}
