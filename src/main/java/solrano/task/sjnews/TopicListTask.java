/*
 * Loads one page of topics for a news menu, or for a keyword search, on a background thread and
 * merges it into the list's adapter on the UI thread. doInBackground fetches the data and may
 * publish an interim result before fetching again. It then marks topics whose id appears in a
 * stored record as visited. updateUI handles both the interim and the final result: it appends
 * later pages to the cached adapter, or builds a replacement adapter. Finally it reports to the
 * optional finished listener.
 */
package solrano.task.sjnews;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import solrano.bll.BllData;
import solrano.bll.sjnews.BllTopic;
import solrano.object.CPage;
import solrano.object.OnFinishedListener;
import solrano.object.sjnews.Topic;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.sjnews.NewsCenterAct;
import solrano.sjdq.sjnews.adapter.CacheNEWS;
import solrano.sjdq.sjnews.adapter.TopicListAdapter;
import solrano.task.Task;
import solrano.utils.CCache;

/**
 * 软件新闻列表Task
 */
public class TopicListTask extends Task {
	private BllTopic mBllTopic;
	private int mMenuId;
	private String mKeyWord;
	private boolean mIsReadFile, mIsWriteFile;
	private OnFinishedListener mOnFinishedListener;

	/**
	 * Menu mode: both file flags are passed through to BllTopic.GetTopic; isReadFile also forces
	 * the second network fetch in doInBackground.
	 */
	public TopicListTask(NewsCenterAct act, int menuid, CPage page, boolean isReadFile, boolean isWriteFile) {
		super(act);
		mMenuId = menuid;
		mPage = page;
		mIsReadFile = isReadFile;
		mIsWriteFile = isWriteFile;
		initView();
	}

	public TopicListTask(Activity act, int menuid, String kw, CPage page) {
		super(act);
		mMenuId = menuid;
		mKeyWord = kw;
		mPage = page;
		initView();
	}

	private void initView() {
		// The view is looked up at construction time, so the activity layout must already contain
		// listview_with_loadmore.
		mListView = (ListViewLM) Act.findViewById(R.id.listview_with_loadmore);
	}

	@Override
	public void execute() {
		super.execute();
		((NewsCenterAct) Act).showProgress();
	}

	void updateUI(BllTopic bt) {
		// May run twice per task, once for the interim result and once for the final one, hiding
		// progress each time checkAdapter accepts this menu id.
		if (((NewsCenterAct) Act).checkAdapter(mMenuId)) {
			((NewsCenterAct) Act).hideProgress();
			super.onPostExecute("");
		}
		if (bt != null && !bt.isEmpty()) {
			int selecttion = 0;
			TopicListAdapter preAdapter = CacheNEWS.getTopicListAdapter(mMenuId);
			BllTopic preBllTopic = null;
			// For a page after the first, rows are appended to the existing data, and selecttion
			// is set to the old row count so that images load only for the new rows; e.g. 20 old
			// plus 20 new gives loadImage(20, 40).
			if (preAdapter != null && bt.Page.getP() > 1) {
				preBllTopic = preAdapter.getBll();
				if (preBllTopic != null) {
					selecttion = preBllTopic.Topics.size();
					preBllTopic.Topics.addAll(bt.Topics);
					preBllTopic.Page.setIsnextpage(bt.Page.getIsnextpage());
					mListView.setFooterViewVisible(bt.Page.getIsnextpage());
					preAdapter.notifyDataSetChanged();
				}
			} else if (preAdapter == null || ((BllTopic) preAdapter.getBll()).Topics.size() == 0
					|| bt.Topics.size() > 0) {
				// When an adapter is being replaced, the first visible row is remembered, so a
				// refresh (cached data, then network data) keeps the user's scroll position.
				int scrollIndex = -1;
				if (preAdapter != null) {
					scrollIndex = mListView.getFirstVisiblePosition();
					CCache.Remove(CacheNEWS.getAdapterKey(mMenuId));
				}
				// In the first menu of SJNEWS_MENU_ID, the first topic is moved to the "FOCUS"
				// cache entry and removed, so the list shows one row fewer than was fetched.
				if (bt.Topics.size() > 0 && mMenuId == CacheNEWS.SJNEWS_MENU_ID[0]) { // 如果是第一个分类,即首页分类,判断是否带焦点新闻
					CCache.Add("FOCUS", bt.Topics.get(0));
					bt.Topics.remove(0);
				}
				preAdapter = new TopicListAdapter(Act, bt, 400, 100);
				if (((NewsCenterAct) Act).checkAdapter(mMenuId)) {
					((NewsCenterAct) Act).mListAdapter = preAdapter;
					// The load-more footer stays visible when there is a next page or the list is
					// empty.
					mListView.setAdapter(preAdapter, bt.Page.getIsnextpage() || bt.Topics.size() == 0);
					if (scrollIndex > 0) {
						mListView.setSelection(scrollIndex);
					}
				}
				CCache.Add(CacheNEWS.getAdapterKey(mMenuId), preAdapter);
			}
			// Image loading runs only when the LOAD_IMG setting reads false.
			if (preAdapter != null && !BllData.getSetVal(Act, BllData.LOAD_IMG)) {
				preAdapter.loadImage(selecttion, ((BllTopic) preAdapter.getBll()).Topics.size());
			}
		}
		// Runs even for a null or empty result, so the footer's spinner always stops.
		mListView.mFooterView.hideRotateIcon();
		// In keyword mode the listener receives the search page, or null if nothing was fetched;
		// in menu mode it receives the boxed menu id.
		if (mOnFinishedListener != null)
			if (mKeyWord != null)
				mOnFinishedListener.finish(mBllTopic == null ? null : mBllTopic.Page);
			else
				mOnFinishedListener.finish(new Integer(mMenuId));
	}

	@Override
	protected void onPostExecute(String result) {
		updateUI(mBllTopic);
	}

	@Override
	protected String doInBackground(String... params) {
		if (mKeyWord == null) {
			// If the caller asked to read the file first, or the result is null, empty or came
			// from a file, it is published at once and then fetched again with reading off and
			// writing on.
			mBllTopic = GetTopics(mMenuId, mPage, mIsReadFile, mIsWriteFile);
			if (mIsReadFile || mBllTopic == null || mBllTopic.isEmpty() || mBllTopic.mReadFile) {
				// 先显示已读到的数据,再从网络重新获取
				publishProgress(mBllTopic);
				mBllTopic = GetTopics(mMenuId, mPage, false, true);
			}
		} else
			mBllTopic = GetTopics(mMenuId, mKeyWord, mPage);

		// The record holds ids wrapped in "|" delimiters, so id 15 matches "|15|" but not "|150|".
		if (mBllTopic != null && mBllTopic.Topics != null && mBllTopic.Topics.size() > 0) {
			SharedPreferences set = Act.getSharedPreferences("solrano_sjdq_shortcut1", Context.MODE_PRIVATE);
			String record = set.getString("solrano.record", "");
			for (Topic tp : mBllTopic.Topics) {
				String str = "|" + tp.getTopicid() + "|";
				if (record.indexOf(str) != -1) {
					tp.setVisited();
				}
			}
		}
		// The return value is unused; onPostExecute reads the result from mBllTopic.
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		updateUI((BllTopic) values[0]);
	}

	public BllTopic GetTopics(int menuid, CPage page, boolean isReadFile, boolean isWriteFile) {
		return BllTopic.GetTopic(Act, menuid, page, isReadFile, isWriteFile);
	}

	public BllTopic GetTopics(int menuid, String kw, CPage page) {
		// Also sets mKeyWord, which switches the finished listener to receiving a page instead of
		// the menu id.
		mKeyWord = kw;
		return BllTopic.GetTopic(Act, kw, page);
	}

	/**
	 * Returns this so the call can be chained before execute.
	 */
	public Task setOnFinishedListener(OnFinishedListener onFinishedListener) {
		mOnFinishedListener = onFinishedListener;
		return this;
	}

	public OnFinishedListener getOnFinishedListener() {
		return mOnFinishedListener;
	}

}
