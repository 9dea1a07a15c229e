/*
 * Fetches one page of replies for a topic and shows them in the screen's load-more list. The first
 * page creates a ReplyListAdapter and stores it in CCache. Later pages are fetched when the footer
 * is clicked. They are appended to the cached adapter's BllReply, and the list scrolls to the
 * first new row. The cached adapter and its page object are the state shared between successive
 * tasks.
 */
package solrano.task.sjnews;

import android.app.Activity;
import android.view.View;

import solrano.bll.sjnews.BllReply;
import solrano.object.CPage;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.sjnews.adapter.CacheNEWS;
import solrano.sjdq.sjnews.adapter.ReplyListAdapter;
import solrano.task.Task;
import solrano.utils.CCache;

/**
 * 评论列表显示后台线程
 */
public class ReplyShowTask extends Task {
	private ListViewLM mListView;
	private BllReply mBllReply;
	private int mTopicId;
	private CPage mPage;

	public ReplyShowTask(Activity act, int topicId, CPage page) {
		super(act);

		mTopicId = topicId;
		mPage = page;
		// Requires the host Activity to contain listview_with_loadmore; each new task registers
		// the footer listener again.
		mListView = (ListViewLM) Act.findViewById(R.id.listview_with_loadmore);
		mListView.setOnNextPageClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next page is taken from the cached BllReply's Page, so the cache must
				// already hold the previous result.
				new ReplyShowTask(Act, mTopicId, CacheNEWS.getReplyListBllReply().Page).execute();
			}
		});
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (mBllReply != null) {
			ReplyListAdapter preAdapter = CacheNEWS.getReplyListAdapter();
			if (preAdapter != null) {
				BllReply preBllReply = preAdapter.mBllReply;
				if (preBllReply != null) {
					// 已经存在，则添加到后面
					int selecttion = preBllReply.Replys.size();
					preBllReply.Replys.addAll(mBllReply.Replys);
					// 同步page
					preBllReply.Page.setIsnextpage(mBllReply.Page.getIsnextpage());
					mListView.setFooterViewVisible(mBllReply.Page.getIsnextpage());
					preAdapter.notifyDataSetChanged();
					mListView.setSelection(selecttion);
				}
			} else {
				ReplyListAdapter adapter = new ReplyListAdapter(Act, mBllReply);
				mListView.setAdapter(adapter, mBllReply.Page.getIsnextpage());
				// Caching the adapter makes the next task take the append branch.
				CCache.Add(CacheNEWS.getReplyListAdapterKey(), adapter);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		mBllReply = GetReplys(mTopicId, mPage);
		return null;
	}

	public BllReply GetReplys(int topicid, CPage page) {
		return BllReply.GetReply(Act, topicid, page);
	}
}
