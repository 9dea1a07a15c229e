/*
 * Shows the user's saved favorite topics, read from a serialized list at PathConfig.COLLECT_PATH,
 * and lets the user open one, delete one or all through a long-press dialog, or toggle an edit
 * mode that shows a delete button on each row. The list is loaded in initData and loaded again in
 * every onResume, changed in memory by the click handlers, and written back to the same path in
 * onStop. FavoriteAdapter reads the activity's mFavoriteList and mIsEdit directly, so each change
 * to either is followed by notifyDataSetChanged. A skin change restyles the title bar and list,
 * then refreshes the adapter so row text colors follow.
 */
package solrano.sjdq;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import solrano.config.PathConfig;
import solrano.object.sjnews.Topic;
import solrano.sjdq.coustom.view.ItemHintMoreView;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.SimpleDialog;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.sjnews.TopicContentAct;
import solrano.utils.ObjectIO;
import solrano.utils.StringUtils;

/**
 * 查看收藏页面
 */
public class FavoriteAct extends BaseActivity {
    private TitleBarC mTitleBar;

    /**
     * getCount treats a null list as zero rows, so a null value shows the empty view instead of
     * rows.
     */
    private ArrayList<Topic> mFavoriteList;
    private ListViewLM mListView;
    private FavoriteAdapter mAdapter;

    /**
     * Read by the adapter on every bind to show or hide each row's delete button.
     */
    boolean mIsEdit; // 是否处于编辑状态
    /**
     * Holds the list position captured at long-press time, because inside the dialog callback the
     * position parameter is the dialog row, not the favorite.
     */
    private int mSelIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_act);
        initView();
        initData();
    }
    
    private void initView() {
        mTitleBar = (TitleBarC) findViewById(R.id.titlebarc);
        mTitleBar.setText("", "我的收藏", "管理");
        mTitleBar.mButtonLeft.setText(StringUtils.decodeDrawable(FavoriteAct.this, R.drawable.bg_btn_return));

        mListView = (ListViewLM) findViewById(R.id.listview_with_loadmore);
        // This view is shown in place of the list whenever the adapter reports zero rows.
        mListView.setEmptyView(findViewById(R.id.ItemText));
        registerForContextMenu(mListView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Loaded here so the adapter built below has data for its first layout; onResume loads the
        // list again right after.
        mFavoriteList = (ArrayList<Topic>) ObjectIO.ReadFile(PathConfig.COLLECT_PATH);
        mTitleBar.mButtonLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new FavoriteAdapter();
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent intent = new Intent(mSelfAct,TopicContentAct.class);
                Bundle bundle = new Bundle();
                // The clicked position is used directly as the list index, and the whole Topic
                // object travels to TopicContentAct as a Serializable extra under "TOPIC".
                Topic topic = mFavoriteList.get(index);
                bundle.putSerializable("TOPIC", topic);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mSelIndex = position;
                new SimpleDialog(mSelfAct).setTABState(false, false).setItems(new String[] { "删除此条收藏", "删除全部收藏" },
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Dialog row 0 removes only the long-pressed favorite at
                                // mSelIndex, and row 1 empties the list; either change stays in
                                // memory until onStop saves it.
                                switch (position) {
                                    case 0:
                                        mFavoriteList.remove(mSelIndex);
                                        break;
                                    case 1:
                                        mFavoriteList.clear();
                                        break;
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                        }).show();
                // Returning true marks the long press as handled by this listener.
                return true;
            }
        });

        mTitleBar.mButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips the mode; for example, the first press sets the label to 完成 and
                // the refresh makes every rebound row show its delete button, and a second press
                // restores 管理 and hides them.
                mIsEdit = !mIsEdit;
                mTitleBar.mButtonRight.setText(mIsEdit ? "完成" : "管理");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the in-memory list with the file's contents on every resume; edits made here
        // survive because onStop saved them before the screen was left.
        mFavoriteList = (ArrayList<Topic>) ObjectIO.ReadFile(PathConfig.COLLECT_PATH);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the current list, including any deletions, back to the same path that onResume
        // reads.
        ObjectIO.saveFile(mFavoriteList, PathConfig.COLLECT_PATH);
    }

    @Override
    protected boolean isFilingBack() {
        return true;
    }

    class FavoriteAdapter extends BaseAdapter {
        /**
         * Skin flag cached for getView; it is read at construction and read again on every
         * notifyDataSetChanged.
         */
        private boolean mSkinMode = DQApp.getContext().isLight();

        View.OnClickListener mClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row position written in getView; for example, with three rows,
                // deleting row 1 removes index 1, and the refresh rebinds the old row 2 as row 1
                // with the new tag 1.
                Object obj = v.getTag();
                if (obj != null && obj instanceof Integer) {
                    int index = (Integer) obj;
                    mFavoriteList.remove(index);
                    notifyDataSetChanged();
                }
            }
        };

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The list rebinds its rows in a later layout pass rather than inside the super call,
            // so rows see the skin value read here.
            mSkinMode = DQApp.getContext().isLight();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mFavoriteList == null ? 0 : mFavoriteList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFavoriteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they shift when an earlier favorite is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHintMoreView info;
            // A row is styled when first built; its text color is set on every bind, so recycled
            // rows follow a skin change.
            if (convertView == null) {
                // Only a fresh row gets the hidden second icon, the delete button's background and
                // listener, and the bookmark icon; recycled rows keep these settings.
                info = new ItemHintMoreView(mSelfAct);
                info.mIconB.setVisibility(View.GONE);
                info.mInfoB.setBackgroundResource(R.drawable.del_btn1);
                info.mInfoB.setText("");
                info.mInfoB.setOnClickListener(mClick);

                info.mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                info.mIcon.setImageResource(R.drawable.item_bookmark);
            } else {
                info = (ItemHintMoreView) convertView;
            }

            // 字体颜色
            if (mSkinMode)
                info.mInfo.setTextColor(mSelfAct.getResources().getColor(R.color.primaryColor));
            else
                info.mInfo.setTextColor(mSelfAct.getResources().getColor(R.color.primaryColorn));

            // 删除按钮记录所在位置
            info.mInfoB.setTag(position);
            // Visibility is reapplied on every bind so recycled rows follow the current edit mode.
            info.mInfoB.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);

            // Row text is the topic title at this position.
            info.mInfo.setText(mFavoriteList.get(position).getTitle());
            return info;
        }
    }

    @Override
    public void onSkinChange(boolean skinNow) {
        super.onSkinChange(skinNow);
        Resources r = getResources();
        // The root layout's background is switched together with the title bar so the whole screen
        // matches the skin.
        View view = findViewById(R.id.all_act_main);
        if (skinNow) {
            view.setBackgroundResource(R.color.background);
            mTitleBar.mBackGround.setBackgroundResource(R.drawable.title_bg);
            // 标题文字
            mTitleBar.mTextViewCenter.setTextColor(r.getColor(R.color.titleColor));
            mTitleBar.mButtonLeft.setText(StringUtils.decodeDrawable(FavoriteAct.this, R.drawable.bg_btn_return));

            mTitleBar.mButtonRight.setTextColor(r.getColor(R.color.titleColor));
            mTitleBar.mButtonRight.setBackgroundResource(R.drawable.bg_btn_fresh);
            mListView.setDivider(r.getDrawable(R.color.dividerColor));
        } else {
            view.setBackgroundResource(R.color.backgroundn);
            mTitleBar.mBackGround.setBackgroundResource(R.drawable.title_bgn);
            mTitleBar.mTextViewCenter.setTextColor(r.getColor(R.color.titleColorn));
            mTitleBar.mButtonLeft.setText(StringUtils.decodeDrawable(FavoriteAct.this, R.drawable.bg_btn_returnn));
            
            mTitleBar.mButtonRight.setTextColor(r.getColor(R.color.titleColorn));
            mTitleBar.mButtonRight.setBackgroundResource(R.drawable.bg_btn_freshn);
            mListView.setDivider(r.getDrawable(R.color.dividerColorn));
        }
        // setDivider takes its height from the drawable, and a color drawable reports no height of
        // its own, so the divider height is set back to 1 afterward.
        mListView.setDividerHeight(1);
        // The refresh makes the adapter read the skin flag again and recolor row text.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
