/*
 * Typed accessors over CCache's static string-keyed store. Per-menu adapters are keyed by the menu
 * id as decimal text, while the content page and the reply page each use one fixed key. Each
 * getter casts what Get returns, so a key holding another type throws ClassCastException. The Bll
 * helpers return null when no adapter is cached.
 */
package solrano.sjdq.sjnews.adapter;

import solrano.bll.sjnews.BllContent;
import solrano.bll.sjnews.BllReply;
import solrano.bll.sjnews.BllTopic;
import solrano.object.sjnews.Topic;
import solrano.utils.CCache;

/**
 * 缓存管理器
 * 
 */
public class CacheNEWS extends CCache {

	/**
	 * 搜索菜单ID
	 */
	public static final int SEARCH_MENU_ID = -47;

	/**
	 * 资讯
	 * 
	 */
	public static final int[] SJNEWS_MENU_ID = { 1997, 2046, 2187, 2207, 2026,
			2050 };

	/**
	 * 获取 AdapterKey值
	 * 
	 * @param menuid
	 * @return
	 */
	public static final String getAdapterKey(int menuid) {
		// For example, 1997 gives "1997". Topic-list and focus-list adapters share this key space,
		// so both getters for one id read the same entry.
		return "" + menuid;
	}

	// 主题列表
	public static TopicListAdapter getTopicListAdapter(int typeID) {
		return (TopicListAdapter) Get(getAdapterKey(typeID));
	}

	public static FocusNewsListAdapter getFocusTopicListInfo(int typeID) {
		return (FocusNewsListAdapter) Get(getAdapterKey(typeID));
	}

	public static Topic getTopic(String key) {
		return (Topic) Get(key);
	}

	public static BllTopic getTopicListBllTopic(int typeID) {
		TopicListAdapter adapter = getTopicListAdapter(typeID);
		if (adapter != null) {
			return adapter.getBll();
		} else {
			return null;
		}
	}

	// 文章内容页
	public static String getTopicContentAdapterKey() {
		// One fixed key means only one content adapter is cached at a time; a new one under this
		// key takes its place.
		return "TopicContent";
	}

	public static TopicContentAdapter getTopicContentAdapter() {
		return (TopicContentAdapter) Get(getTopicContentAdapterKey());
	}

	public static BllContent getTopicContentBllContent() {
		TopicContentAdapter adapter = getTopicContentAdapter();
		if (adapter != null) {
			return adapter.getBll();
		} else {
			return null;
		}
	}

	// 回复列表页
	public static String getReplyListAdapterKey() {
		// Like the content key, a single fixed key holds one reply adapter at a time.
		return "ReplyList";
	}

	public static ReplyListAdapter getReplyListAdapter() {
		return (ReplyListAdapter) Get(getReplyListAdapterKey());
	}

	public static BllReply getReplyListBllReply() {
		ReplyListAdapter adapter = getReplyListAdapter();
		if (adapter != null) {
			return adapter.mBllReply;
		} else {
			return null;
		}
	}
}
