/*
 * Lists the topics held by a BllTopic, one ItemHintMoreView6 row per topic, showing the author
 * nick, the title and an optional summary. The row count and each bind read bllTopic.Topics
 * directly, so the list reflects that object's contents at the next refresh. The theme flag is
 * read at construction and on each notifyDataSetChanged, and it chooses between the two color sets
 * for the row's three text views.
 */
package solrano.sjdq.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import solrano.bll.sjnews.BllTopic;
import solrano.object.sjnews.Topic;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ItemHintMoreView6;

/**
 * 文章Adapter
 *
 */
public class PhoneArticleAdapter extends BaseAdapter {
    private Context context;
    public BllTopic bllTopic;
    public int showCategory;

	boolean mSkinMode;

    public PhoneArticleAdapter(Context context, BllTopic bllTopic) {
        this.context = context;
        this.bllTopic = bllTopic;
		mSkinMode = DQApp.getContext().isLight();
    }

	/** 切换主题后刷新 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mSkinMode = DQApp.getContext().isLight();
	}

    @Override
    public int getCount() {
        // A null bllTopic gives an empty list, matching the null guard in getView.
        return bllTopic == null ? 0 : bllTopic.Topics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Topic; a caller that needs the topic must read
        // bllTopic.Topics.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (bllTopic == null) {
            return null;
        }
        
        // A fresh view is created below whenever nothing is recycled. The theme colors are set on
        // every bind, so recycled rows follow a skin change.
        ItemHintMoreView6 holder = ItemHintMoreView6.transForm(context, convertView);
        Topic topic = bllTopic.Topics.get(position);
        if (convertView == null) {
        	holder = new ItemHintMoreView6(context);
        }
        if (!mSkinMode) {
        	Resources res = context.getResources();
        	holder.mInfoLeft.setTextColor(res.getColor(R.color.secondaryColorn));
        	holder.mInfoRight.setTextColor(res.getColor(R.color.primaryColorn));
        	holder.mInfoBottom.setTextColor(res.getColor(R.color.secondaryColorn));
        } else {
        	Resources res = context.getResources();
        	holder.mInfoLeft.setTextColor(res.getColor(R.color.primaryColor));
        	holder.mInfoRight.setTextColor(res.getColor(R.color.secondaryColor));
        	holder.mInfoBottom.setTextColor(res.getColor(R.color.secondaryColor));
        }
        holder.mInfoLeft.setText(topic.getUsernick());
        holder.mInfoRight.setText(topic.getTitle());

        // Each character with code 47 is replaced by the character with code 0. Replacement keeps
        // the length, so only a summary that was already empty hides the bottom line.
        String summary = topic.getSummary().replace((char)47, (char)0);
        if (TextUtils.isEmpty(summary)) {
        	// GONE frees the summary's space. The VISIBLE branch has to restore it because a
        	// recycled row may have been hidden earlier.
        	holder.mInfoBottom.setVisibility(View.GONE);
        } else {
        	holder.mInfoBottom.setVisibility(View.VISIBLE);
        	holder.mInfoBottom.setText(summary);
        }

        // The holder is itself the row view handed back to the list.
        return holder;
    }

}
