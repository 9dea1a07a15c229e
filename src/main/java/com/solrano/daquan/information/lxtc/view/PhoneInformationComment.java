/*
 * Shows the paged comment list for one news item and lets the user post replies that can embed
 * face images. onCreate reads the "newsid" and "relynum" extras, builds faceMap and calls
 * initView, which takes page 1 from the controller's synchronous lookup or requests it
 * asynchronously with UpdateCommentView as the callback. Pull-down reloads page 1 and the bottom
 * footer loads later pages through doGetNextPage, with UpdateNextCommentView as the network
 * fallback. Every path shares commentBeans (the adapter's list), page, relyNum and updateState.
 * UpdateInTimer fires one pull-down two seconds after start, and a successful post
 * (PublishComment, then CommitComment) fires another.
 */
package com.solrano.daquan.information.lxtc.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.trinea.android.common.view.DropDownListView;
import cn.trinea.android.common.view.DropDownListView.OnDropDownListener;

import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.Constants;
import com.solrano.daquan.information.lxtc.bean.BasePageBean;
import com.solrano.daquan.information.lxtc.bean.CommentBean;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationCommentController;
import com.solrano.daquan.information.lxtc.util.PrintAlertUtil;
import com.solrano.daquan.information.lxtc.util.ResMap;
import com.solrano.daquan.information.lxtc.util.StringUtils;
import com.solrano.daquan.information.lxtc.util.TimeUtils;
import com.solrano.daquan.information.lxtc.widget.CommentListAdapter;
import com.solrano.daquan.information.lxtc.widget.MyDialog;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneInformationComment extends BaseView{

	//普通回复beans
	private List<CommentBean> commentBeans = new ArrayList<CommentBean>();
	/**
	 * Holds the most recently loaded page, and onScrollStateChanged also reads it.
	 */
	private List<CommentBean> temps;
	private int newsId;
	//设置底部状态变量
	private int lastItem;
	
	private Button publish;
	private EditText reply;
	private ImageButton faceButton;
	
	private DropDownListView commentList;
	private ImageView mClickToReload;	//点击重新请求
	
	private CommentListAdapter commentAdapter;
	private PhoneInformationCommentController commentController;

	private Intent intent;
	/**
	 * Total reply count from the server, used to work out how many pages exist. It is raised by
	 * one after each successful post and handed back to the caller on exit.
	 */
	private int relyNum;
	
	private ImageButton returnButton;	//返回按钮
	
	/**
	 * 1-based number of the next page the bottom footer will load.
	 */
	private int page = 1;
	private int pageSize = 20;	//请求条数
	
	private MapEntity mapEntity;
	/**
	 * Stays false until page 1 has loaded or the timer has fired. While false, the pull-down and
	 * bottom listeners do nothing. Once set it is never cleared.
	 */
	private boolean updateState = false;
	/**
	 * Maps each face key to a drawable resource id; the adapter and the face grid both read it.
	 */
	private Map<String,Integer> faceMap;
	
	private MyDialog builder;
	private GridView gridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.sjdq_sjzx_comment_page);
			
			// Passes this activity as the listener so that swipes reach onFling.
			mGestureDetector = new GestureDetector(this.getApplicationContext(), this);
			
			intent = getIntent();
			// A missing extra reads as 0. A relynum of 0 skips the startup load.
			newsId = intent.getIntExtra("newsid", 0);//新闻标题ID---公共
			relyNum = intent.getIntExtra("relynum", 0);
			classname = this.getClass().getSimpleName();
			// Must come before initView because the adapter is given faceMap when it is built.
			initFaceMap();
			initView();
		}
		catch(OutOfMemoryError error)
		{
			error.printStackTrace();
			MemoryErrorQuit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initFaceMap() {
		faceMap = new HashMap<String,Integer>();
		// Only the first 26 keys get their own drawable id. Each later key reuses the id of the
		// key 26 places earlier, so key 27 shows the same image as key 1.
		for(int i = 0; i < Constants.FACE_KEY.length; i++){
			if(i < 26){
				faceMap.put(Constants.FACE_KEY[i], initFaceId(i));
			}else{
				faceMap.put(Constants.FACE_KEY[i], faceMap.get(Constants.FACE_KEY[i-26]));
			}
		}
	}
	
	public void initView()
	{
		commentList = (DropDownListView)findViewById(R.id.sjdq_sjzx_comment_ltvw_id);
		mBackProgress = (BackProgress)findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		mClickToReload = (ImageView)findViewById(R.id.sjdq_sjzx_con_whole_click_load_id);
		//设置监听事件
		commentList.setOnScrollListener(this);
		commentList.setDivider(null);
		
		faceButton = (ImageButton)findViewById(R.id.sjdq_sjzx_comment_search_face_btn_id);
		faceButton.setOnClickListener(new FaceOnClickListener());
		
		publish = (Button)findViewById(R.id.sjdq_sjzx_btn_publish_id);
		publish.setOnClickListener(new PublishComment());
		
		reply = (EditText)findViewById(R.id.sjdq_sjzx_comment_search_ed_id);
		returnButton = (ImageButton)findViewById(R.id.sjdq_sjzx_btn_back_id);
		returnButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
				if(version > 5){
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}
			}
		});
		commentController = new PhoneInformationCommentController(this.context);
		commentAdapter = new CommentListAdapter(commentController,commentBeans,context,faceMap);
		// Gives the adapter the input box so it can write into it.
		commentAdapter.setRelyText(reply);
		initListener();
		commentList.setAdapter(commentAdapter);
		commentList.setDropDownStyle(false);
		// With no replies there is nothing to load yet. The footer is switched off and only the
		// timer thread will refresh the list after two seconds.
		if(relyNum == 0){
			//如果relynum为0，则说明没有留言，直接在后台启动线程，如果2s有回复，则更新回复
			commentList.setHasMore(false);
			commentList.onBottomComplete();
			//自动更新后台开启一条线程工作查看有无新评论信息
			new Thread(new UpdateInTimer()).start();
		}
		else{
			//先从缓存中取第一页
			mapEntity = commentController.getCommentListView(newsId, page);
			//首先获取取出来的数据是否为空
			if(mapEntity == null){
				//更新第一页
				//判断有无网络链接
				if(PhoneStateUtil.hasInternet(context)){
					commentList.setDropDownStyle(true);
					showBackProgress();
					// Always asks for page 1; UpdateCommentView will replace the list content.
					commentController.getCommentListView(new UpdateCommentView(), newsId, 1, pageSize);
				}else {
					hideBackProgress();
					clickReload(true);
					ToastHelper.showShortMsg(context, "无网络链接！");
				}
			}
			else{
				//初始化temps，更新回复条数，添加从服务器获取的数据
				temps = (List<CommentBean>)mapEntity.getValue(1);
				// In a page result, index 1 holds the comment list and index 2 the total reply
				// count.
				relyNum = mapEntity.getInt(2);
				if(temps != null){
					for(int i = 0; i < temps.size(); i++){
						commentBeans.add(temps.get(i));
					}
					//假如，从内存中取出来的数据等于pageSize，则不能确保下一页没有数据需要显示，故显示dropdown按钮，直到缓存的数量小于pageSize。
					if(temps.size() < pageSize){
						commentList.onDropDownComplete();
						commentList.setDropDownStyle(false);
						commentList.setHasMore(false);
						commentList.onBottomComplete();
					}else {
						commentList.setDropDownStyle(true);
						commentList.setSecondPositionVisible();
					}
					// Page 1 has been shown, so the footer's next load is page 2.
					page ++ ;
					canUpdate();	//可以更新，则进入新页
					commentAdapter.notifyDataSetChanged();
				}

				//自动更新后台开启一条线程工作查看有无新评论信息
				new Thread(new UpdateInTimer()).start();
			}
		}
	}
	
	/**
	 * Passing true swaps the list for the tap-to-reload image and attaches a fresh ClickReload
	 * listener. Passing false swaps them back.
	 */
	void clickReload(boolean state){
		if(state){
			mClickToReload.setVisibility(View.VISIBLE);
			mClickToReload.setOnClickListener(new ClickReload());
			commentList.setVisibility(View.GONE);
		}else {
			mClickToReload.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
		}
	}

	public void initListener()
	{
		commentList.setOnDropDownListener(new OnDropDownListener() {
			@Override
			public void onDropDown(){
				// Pull-down always reloads page 1 through UpdateCommentView, which clears and
				// refills the list.
				if(updateState){
					if(PhoneStateUtil.hasInternet(context)){
						commentList.setDropDownStyle(true);
						commentController.getCommentListView(new UpdateCommentView(), newsId, 1, pageSize);
					}else {
						ToastHelper.showShortMsg(context, "无网络链接！");
					}
				}
			}
		});
		
		commentList.setOnBottomListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(updateState){
					if(PhoneStateUtil.hasInternet(context)){
						// (relyNum + pageSize - 1) / pageSize is the page count rounded up. For
						// example, 45 replies at 20 per page gives 64 / 20 = 3 pages.
						// doGetNextPage runs before page is increased, so it loads the current
						// value of page.
						if(page < (relyNum + pageSize - 1) / pageSize){
							commentList.setHasMore(true);
							doGetNextPage();
							page ++;
							System.out.println("page:" + page);
						}
						else if(page == (relyNum + pageSize - 1) / pageSize){
							commentList.setHasMore(false);
							doGetNextPage();
							page = 1;
						}else{
							commentList.setHasMore(false);	
							commentList.onBottomComplete();
						}
					}
					else{
						ToastHelper.showShortMsg(context, "无网络链接！");
					}
				}
			}
		});				
	}
	
	/**
	 * Tries the synchronous lookup first. A hit is appended at once and the footer closes here. A
	 * miss goes to the network, and UpdateNextCommentView appends the result later.
	 */
	public void doGetNextPage(){
		//获取评论列表新页
		mapEntity = commentController.getCommentListView(newsId, page);
		//添加新页数据
		if(mapEntity != null){
			temps = (List<CommentBean>)mapEntity.getValue(1);
			//在此页读到的或者更新得到的评论列表不为空时，添加数据，并刷新列表
			if(temps != null){
				//从缓存中取出一页后，显示dropdown按钮
				commentList.setDropDownStyle(true);
				for(int i = 0; i < temps.size(); i++){
					commentBeans.add(temps.get(i));
				}
				commentAdapter.notifyDataSetChanged();
			}
			commentList.onBottomComplete();
		}
		else{
			//进入更新新页
			commentController.getCommentListView(new UpdateNextCommentView(), newsId, page, pageSize);		
		}
	}
	
	//当进入列表第一页即数据成功读取前不能进行更新
	public void canUpdate(){
		// Only flips the flag from false to true; there is no path back to false.
		if(!updateState){
			updateState = true;
		}
	}
	
	class UpdateCommentView extends BaseController.CommonUpdateViewAsyncCallback<MapEntity>{
		public void onPostExecute(MapEntity result) {
			//第一次加载数据显示为空时，隐藏列表
			View noCommentView = findViewById(R.id.sjdq_zxxq_zxpl_myhf_id);
			// An empty first load shows the no-comment view only when the count is still 0. In
			// every empty case the list is swapped for the reload button.
			if(result == null || result.isEmpty()){
				if(relyNum == 0){
					noCommentView.setVisibility(View.VISIBLE);
				}else{
					noCommentView.setVisibility(View.GONE);
				}
				//重刷新按钮
				clickReload(true);
				commentList.setHasMore(false);
				commentList.onDropDownComplete();
				commentList.setDropDownStyle(false);
			}else{
				temps = (List<CommentBean>)result.getValue(1);
				relyNum = result.getInt(2);
				if(relyNum == 0){
					noCommentView.setVisibility(View.VISIBLE);
				}else{
					noCommentView.setVisibility(View.GONE);
				}
				if(temps != null && !temps.isEmpty()){
					// Clears the list before refilling it, so pull-down after a post replaces the
					// list and adds no duplicates.
					commentBeans.clear();
					for(int i = 0; i < temps.size(); i++){
						commentBeans.add(temps.get(i));
					}
					// A page count of 1 means all replies fit on this page, so pull-down and the
					// footer are both disabled.
					if(1 == (relyNum + pageSize - 1) / pageSize){
						commentList.onDropDownComplete();
						commentList.setDropDownStyle(false);
						commentList.setHasMore(false);
					}else{
						commentList.setDropDownStyle(true);	
						commentList.setHasMore(true);
					}
					// Page 1 has just been loaded, so the footer's next load is page 2.
					page = 2;
					canUpdate();
					commentList.onDropDownComplete("更新于 " + TimeUtils.getNowDateFormat("MM-dd HH:mm:ss"));
					commentAdapter.notifyDataSetChanged();
				}else{
					commentList.onDropDownComplete();
					commentList.setDropDownStyle(false);
					commentList.setHasMore(false);
				}
			}
			// Runs on both the empty and non-empty branches, so the spinner and the footer are
			// always reset.
			hideBackProgress();	//取消Loading
			commentList.onBottomComplete();
			commentList.setSecondPositionVisible();
		}
		@Override
		public void onException(IException ie){
			//如果读取列表第一页失败，则显示重刷新按钮
			hideBackProgress();	//取消Loading
			// A failed first load leaves the list hidden behind the reload image until the user
			// taps it.
			clickReload(true);
			commentList.onDropDownComplete();
			commentList.setDropDownStyle(false);
			commentList.setHasMore(false);
			ToastHelper.showShortMsg(context, "数据加载失败！");
			commentList.onBottomComplete();
		}
	}
	
	class UpdateNextCommentView extends BaseController.CommonUpdateViewAsyncCallback<MapEntity>{
		public void onPostExecute(MapEntity result) {
			// Appends only when the result has content, and only then closes the footer.
			if(result != null && !result.isEmpty()){
				temps = (List<CommentBean>)result.getValue(1);
				//在此页读到的或者更新得到的评论列表不为空时，添加数据，并刷新列表
				if(temps != null){
					for(int i = 0; i < temps.size(); i++){
						commentBeans.add(temps.get(i));
					}
					commentAdapter.notifyDataSetChanged();
				}

				commentList.onBottomComplete();
			}
		}
		@Override
		public void onException(IException ie){
			//显示加载更多出错
			hideBackProgress();
			ToastHelper.showShortMsg(context, "数据加载失败！");
			commentList.onBottomComplete();
		}
	}
	
	class PublishComment implements OnClickListener{
		public void onClick(View v) {
			// Shows the progress dialog; it is dismissed at the end of this handler whichever
			// branch is taken.
			PrintAlertUtil.showDialog(context,"回复中...");
			if(relyNum == 0){
				// Installs the pull-down and bottom listeners again before the first reply goes
				// out.
				initListener();
			}
			Editable editable = reply.getText();
			if(StringUtils.isEmpty(editable.toString())){
				ToastHelper.showShortMsg(context, "评论内容不能为空！");
			}else{
				// lh is shared with the base view and is created on the first post if it is still
				// null.
				if(lh == null){
					lh = initLogin();
				}
				try {
					if(lh.isLogin(1)){
						// Rejects a reply that holds no more than the quoted floor prefix.
						if(isEmptyRely(editable.toString()))
						{
							PrintAlertUtil.dismissDialog();
							ToastHelper.showShortMsg(context, "评论内容不能为空！");
							return;
						}
						StringBuffer sb = new StringBuffer();
						sb.append(editable.toString());
						commentAdapter.setFloorMessage(null);
						// Detaches the listener so repeated taps cannot send the same post twice.
						// CommitComment reattaches it on both success and failure.
						publish.setOnClickListener(null);
						// Sends the quote id and floor the adapter holds, which are 0 after a
						// successful post.
						commentController.getCommentCommit(new CommitComment(), newsId, sb.toString(),commentAdapter.getQuoteid(),commentAdapter.getFloor());
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
			PrintAlertUtil.dismissDialog();
		}
	}
	
	class CommitComment extends BaseController.CommonUpdateViewAsyncCallback<BasePageBean>{
		public CommitComment(){
		}
		public void onPostExecute(BasePageBean result) {
			// Success means errortype is 0; any other value, or a null result, counts as a failed
			// post.
			if(result != null && result.errortype == 0){
				ToastHelper.showShortMsg(context, result.msg);
				reply.getText().clear();
				//更新回复条数
				relyNum ++;
				commentList.setDropDownStyle(true);
				commentList.setHasMore(true);
				commentList.onBottomComplete();
				// Runs a pull-down, which reloads page 1 so the new reply shows.
				commentList.onDropDown();
				// Clears the quote target so the next post is a plain reply.
				commentAdapter.setQuoteid(0);
				commentAdapter.setFloor(0);
			}else {
				ToastHelper.showShortMsg(context, "提交失败！");
			}
			publish.setOnClickListener(new PublishComment());
			PrintAlertUtil.dismissDialog();
			// Both the success and failure paths restore the publish listener, close the dialog
			// and hide the keyboard.
			SystemUtil.hideInputMethod(act);
		}
		public void onException(IException ie){
			ToastHelper.showShortMsg(context, "提交失败！");
			publish.setOnClickListener(new PublishComment());
			PrintAlertUtil.dismissDialog();  
			InputMethodManager imm = (InputMethodManager) PhoneInformationComment.this.context.getSystemService("input_method"); 
			imm.hideSoftInputFromWindow(reply.getWindowToken(), 0); 
		}
	}
	
	class FaceOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			createExpressionDialog();
		}
		
	}
	
	public void createExpressionDialog()
	{
		// createGridView also sets the gridView field, which the item listener below depends on.
		View view = createGridView();

		builder = new MyDialog(context,0,0,view,R.style.my_dialog);
		builder.show();
		gridView.setOnItemClickListener(new OnItemClickListener() 
	    {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A cursor position that is negative or at or past the end of the text appends;
				// any other position inserts at the cursor.
				int i=reply.getSelectionStart();//获取光标所在位置
				Editable edit=reply.getEditableText();
				// position indexes FACE_KEY directly, and the grid only holds the first 26 keys.
				SpannableString data = getSpannableString(Constants.FACE_KEY[position]);
				if (i <0||i>= edit.length()) {
					edit.append(data);
				} else {
					edit.insert(i, data);
				}
				builder.dismiss();
			}
			
			 private SpannableString getSpannableString(String string) {
				 // Wraps the key as " [key] " so it stands apart from nearby text.
				 string = " [" + string + "] ";
			     SpannableString ss = new SpannableString(string);
			     Drawable tempDraw = null;
			     // substring(2, length - 2) removes the added " [" and "] " to recover the key.
			     // For a key k, " [k] " becomes k again.
			     Integer id = faceMap.get(string.substring(2,string.length()-2));
			     if(id!=null){
			     try {
			    	 tempDraw = ResMap.getDrawable(id, PhoneInformationComment.this.context);
			     } catch (Exception e) {
					e.printStackTrace();
				}
			     }
			     if(tempDraw != null){
				     tempDraw.setBounds(0, 0, tempDraw.getMinimumWidth(),
								tempDraw.getMinimumHeight());
			         ImageSpan span = new ImageSpan(tempDraw,ImageSpan.ALIGN_BOTTOM);
			         // The image span covers the whole padded string, so the face shows in place
			         // of the bracketed text.
			         ss.setSpan(span, 0, string.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			     }else {
					// When no drawable is found the method returns null and no span is built.
					ss = null;
				}
			     return ss;
			 } 
	    });
	}
	
	private View createGridView()
	{
		LayoutInflater mInflater = LayoutInflater.from(context);  
		 View view = mInflater.inflate(R.layout.sjdq_sjzx_face_page, null);
		 gridView = (GridView)view.findViewById(R.id.sjdq_sjzx_face_gridview_id);    
	     java.util.List<Map<String,Integer>> listItems = new java.util.ArrayList<Map<String,Integer>>();
	     // Only the first 26 faces are offered; later keys reuse these images anyway.
	     for(int i=0;i<26;i++)
	     {
	    	  Map<String,Integer> listItem = new HashMap<String,Integer>();
	    	  listItem.put("rlyface", faceMap.get(Constants.FACE_KEY[i]));
		      listItems.add(i,listItem);
	     }
	      
	     // Each item's "rlyface" value, a drawable id, is bound to the face image view of the item
	     // layout.
	     SimpleAdapter simpleAdapter =new SimpleAdapter(this,listItems,R.layout.sjdq_sjzx_comment_page_face_item,
	                           new String[]{"rlyface"}, new int[]{R.id.sjdq_sjzx_comment_face_image});

	     gridView.setAdapter(simpleAdapter);
	     gridView.setGravity(Gravity.CENTER);
		return view;
	}
	
	private int initFaceId(int i) {
		int id;
		// Builds a zero-padded two-digit resource name: i = 0 gives rlyface_01, i = 8 gives
		// rlyface_09 and i = 9 gives rlyface_10.
		if(i < 9){
			id = ResMap.getField("rlyface_0"+(i+1), "drawable", context);
		}else{
			id = ResMap.getField("rlyface_"+(i+1), "drawable", context);
		}
		return id;
	}
	
	private boolean isEmptyRely(String rely)
	{
		// When the adapter holds a floor message (the quoted prefix), text no longer than it
		// counts as empty. With a 10-character prefix, a 10-character reply holds nothing new.
		String floorMsg = commentAdapter.getFloorMessage();
		if(!StringUtils.isEmpty(floorMsg))
		{	if(rely.length()<=floorMsg.length())
			{
				return true;
			}
		}
		return false;
	}
	
	class ClickReload implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Retries the page 1 load with the spinner showing and the list visible again.
			showBackProgress();
			clickReload(false);
			commentList.setDropDownStyle(true);
			commentController.getCommentListView(new UpdateCommentView(), newsId, 1, pageSize);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		initLogin();
		// Gives the adapter the current user id each time the screen comes back.
		commentAdapter.setUserid(lh.getUserid());
		
		// isPaused is set in onPause, so the list is redrawn only after a real pause.
		if(isPaused){
			commentAdapter.notifyDataSetChanged();
		}
		initScreenState();
	}
	
	//程序挂起
	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}
	
	@Override
	protected void onDestroy(){
	    	super.onDestroy();
	    	if(commentAdapter !=null){
	    		// Closes the adapter's database, if it has one, when the screen is destroyed.
	    		if(commentAdapter.getDbManager() !=null)
	    			commentAdapter.getDbManager().closeDatabase();
	    	}
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(e1==null||e2==null){
			return false;
		}
		float firstMotionX = e2.getX() - e1.getX();
		float firstMotionY = e2.getY() - e1.getY();
		// Total length of the swipe, used below to check how far it strays from horizontal.
		double motionAbs = Math.sqrt(firstMotionX * firstMotionX + firstMotionY * firstMotionY);
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) 
		{ 
			  
		} 
		else if (firstMotionX > verticalMinDistance 
				&& (motionAbs - Math.abs(firstMotionX)) < 30
				&& Math.abs(velocityX) > minVelocity) 
		{
			Intent intent = new Intent();
			intent.putExtra("relyNum", relyNum);
			// Returns the reply count with result code 4444, the same as the back key.
			setResult(4444, intent);
			finish();
			if(version > 5){
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		}
		// Always returns false, whichever branch ran.
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
        // Only logs the row index; it does not trigger any load.
        if(lastItem == commentBeans.size() && temps != null) {
            System.out.println("lastItem:" + lastItem);
        }
	}
	
	// 返回键监听
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns the reply count before finishing, then still passes the event to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("relyNum", relyNum);
			setResult(4444, intent);
			finish();
			if (version > 5) {
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//2秒后自动触发一次下拉刷新
	class UpdateInTimer implements Runnable{
		@Override
		public void run() {
			try {
				// Sleeps on its own background thread so the UI does not block during the
				// two-second wait.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// List widgets must be changed on the UI thread, so the rest is posted back to it.
			PhoneInformationComment.this.runOnUiThread(new Runnable(){
				@Override
				public void run(){
					// Sets the flag first; otherwise the pull-down listener would ignore the
					// refresh triggered below.
					canUpdate();
					commentList.setDropDownStyle(true);
					commentList.setHasMore(true);
					commentList.onDropDown();		
				}
			});
		}
	}
	
}
