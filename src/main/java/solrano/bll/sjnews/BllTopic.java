/*
 * Loads topic lists from three feeds (forum or keyword search, the focus list, and per-phone
 * articles) and parses each topic element into a Topic collected in Topics. The static loaders
 * build the query and cache file name, force the page size and hand a new BllTopic to
 * BllObject.Get, which calls StartTag and EndTag while parsing. GetPhoneTopic stores a category
 * prefix in sumStr before loading, so each parsed topic gets that prefix as its usernick.
 */
package solrano.bll.sjnews;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.PathConfig;
import solrano.config.UrlNewsConfig;
import solrano.config.UrlPhoneConfig;
import solrano.object.CPage;
import solrano.object.sjnews.Topic;
import solrano.utils.Http;

public class BllTopic extends BllXmlPull implements Serializable {
	private static final long serialVersionUID = 6285874345321782601L;
	public List<Topic> Topics = new ArrayList<Topic>();
	private Topic topic = null;
	private int flagFocus = 0;
	public int phoneId; // 手机ID
	private String sumStr = ""; // 栏目前缀，用于设置到内容Usernick。

	public BllTopic() {

	}

	public Topic getTopic() {
		return topic;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public BllTopic(InputStream s) throws Exception {
		super(s);
	}

	public static BllTopic GetTopic(Context _ctx, int forumid, CPage p) {
		return GetTopic(_ctx, forumid, "", p, false);
	}

	public static BllTopic GetTopic(Context _ctx, int forumid, CPage p,
			boolean IsRead) {
		return GetTopic(_ctx, forumid, "", p, IsRead);
	}

	public static BllTopic GetTopic(Context _ctx, int forumid, CPage p,
			boolean IsRead, boolean IsWrite) {
		return GetTopic(_ctx, forumid, "", p, IsRead, IsWrite);
	}

	public static BllTopic GetTopic(Context _ctx, String searchkey, CPage p) {
		return GetTopic(_ctx, 0, searchkey, p, false);
	}

	@Override
	public boolean isEmpty() {
		return !(Topics != null && Topics.size() > 0);
	}

	public static BllTopic GetTopic(Context _ctx, int forumid,
			String searchkey, CPage p, boolean IsRead) {
		String url = UrlNewsConfig.UrlTopicList();
		// A positive forumid selects the forum; zero or less uses the URL-encoded search key,
		// which GetTopic(ctx, searchkey, p) relies on by passing 0.
		String query = forumid > 0 ? "forumid=" + forumid : "searchkey="
				+ Http.UrlEncode(searchkey);
		// The cache name depends on forumid alone, so all keyword searches share the one ending in
		// _0.dat.
		String file = PathConfig.News_Topic_File + "_" + forumid + ".dat";
		BllTopic bll = new BllTopic();
		if (p == null) {
			p = new CPage();
		}
		// This overwrites the page size on the caller's own CPage object whenever one is passed
		// in.
		p.setPagesize(20);
		BllTopic _bll = (BllTopic) BllObject.Get(bll, _ctx, url, query, p,
				file, IsRead, false);
		return _bll;
	}

	/**
	 * 获取焦点资讯列表
	 *
	 * @param IsRead
	 *            是否读取文件
	 */
	public static BllTopic GetTopic(Context _ctx, CPage p, boolean IsRead,
			int flag) {
		String url = UrlNewsConfig.UrlNewsEye();
		String file = PathConfig.News_Topic_File + "_eye.dat";
		BllTopic bll = new BllTopic();
		if (p == null) {
			p = new CPage();
		}
		p.setPagesize(20);
		BllTopic _bll = (BllTopic) BllObject.Get(bll, _ctx, url, "", p, file,
				IsRead, false);
		if (_bll != null)
			bll = _bll;
		return bll;
	}

	public static BllTopic GetTopic(Context _ctx, int forumid,
			String searchkey, CPage p, boolean IsRead, boolean isWrite) {
		String url = UrlNewsConfig.UrlTopicList();
		String query = forumid > 0 ? "forumid=" + forumid
				: "searchkey=" + Http.UrlEncode(searchkey);
		String file = PathConfig.News_Topic_File + "_" + forumid + ".dat";
		BllTopic bll = new BllTopic();
		if (p == null) {
			p = new CPage();
		}
		p.setPagesize(20);
		BllTopic _bll = (BllTopic) BllObject.Get(bll, _ctx, url, query, p,
				file, IsRead, isWrite);
		if (_bll != null)
			bll = _bll;
		return bll;
	}

	/**
	 * 获取手机相关资讯，标题前缀按栏目设置
	 */
	public static BllTopic GetPhoneTopic(Context _ctx, int pid, int category,
			CPage p) {
		String url = UrlPhoneConfig.UrlPhoneArticle();
		String query = "pid=" + pid + "&category=" + category;
		BllTopic bll = new BllTopic();
		// Each category maps to a title prefix. Category 2 or any unlisted value leaves sumStr
		// empty, so no prefix is added.
		switch (category) {
		case 0:
			bll.sumStr = "[行情]";
			break;
		case 1:
			bll.sumStr = "[技巧]";
			break;
		case 3:
			bll.sumStr = "[BUG]";
			break;
		case 4:
			bll.sumStr = "[购机]";
			break;
		case 5:
			bll.sumStr = "[评测]";
			break;
		default:
			break;
		}
		bll.phoneId = pid;
		if (p == null) {
			p = new CPage();
		}
		// Phone articles use pages of 30 rather than the 20 used by the list loaders.
		p.setPagesize(30);
		BllTopic _bll = (BllTopic) BllObject.Get(bll, _ctx, url, query, p);
		if (_bll != null)
			bll = _bll;
		return bll;
	}

	@Override
	public void StartTag() throws Exception {
		if (IsName("topic")) {
			topic = new Topic();
			// The prefix stays empty for the forum, search and focus loaders, since only
			// GetPhoneTopic sets sumStr.
			topic.setUsernick(sumStr);
			if (getAttributeCount() > 0) {
				int j = 0;
				topic.setTopicid(getAttributeValueInt(j++));
				// The attribute layout depends on the count. With five or more, the order is topic
				// id, user id, ztid, read count, reply count. With fewer, three attributes give
				// topic id at 0, reads at 1 and replies at 2.
				if (getAttributeCount() >= 5) {
					topic.setUserid(getAttributeValueInt(j++));
					topic.setZtid(getAttributeValueInt(j++));
				}
				topic.setReadcount(getAttributeValueInt(j++));
				topic.setRlycount(getAttributeValueInt(j++));
			}
		} else if (topic != null) {
			if (IsName("title")) {
				topic.setTitle(GetText());
			} else if (IsName("keywords")) {
				topic.setKeywords(GetText());
			} else if (IsName("writetime")) {
				topic.setWritetime(GetText());
			} else if (IsName("replytime")) {
				topic.setReplytime(GetText());
			} else if (IsName("content")) {
				topic.setSummary(GetText());
			} else if (IsName("picurl")) {
				topic.setImgUrl(GetText());
			}
		} else {
			super.StartTag();
		}
	}

	@Override
	public void EndTag() {
		// After a topic is appended, clearing the field sends later child tags back to the base
		// parser until the next topic opens.
		if (IsName("topic") && topic != null) {
			Topics.add(topic);
			topic = null;
		}
	}
}
