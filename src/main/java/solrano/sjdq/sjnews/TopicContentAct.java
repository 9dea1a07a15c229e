/*
 * Shows one news topic as a list of content rows and, after a two-stage 3D flip of the root
 * container, that topic's reply list. The user can also add replies, toggle a saved favorite and
 * share a link. onCreate runs initParam, initView and initData in that order: initView already
 * calls updateTitleView, which reads the fields initParam copies from the intent's Topic, and
 * initData needs the views. Content arrives through TopicContentTask, whose finished listener
 * merges counts and the adapter back into fields. Replies arrive through MyReplyShowTask, which
 * either creates mReplyAdapter or appends to it. Which side is showing is never stored; the click
 * handler, back handling and task callbacks infer it from the visibility of the two lists and the
 * progress view.
 */
package solrano.sjdq.sjnews;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import solrano.bll.BllData;
import solrano.bll.sjnews.Bll;
import solrano.bll.sjnews.BllContent;
import solrano.bll.sjnews.BllReply;
import solrano.config.PathConfig;
import solrano.object.BaseContent;
import solrano.object.CPage;
import solrano.object.CUser;
import solrano.object.Initer;
import solrano.object.OnFinishedListener;
import solrano.object.sjnews.Reply;
import solrano.object.sjnews.Topic;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.WebViewAct;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.InputComD;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.sjnews.adapter.CacheNEWS;
import solrano.sjdq.sjnews.adapter.ReplyListAdapter;
import solrano.sjdq.sjnews.adapter.TopicContentAdapter;
import solrano.task.BaseTask;
import solrano.task.sjnews.TopicContentTask;
import solrano.utils.CCache;
import solrano.utils.CMessage;
import solrano.utils.ObjectIO;
import solrano.utils.Rotate3dAnimation;
import solrano.utils.StringUtils;
import solrano.utils.TranslateAnimationUtil;
import solrano.utils.Util;

public class TopicContentAct extends BaseActivity implements Initer {
	
    // UI controls

	private View mHeadView;
    private TextView mTitleText;
    private TextView mTimeText;
    
    private ListViewLM mListViewWithLoadMore;
    private ListViewLM mReplyListView;
    
    private FrameLayout mContainer;
    private BackProgress mProgress;
    
    private LinearLayout mRootContainer;
    private LinearLayout mContentContainer;
    
    private TitleBarC mTitleBarC;
    private InputComD mInputComD;

	// Adapters
	private TopicContentAdapter mContentAdapter;
	private ReplyListAdapter mReplyAdapter;
    // 数据.
	private ArrayList<Topic> mFavoriteTopics;
    private Topic mTopic;

	private int replyCount;
	/**
	 * A value of 1 disables writing replies and selects the second share address. It comes from
	 * the "bible" extra, or from the topic's ztid when that extra is missing or 0.
	 */
	private int isBible;
	private int readCount;
	private String title;
	private String writeTime;

	private Animation mTopBarShowAnim = TranslateAnimationUtil.getTopShowAnim();
	private Animation mTopBarHideAnim = TranslateAnimationUtil.getTopHideAnim();
	private Animation mBotmBarShowAnim = TranslateAnimationUtil.getBottomShowAnim();
	private Animation mBotmBarHideAnim = TranslateAnimationUtil.getBottomHideAnim();
	/**
	 * isFullScreen records whether setFullScreen last hid the bars. isFullValid is set by
	 * dispatchTouchEvent after a drag and makes the next setFullScreen call do nothing but clear
	 * it.
	 */
	private boolean isFullScreen = false;
	boolean isFullValid;
    /**
     * 参数初始化
     */
    private void initParam(){
    	Intent intent = this.getIntent();
    	getParam(intent);
    }
     
    void getParam(Intent intent){
    	// The intent must carry a Topic under "TOPIC"; getExtras() returns null for an intent with
    	// no extras at all.
    	mTopic = (Topic)intent.getExtras().get("TOPIC");
		isBible = intent.getIntExtra("bible", 0);
		// A missing "bible" extra reads as the default 0, so the topic's own ztid decides;
		// favorites store isBible into ztid so they reopen with the same flag.
		if (isBible == 0) {
			isBible = mTopic.getZtid();
		}
		title = mTopic.getTitle();
		replyCount = mTopic.getRlycount();
		readCount = mTopic.getReadcount();
		writeTime = mTopic.getWritetime();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getParam(intent);
		// Dropping the old adapter makes the next reply-button press fetch replies for the new
		// topic instead of flipping to the previous topic's list.
		mReplyAdapter = null;
		updateTitleView();
		initData();
	}

	/**
	 * 列表项点击
	 */
	AdapterView.OnItemClickListener mItemClick =new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			if (mContentAdapter == null || mContentAdapter.getBll() == null)
				return;
			// Row 0 of the list is the header view added in initView, so list position 1 maps to
			// Contents index 0 and a tap on the header becomes -1 and is ignored.
			position = position - 1;
			BllContent mBllContent = (BllContent) mContentAdapter.getBll();

			if (mBllContent == null || position < 0 || mBllContent.Contents.size() <= position) {
				return;
			}

	         BaseContent cont = (BaseContent) mBllContent.Contents.get(position);
	         
	         // A tap on the row for the topic already open only scrolls back to the top.
	         if(cont.getId() == mTopic.getId()){
		          mListViewWithLoadMore.setSelection(0);
			 }else if(cont.isAd()){
		          // getUrl() must be non-null because trim() runs before the emptiness check;
		          // "tel" addresses go to the system dialer, all others to WebViewAct.
		          String url = cont.getUrl().trim();
		          if (!TextUtils.isEmpty(url)) {
		        	  if(url.startsWith("tel")){
		        		  Uri uri = Uri.parse(url);
		        		  Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		        		  TopicContentAct.this.startActivity(intent);
		        	  }else
		        		  WebViewAct.loadUrl(mSelfAct, url);
		          }
			 }else if (cont.getId() != 0) {
				 // Only id and title are set, so the child screen starts with whatever counts and
				 // time this bare Topic holds until its own content task reports back.
				 Topic tp = new Topic();
				 tp.setTopicid(cont.getId());
				 tp.setTitle(cont.getContent());
				 // 跳转到新闻内容页面.
				 Intent intent = new Intent(TopicContentAct.this, TopicContentAct.class);
				 Bundle b = new Bundle();
				 b.putSerializable("TOPIC", tp);
				 intent.putExtras(b);
				 // onActivityResult finishes this screen whenever a child returns RESULT_OK, and
				 // both back and the left button return RESULT_OK, so leaving a nested topic
				 // unwinds the whole chain.
				 startActivityForResult(intent, REQUEST_CODE_CLOSE);
			 }
		}
	};


	OnFinishedListener eyeOnFinishedListener = new OnFinishedListener() {
	     @Override
	     public void finish(Object... objects) {
		      // The task reports [reply count, read count, write time, adapter]; counts keep the
		      // larger value, so an intent count of 12 against a reported 10 stays 12, and an
		      // empty time keeps the old one.
		      replyCount = Math.max(((Integer) objects[0]).intValue(), replyCount);
		      readCount = Math.max(((Integer) objects[1]).intValue(), readCount);
		      writeTime = TextUtils.isEmpty(((String) objects[2]))?writeTime: ((String) objects[2]);
		      // 变更数据.
		      mContentAdapter =  (TopicContentAdapter)objects[3];
		      updateTitleView();
	     }
	};
	
	/**
	 * 按键监听.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){

			case R.id.titlebar_c_b:
				// Replies are fetched only on the first flip after creation or a new intent; later
				// flips reuse the loaded list.
				if (mReplyAdapter == null) {
					new MyReplyShowTask(TopicContentAct.this, mTopic.getTopicid(), null);
				}
				applyRotation(0);
				break;
			case R.id.titlebar_c_a:
				// On the content side (its list or progress visible) the left button closes the
				// screen, on the reply side it flips back.
				if (mListViewWithLoadMore.getVisibility() == View.VISIBLE || mProgress.getVisibility() == View.VISIBLE) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					applyRotation(1);
				}
				break;
			case R.id.inputcom_send_b:
				// postReply reads the text and face before the panel is hidden; the editor is
				// cleared only when the server accepts the reply.
				postReply();
				mInputComD.hideInputPanel();
				mInputComD.setVisibility(View.GONE);
				break;
			case R.id.titlebar_c_bp:
				// Reloads replies from the first page because refreshReply passes no page, which
				// replaces the adapter.
				refreshReply();
				break;

				case R.id.collect: {//收藏
					if (mFavoriteTopics == null) {
						mFavoriteTopics = new ArrayList<Topic>(10);
					}
					// The button's tag holds the topic while it is a favorite; initData sets it on
					// start when the topic is already saved.
					if (v.getTag() == null) {
						// With 21 saved entries, index 19 is dropped before the new one is
						// inserted at the front, so the list stays at 21.
						if (mFavoriteTopics.size() > 20) {
							mFavoriteTopics.remove(19);
						}
						mTopic.setZtid(isBible);
						mFavoriteTopics.add(0, mTopic);
						v.setTag(mTopic);
						// The filled icon appears only if saving succeeds, while the toast is
						// shown either way.
						if (ObjectIO.saveFile(mFavoriteTopics, PathConfig.COLLECT_PATH)) {
							v.setBackgroundResource(R.drawable.btn_collect_02);
						}
						Toast.makeText(mSelfAct, "收藏成功",
								1000).show();
					} else {
						// Removal matches by topicid through getIndexFromFavorite, so a favorite
						// saved from another Topic instance with the same id is still found.
						int index = getIndexFromFavorite(mTopic);
						if (index != -1) {
							mFavoriteTopics.remove(index);
							ObjectIO.saveFile(mFavoriteTopics, PathConfig.COLLECT_PATH);
						}
						v.setBackgroundResource(R.drawable.btn_collect);
						v.setTag(null);
						Toast.makeText(mSelfAct, "删除收藏",
								1000).show();
					}
					break;
				}
				case R.id.write: { // 写评论
					if (isBible == 1) {
						Toast.makeText(mSelfAct, "此文章暂时无法评论 ",
								1000).show();
						break;
					}
					mInputComD.setVisibility(View.VISIBLE);
					break;
				}
				case R.id.share: {
					String txt;
					// The shared text is the title followed by a detail-page address built from
					// the topic id; isBible picks which address.
					if (isBible == 1) {
						txt = title + ","+ "地址:http://bible.portal.example/bible/detail.aspx?bid="+mTopic.getTopicid();
					} else {
						txt = title + ","	+ "地址:http://news.portal.example/detail.aspx?vs=1&textid="+mTopic.getTopicid();
					}
					Intent it = new Intent(Intent.ACTION_SEND);
				  	it.setType("text/plain");
					it.putExtra(Intent.EXTRA_TEXT, txt);
					startActivity(it);
				}
			}
		}
	};
    
    /**
	 * 查询评论
	 */
	private final class MyReplyShowTask extends BaseTask {
		private int mTopicId;
		private BllReply mBllReply;
		private CPage mPage;

		public MyReplyShowTask(Activity act, int topicId, CPage page) {
			super(act);
			this.mTopicId = topicId;
			this.mPage = page;
			this.execute();
		}

		@Override
		public void execute() {
			super.execute();
			// The title bar progress state is cleared while loading; both scroll listeners skip
			// auto-loading while isProgress() is true.
			mTitleBarC.setProgressState(false);
		}

		@Override
		protected String doInBackground(String... args) {
			mBllReply = BllReply.GetReply(Act, mTopicId, mPage);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress state is restored only when the reply list is showing.
			if (mReplyListView.getVisibility() == View.VISIBLE) {
				mTitleBarC.setProgressState(true);
			}
			if (mBllReply == null || mBllReply.Replys.size() <= 0) {
				CMessage.Show(Act, "暂时还没有人评论.");
			} else {

				if (mReplyAdapter != null && mPage != null	&& mPage.getP() > 1 ) {
					// The old size is kept so that after appending, the list lands on the first
					// new reply, for example 20 old replies select row 20.
					int selecttion = mReplyAdapter.mBllReply.Replys.size();
					mReplyAdapter.mBllReply.Replys.addAll(mBllReply.Replys);
					mReplyAdapter.mBllReply.Page.setIsnextpage(mBllReply.Page.getIsnextpage());
					mReplyListView.setFooterViewVisible(mBllReply.Page.getIsnextpage());
					mReplyAdapter.notifyDataSetChanged();
					mReplyListView.setSelection(selecttion);
				} else {
					mReplyAdapter = new ReplyListAdapter(Act, mBllReply);
					mReplyListView.setAdapter(mReplyAdapter, mBllReply.Page.getIsnextpage());
				}
				// The server total replaces the local count; the right button is shown only while
				// the content side is visible.
				if (mBllReply != null && mBllReply.Page.getTotal() > 0) {
					replyCount = mBllReply.Page.getTotal();
					mTitleBarC.mButtonRight.setText(replyCount +"评论");
					if (mListViewWithLoadMore.getVisibility() == View.VISIBLE) {
						mTitleBarC.mButtonRight.setVisibility(View.VISIBLE);
					}
				}
			}
			// Runs for empty results too, so the footer spinner started by a next-page request
			// never stays on.
			mReplyListView.mFooterView.hideRotateIcon();

		}
	}

	/**
	 * Listens to the first half of the flip; mIndex 0 means go to replies, any other value means
	 * go back to content.
	 */
	private final class ShowNextViewListener implements Animation.AnimationListener {
		private final int mIndex;

		private ShowNextViewListener(int index) {
			mIndex = index;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting delays the swap until the current frame finishes, when the container is
			// turned edge-on at 90 degrees and the swap cannot be seen.
			mRootContainer.post(new SwapView(mIndex));
			if(mIndex == 0){
				// Showing replies also opens the input bar so a reply can be written straight
				// away.
				mInputComD.setVisibility(View.VISIBLE);
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Swaps the visible list and the title bar mode, then plays the second half of the flip from
	 * -90 back to 0 degrees.
	 */
	private final class SwapView implements Runnable {
		private final int mIndex;

		public SwapView(int index) {
			mIndex = index;
		}

		public void run() {

			final float centerX = mRootContainer.getWidth() / 2.0f;
			final float centerY = mRootContainer.getHeight() / 2.0f;

			Rotate3dAnimation rotation;

			if (mIndex == 0) {
				mListViewWithLoadMore.setVisibility(View.GONE);
				mReplyListView.setVisibility(View.VISIBLE);
				mTitleBarC.setText("", "查看评论", "");
				mTitleBarC.showProgressButton();
			} else {
				mListViewWithLoadMore.setVisibility(View.VISIBLE);
				mReplyListView.setVisibility(View.GONE);
				if (replyCount == 0) {
					mTitleBarC.setText("", "", null);
				} else {
					mTitleBarC.setText("", "", "" + replyCount + "评论");
				}
				mTitleBarC.showNormal();
			}

			// Together with the 0 to 90 rotation in applyRotation this makes one turn, slowing
			// down at the end to mirror the accelerating first half.
			rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 0.0f, true);
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			mRootContainer.startAnimation(rotation);
		}
	}

	/**
	 * onActivityResult ignores the request code, so any child started for a result can close this
	 * screen.
	 */
	static final int REQUEST_CODE_CLOSE = 999;
	public void initView() {

		mTitleBarC = (TitleBarC)this.findViewById(R.id.titlebarc);
		mTitleBarC.mButtonLeft.setOnClickListener(clickListener);
		mTitleBarC.mButtonRight.setOnClickListener(clickListener);
		mTitleBarC.mProgressButton.setOnClickListener(clickListener);

		mHeadView = this.getLayoutInflater().inflate(R.layout.topic_content3_title,null);
		mTitleText = (TextView) mHeadView.findViewById(R.id.content_title);
		mTimeText = (TextView) mHeadView.findViewById(R.id.write_time);
		// Needs mTitleBarC and both header text views assigned above, otherwise it dereferences
		// unset fields.
		updateTitleView();
		
		mContainer = (FrameLayout) findViewById(R.id.topiccontent_bottom);
		// The reply input bar is created in code and stays hidden until "write" is pressed or the
		// reply side is shown.
		mInputComD = new InputComD(this);
		mInputComD.setVisibility(View.GONE);
		mInputComD.mSend.setOnClickListener(clickListener);
		mContainer.addView(mInputComD);
		findViewById(R.id.collect).setOnClickListener(clickListener);
		findViewById(R.id.write).setOnClickListener(clickListener);
		findViewById(R.id.share).setOnClickListener(clickListener);

		mListViewWithLoadMore = (ListViewLM)findViewById(R.id.listview_with_loadmore);
		mListViewWithLoadMore.addHeaderView(mHeadView);
		mListViewWithLoadMore.setOnItemClickListener(mItemClick);
		mListViewWithLoadMore.setOnScrollListener(mOnContentScrollListener);

		mReplyListView = (ListViewLM)findViewById(R.id.reply_list);
		// Next page loads from the adapter's own page object; taps before the first reply load do
		// nothing.
		mReplyListView.setOnNextPageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mReplyAdapter != null) {
					mReplyListView.mFooterView.showRotateIcon();
					new MyReplyShowTask(TopicContentAct.this, mTopic.getTopicid(),mReplyAdapter.mBllReply.Page);
				}
			}
		});
		mReplyListView.setOnScrollListener(mOnReplyScrollListener);
		
		mProgress = (BackProgress) findViewById(R.id.back_progress);

		mRootContainer = (LinearLayout) findViewById(R.id.root_container);
		mContentContainer = (LinearLayout) findViewById(R.id.content_container);
		// Keeps the container's drawing cache alive across the rotation animations that run on it.
		mRootContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		
	}

	public void updateTitleView(){
		// With no replies the right label is null; otherwise it reads as the count, e.g. "5评论",
		// and the button is made visible.
		if (replyCount == 0) {
			mTitleBarC.setText("", "", null);
		} else {
			mTitleBarC.setText("", "", replyCount + "评论");
			mTitleBarC.mButtonRight.setVisibility(View.VISIBLE);
		}
		mTitleBarC.mButtonLeft.setText(StringUtils.decodeDrawable(this, R.drawable.bg_btn_return));
		mTitleText.setText(title);
		// A null write time shows as empty, followed by the read count.
		mTimeText.setText((writeTime == null ? "" : writeTime) + " 阅读 : " + readCount);
	}
	
	@Override
	public void initData() {
		// Content loading starts first; the favorite state below is read from disk on every call,
		// so a new intent also sees the latest saved list.
		this.execTopicContentTask(new CPage(100));
		mFavoriteTopics = (ArrayList<Topic>) ObjectIO.ReadFile(PathConfig.COLLECT_PATH);
		// Only marks the button when the topic is found; the tag is not cleared when it is
		// missing.
		if (getIndexFromFavorite(mTopic) != -1) {
			View v = findViewById(R.id.collect);
			v.setBackgroundResource(R.drawable.btn_collect_02);
			v.setTag(mTopic);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.topic_content3);
		initParam();
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The shared content adapter is looked up in CacheNEWS and redrawn on return, if one is
		// cached.
		TopicContentAdapter adapter = CacheNEWS.getTopicContentAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * First half of the flip: turns the root container 0 to 90 degrees while speeding up, then
	 * ShowNextViewListener swaps the view for the second half.
	 */
	private void applyRotation(int position) {

		final float centerX = mRootContainer.getWidth() / 2.0f;
		final float centerY = mRootContainer.getHeight() / 2.0f;

		Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX,
				centerY, 0.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new ShowNextViewListener(position));

		mRootContainer.startAnimation(rotation);
	}
	 @Override
	 protected void onDestroy() {
	 	super.onDestroy();
	 	// Drops the cache entry that onResume and the content scroll listener read through
	 	// CacheNEWS.
	 	CCache.Remove(CacheNEWS.getTopicContentAdapterKey());
	 }
	 
     /** 键盘按下. */
     public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled here; backEvent always returns true, so that
        // press never reaches the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        	if (backEvent()) {
        		return true;
			}
        return super.onKeyDown(keyCode, event);
     }

     /** 是否允许滑动关闭 */
	 protected boolean isFilingBack(){return false;}
	 /** 判断是否有事件处理！ */
	 protected boolean backEvent(){
		// Reply side (content list and progress both gone) flips back and closes input; otherwise
		// an open input bar is closed; otherwise the screen finishes with RESULT_OK.
		if (mListViewWithLoadMore.getVisibility() == View.GONE && mProgress.getVisibility() == View.GONE) {
			applyRotation(1);
			mInputComD.setVisibility(View.GONE);
		} else if(mInputComD.getVisibility() == View.VISIBLE){
			mInputComD.setVisibility(View.GONE);
		}else{
			setResult(Activity.RESULT_OK);
			finish();
		}
		 return true;
	 }
	 
	  @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // A child topic that closed with RESULT_OK closes this one too, passing RESULT_OK on to
		 // its own parent.
		 if(resultCode == Activity.RESULT_OK){
			 setResult(Activity.RESULT_OK);
			 finish();
		 }
	 }

	// ----------------以下为网络数据请求-----------------------------------------
	public void execTopicContentTask(CPage page) {
		TopicContentTask topicContentTask = new TopicContentTask(this,mTopic, isBible, page);
		// Only this task reports back through eyeOnFinishedListener; the auto-load tasks started
		// on scroll have no listener.
		topicContentTask.setOnFinishedListener(eyeOnFinishedListener);
		topicContentTask.addBackView(mListViewWithLoadMore).addBackProgress(mProgress).execute();
	}
	private AbsListView.OnScrollListener mOnContentScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The LOAD_AUTO setting switches automatic loading on scroll on or off.
			if (BllData.getSetVal(TopicContentAct.this, BllData.LOAD_AUTO)) {
				// 如果所有的项目大于可见的项目。同时最后一个可见的item的index == 取到的所有的items的最后一个的时候，才开始执行更新的操作.
				if( totalItemCount > 2 && (firstVisibleItem + visibleItemCount >= totalItemCount) && (mListViewWithLoadMore.getFooterViewsCount() == 1) && mListViewWithLoadMore.mFooterView.isEnabled() && !mTitleBarC.isProgress()) {
					mListViewWithLoadMore.mFooterView.showRotateIcon();
					// The next page is taken from the content object cached in CacheNEWS, not from
					// a field of this screen.
					CPage page = CacheNEWS.getTopicContentBllContent().Page;
					new TopicContentTask(TopicContentAct.this, mTopic, isBible, page).setIsDialogShow(false).execute();
				}
			}
		}
	};

	private AbsListView.OnScrollListener mOnReplyScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			if (BllData.getSetVal(TopicContentAct.this, BllData.LOAD_AUTO) ) {

				// 如果所有的项目大于可见的项目。同时最后一个可见的item的index == 取到的所有的items的最后一个的时候，才开始执行更新的操作.
				if(totalItemCount > 15 &&  (firstVisibleItem + visibleItemCount >= totalItemCount) && (mReplyListView.getFooterViewsCount() == 1) && mReplyListView.mFooterView.isEnabled() && !mTitleBarC.isProgress()){
					mReplyListView.mFooterView.showRotateIcon();
					new MyReplyShowTask(TopicContentAct.this, mTopic.getTopicid(),mReplyAdapter.mBllReply.Page);
				} 
			}
		}
	};

    public void postReply() {
    	int faceId = mInputComD.getFaceId();
        String content = mInputComD.getContentNoFace();
        // Sends when the text is not blank or a face above 0 is chosen; a face alone with no text
        // is allowed.
        if ((content != null && content.trim().length() > 0)|| faceId > 0) {
			new ReplyTask(this,mTopic.getTopicid(), faceId, content);
        }
    }
    
	/**
	 *回复信息
	 */
    private class ReplyTask extends BaseTask {
        private Bll mBll;
        private String content;
        private int faceId;
        private int topicId;

        public ReplyTask(Activity act, int textId, int faceId, String content) {
            super(act);
            this.topicId = textId;
			this.faceId = faceId;
            this.content = content;
            this.execute();
        }

        protected String doInBackground(String... args) {
        	mBll = reply();
            return "";
        }

		protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A Result of 1 counts as success; any other value leaves the input text as it was.
            if (mBll.Result.Result == 1) {
            	mInputComD.mEditText.setText("");
            	mInputComD.mEditText.clearFocus();
                //刷新评论
            	if (mReplyAdapter != null && mReplyAdapter.mBllReply.Replys.size() > 0) {
            		Reply re = new Reply();
            		CUser user = BllData.GetUser();
            		if (user != null && !TextUtils.isEmpty(user.getNick())) {
            			re.setUsernick(user.getNick());
					}
            		re.setFace(faceId);
					re.setContent(content);
					re.setWritetime(Util.dateFormatHM(System.currentTimeMillis()));
					// The new reply takes the floor above the current top reply, e.g. top floor 37
					// gives 38, and is inserted at index 0.
					re.setFloor(mReplyAdapter.mBllReply.Replys.get(0).getFloor() + 1);
					mReplyAdapter.mBllReply.Replys.add(0, re);
					mReplyAdapter.notifyDataSetChanged();
					replyCount++;
					mTitleBarC.setText("", "", replyCount + "评论");  
            	} else {
					// With no loaded replies to insert into, the whole list is fetched again.
					refreshReply();
				}
           
            }
        }

		public Bll reply() {
			// A faceId of -1 is sent as an empty face string; any other value is sent as its
			// decimal text.
			return (faceId == -1) ? Bll.AddReply(Act, topicId, "", content): Bll.AddReply(Act, topicId, faceId + "", content);
		}
    }

    public void refreshReply() {
    	new MyReplyShowTask(TopicContentAct.this, mTopic.getTopicid(), null);
    }

	/**
	 * Linear search by topicid that returns the first match, or -1 for a null list, an empty list
	 * or no match.
	 */
	private int getIndexFromFavorite(Topic tp) {
		if (mFavoriteTopics == null || mFavoriteTopics.size() <= 0) {
			return -1;
		}
		int size = mFavoriteTopics.size();
		Topic temp;
		for (int i = 0; i < size; i++) {
			temp = mFavoriteTopics.get(i);
			if (temp.getTopicid() == tp.getTopicid()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The down position is the reference for both the drag check and the swipe-back check
			// on release.
			mLastX = (int) ev.getX();
			mLastY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			int disX = (int) (ev.getX() - mLastX), disY = (int) (ev.getY() - mLastY);
			int tmp = ViewConfiguration.get(this).getScaledDoubleTapSlop();
			// Movement beyond the double-tap slop counts as a drag, so the tap that may follow
			// does not toggle full screen.
			if(Math.abs(disX) > tmp || Math.abs(disY) > tmp){
				isFullValid = true;
			}
			// Swipe right to go back: down at (50, 300) and up at (300, 330) on a 1920-pixel-high
			// screen gives disX 250 and disY 30 from the top half, so backEvent runs.
			if (Math.abs(disY) < 70 && (disX > 200) && mLastY < getResources().getDisplayMetrics().heightPixels / 2) {
				backEvent();
			}
			break;
		default:
		}
		// The event is always passed on, so lists still scroll during a swipe that also triggers
		// back.
		return super.dispatchTouchEvent(ev);
	}

	public void setFullScreen() {
    	if(isFullValid){
    		isFullValid = false;
    		return;
		}
		// Toggles only on the content side; each branch starts the bar animations and then sets
		// visibility.
		if (mContentContainer.getVisibility() == View.VISIBLE) {
			if (isFullScreen) {
				isFullScreen = false;
				mTitleBarC.startAnimation(mTopBarShowAnim);
				mContainer.startAnimation(mBotmBarShowAnim);
				mTitleBarC.setVisibility(View.VISIBLE);
				mContainer.setVisibility(View.VISIBLE);
			} else {
				isFullScreen = true;
				mTitleBarC.startAnimation(mTopBarHideAnim);
				mContainer.startAnimation(mBotmBarHideAnim);
				mTitleBarC.setVisibility(View.GONE);
				mContainer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSkinChange(boolean mIsDayTheme) {
		super.onSkinChange(mIsDayTheme);
		mInputComD.changeSkin(mIsDayTheme);
		Resources res = getResources();
		if(mIsDayTheme) {
			mRootContainer.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.bg_btn_return);
			mTitleBarC.mButtonRight.setTextColor(res.getColor(R.color.titleColor));
			mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_btn_fresh);
			mTitleBarC.setFreshResource(R.drawable.fresh);
			mTitleText.setTextColor(res.getColor(R.color.primaryColor));
			mTimeText.setTextColor(res.getColor(R.color.secondaryColor));
			findViewById(R.id.write).setBackgroundResource(R.drawable.btn_write);
			findViewById(R.id.share).setBackgroundResource(R.drawable.btn_share);
			Drawable draw = res.getDrawable(R.color.dividerColor);
			mListViewWithLoadMore.setDivider(draw);
			mReplyListView.setDivider(draw);
			mListViewWithLoadMore.setSelector(R.drawable.item_list_selector);
			mReplyListView.setSelector(R.drawable.item_list_selector);
			mHeadView.setBackgroundColor(0xffd4d0c8);
			findViewById(R.id.bottom_menu).setBackgroundResource(R.drawable.bg_writebar);
		} else {
			mRootContainer.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.bg_btn_returnn);
			mTitleBarC.mButtonRight.setTextColor(res.getColor(R.color.secondaryColorn));
			mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_btn_freshn);
			mTitleBarC.setFreshResource(R.drawable.freshn);
			mTitleText.setTextColor(res.getColor(R.color.primaryColorn));
			mTimeText.setTextColor(res.getColor(R.color.secondaryColorn));
			findViewById(R.id.write).setBackgroundResource(R.drawable.btn_writen);
			findViewById(R.id.share).setBackgroundResource(R.drawable.btn_sharen);

			Drawable draw = res.getDrawable(R.color.dividerColorn);
			mListViewWithLoadMore.setDivider(draw);
			mReplyListView.setDivider(draw);
			mListViewWithLoadMore.setSelector(R.drawable.item_list_selectorn);
			mReplyListView.setSelector(R.drawable.item_list_selectorn);
			mHeadView.setBackgroundColor(0xff262b2f);
			findViewById(R.id.bottom_menu).setBackgroundResource(R.drawable.tab_bottom_bgn);
		}
		// setDivider takes its height from the drawable, so both heights are set back to 1 pixel
		// afterwards.
		mListViewWithLoadMore.setDividerHeight(1);
		mReplyListView.setDividerHeight(1);
		// Redraws loaded rows so they pick up the new theme.
		if(mContentAdapter != null){
			mContentAdapter.notifyDataSetChanged();
		}
		if(mReplyAdapter != null){
			mReplyAdapter.notifyDataSetChanged();
		}
	}
}
