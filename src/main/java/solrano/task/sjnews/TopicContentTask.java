/*
 * Loads a page of a topic's content into the load-more list. A page is fetched in the background
 * into a BllContent. On the UI thread it is either appended to the cached TopicContentAdapter or
 * used to build and cache a new one. The listener then receives reply and read counts, and images
 * may load. The footer listener chains further tasks from the cached page, with the dialog turned
 * off.
 */
package solrano.task.sjnews;

import android.app.Activity;
import android.view.View;

import solrano.bll.BllData;
import solrano.bll.sjnews.BllContent;
import solrano.object.CPage;
import solrano.object.OnFinishedListener;
import solrano.object.sjnews.Topic;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.sjnews.adapter.CacheNEWS;
import solrano.sjdq.sjnews.adapter.TopicContentAdapter;
import solrano.task.Task;
import solrano.utils.CCache;
import solrano.utils.Http;

/**
 * 加载话题内容的后台线程
 *
 */
public class TopicContentTask extends Task {

	private ListViewLM mListView;
	private BllContent mBllContent;
	private Topic mTopic;
	private CPage mPage;
	private int bible;

	public TopicContentTask(Activity act, Topic topic, CPage page) {
		this(act, topic, 0, page);
	}

	public TopicContentTask(Activity act, Topic topic, int isBible, CPage page) {
		super(act);

		mTopic = topic;
		mPage = page;
		this.bible = isBible;
		// Requires listview_with_loadmore in the host Activity.
		mListView = (ListViewLM) Act.findViewById(R.id.listview_with_loadmore);
		mListView.setOnNextPageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.mFooterView.showRotateIcon();
				// The rotate icon shown here is hidden again in the new task's onPostExecute.
				new TopicContentTask(Act, mTopic, bible, CacheNEWS.getTopicContentBllContent().Page).setIsDialogShow(false).execute();
			}
		});
		isUpdate = true;
	}

	TopicContentAdapter adapter;

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		int selection = 0;
		if (isUpdate) {
			if (mBllContent != null) {
				adapter = CacheNEWS.getTopicContentAdapter();
				// Appends only when the cached adapter holds the same topic id and its page number
				// is above 1. Otherwise a fresh adapter replaces the list, as when the first page
				// of a topic is opened again.
				if (adapter != null && ((BllContent) adapter.getBll()).mTopicId == mTopic.getId() && ((BllContent) adapter.getBll()).Page.getP() > 1) {
					BllContent preContent = (BllContent) adapter.getBll();
					if (preContent != null) {
						// 已经存在，则添加到后面
						selection = preContent.Contents.size();
						preContent.Contents.addAll(mBllContent.Contents);
						// 同步page
						preContent.Page.setIsnextpage(mBllContent.Page.getIsnextpage());
						mListView.setFooterViewVisible(mBllContent.Page.getIsnextpage());
						adapter.notifyDataSetChanged();
					}
				} else {
					adapter = new TopicContentAdapter(Act, mBllContent, 200, 50);
					adapter.setPadding(6, 10, 6, 10);
					// The footer stays visible when more pages exist or when the page returned no
					// content.
					mListView.setAdapter(adapter, mBllContent.Page.getIsnextpage() || ((BllContent) adapter.getBll()).Contents.size() == 0);
					CCache.Add(CacheNEWS.getTopicContentAdapterKey(), adapter);

				}

				if (onFinishedListener != null) {
					// The adapter passed is either the updated cached one or the newly created
					// one.
					onFinishedListener.finish(mBllContent.replyCount, mBllContent.readCount, mBllContent.writeTime, adapter);
				}
			}
			mListView.mFooterView.hideRotateIcon();
		} else {
			mListView.setFooterViewVisible(false);
		}
		// Images load only when BllData.getSetVal(Act, BllData.LOAD_IMG) is false.
		if (null != adapter && !BllData.getSetVal(Act, BllData.LOAD_IMG)) {
			adapter.loadImage(selection, ((BllContent) adapter.getBll()).Contents.size(), false);
		}
	}

	@Override
	protected String doInBackground(String... params) {

		GetTopicContent();
		return null;
	}

	boolean isUpdate;

	public void GetTopicContent() {
		// This object only supplies the topic id; it is replaced by the return value of GetContent
		// below.
		mBllContent = new BllContent(mTopic.getTopicid());
		// 非WIFI网络时减少每页数量
		if (mPage != null && mPage.getPagesize() == 100 && !("WIFI".equals(Http.getNetWorkType(Act))))
		{
			// Example: a page requested with size 100 on a mobile network is cut to 3 items, while
			// any other size or a WIFI connection keeps the size. The passed CPage itself is
			// changed, so later tasks given the same page object see size 3.
			mPage.setPagesize(3);
		}
		mBllContent = mBllContent.GetContent(Act, bible, mPage);
	}

	public OnFinishedListener onFinishedListener;

	public OnFinishedListener getOnFinishedListener() {
		return onFinishedListener;
	}

	public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
		this.onFinishedListener = onFinishedListener;
	}
}
