/*
 * Shows two collapsible sections, files still downloading and files already downloaded, both read
 * from the database through CDManager into static DownConfig lists. The adapters that show those
 * lists are also static in DownConfig and outlive this activity, so onCreate and onResume create
 * them once and afterwards point their context, handler and activity fields at the current
 * instance. A URL passed in the launch intent starts a new download, or asks first if the file was
 * already downloaded. Adapters report back through mainhandler, which adds finished files,
 * refreshes the downloaded list or updates a progress notification. onResume rebuilds the lists
 * and view state each time the screen returns.
 */
package com.solrano.lexundownmanager;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.lexundownmanager.adapter.dloadedAdapter;
import com.solrano.lexundownmanager.adapter.dloadingAdapter;
import com.solrano.lexundownmanager.bean.CDFile;
import com.solrano.lexundownmanager.db.CDManager;
import com.solrano.lexundownmanager.utils.DownConfig;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 下载主界面
 */
public class DloadMainAct extends BaseActivity{

	/**
	 * Message what value the handler treats as a progress update: msg.obj carries the total size
	 * as an Integer and arg1 the amount received so far.
	 */
	public static final int Down_notify = 100;
	/**
	 * One fixed id is used by both initNotify and the handler, so every progress update replaces
	 * the same notification.
	 */
	private static final int NOTIFICATION_ID = 18;
	/**
	 * Both flags record whether a section is expanded; the toggle methods flip them and
	 * initFirstTimeShow resets them.
	 */
	public boolean isShowDownloading = false;		//正在下载列表是否显示
	public boolean isShowDownloaded = false;		//下载完成列表是否显示
	/**
	 * Read from the intent at the end of onCreate and consumed once in onResume, which runs after
	 * onCreate, so the value is already set when it is checked.
	 */
	private boolean isFirstShowLoadedList = false; //判断是否需要第一次进来显示已下载的列表
	
	public Context mContext;
	public Application app;
	public TextView TextViewing;
	public TextView TextViewed;
	public TextView mTextViewClear;
	public LinearLayout LinearLayouting;
	public LinearLayout LinearLayouted;
	public ListView listviewing;
	public ListView listviewed;
	public CheckBox check1;
	public CheckBox check2;
	/**
	 * Built in onCreate as the external storage root plus /solranoDownLoad/.
	 */
	public String SavePath;
	/**
	 * Taken from the intent extra "url" in createNewDownLoad; it is still null during the first
	 * initFirstTimeShow call in onCreate, and set by the time onResume calls it again.
	 */
	public String DownLoadUrl;
	public NotificationManager manager;
	public Notification notif;
	
	/**
	 * handler处理各种事件
	 */

	private final Handler mainhandler=new Handler()
	{
		// A message can carry a typeid in its data bundle and the Down_notify what value, and both
		// are checked independently; messages arrive on the thread whose looper the no-argument
		// Handler bound to when this field was created.
		@Override
		public void handleMessage(Message msg)
		{
			// getData yields an empty bundle when none was attached, so typeid reads 0 and a pure
			// progress message skips both typeid branches.
			int typeid=msg.getData().getInt("typeid");
			//如果是文件下载完成消息
			if(typeid==1)
			{
				int ddfileid=msg.getData().getInt("fileid");
				// Ids under 1 are ignored, including the 0 returned when no "fileid" was put in
				// the bundle.
				if (ddfileid<1)
				{
					return;
				}
				UpdateDownlaodedView(ddfileid);			//在完成下载完成列表中添加该下载完成的文件的显示
			}
			else if(typeid==2)
			{
				// Reloads the lists from the database and forces the downloaded section open.
				ShowDowndedlist2();
				updatecountView();
			}
			if (msg.what == Down_notify) {
				try {
					Log.e("notify....", "msg.obj:" + msg.obj);
					// A non-Integer obj throws ClassCastException, which the catch below absorbs,
					// so that update is dropped.
					int totalsize = (Integer) msg.obj;
					// Percent of the total, e.g. arg1 = 512 of totalsize = 2048 gives 25. arg1 *
					// 100 is computed as a long, so large sizes do not overflow. A totalsize of 0
					// throws ArithmeticException, which the catch below swallows.
					int progress = (int) (((long) msg.arg1 * 100) / totalsize);
					// view and pIntent are created in initNotify, which onCreate calls before any
					// download can start.
					view.setProgressBar(R.id.dengdai_begain, 100,
							progress, false);
					// Shows total first, then received: totalsize 2048 and arg1 512 give
					// "2048/512".
					view.setTextViewText(R.id.down_size, new StringBuilder(
							String.valueOf(totalsize)).append("/")
							.append(msg.arg1).toString());
					// contentView and contentIntent are reassigned every time, then the
					// notification is reposted under the same id.
					notification.contentView = view;
					notification.contentIntent = pIntent;
					manager.notify(NOTIFICATION_ID, notification);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.administer_down);
		app=this.getApplication();
		mContext=this;
		// The pool is static, so this block runs only until a pool exists; download states are
		// reset before any worker thread runs, and the fixed pool allows at most 10 downloads at
		// once.
		if (DownConfig.pool==null)
		{
			CDManager ado=new CDManager();
			ado.resetDownloadingfile(app, mContext);				//重置状态，只有刚进入下载列表的时候重置
			DownConfig.pool=Executors.newFixedThreadPool(10);
		}
		/*实例化下载路径*/
		SavePath=new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/solranoDownLoad/").toString();	
		
		TextViewing=(TextView) findViewById(R.id.down_loadingnum);
		TextViewed=(TextView) findViewById(R.id.down_loadednum);
		listviewing=(ListView) findViewById(R.id.app_listdownloading);
		listviewed=(ListView) findViewById(R.id.app_listdownloaded);
		// Must run before the adapters are built, because they receive the DownConfig list
		// references directly.
		getDownLoadList();				//加载下载列表
		// On a later visit, the existing adapter is repointed to this activity and its handler, so
		// callbacks do not reach a finished instance.
		if (DownConfig.dloadingadapter==null)
		{
			DownConfig.dloadingadapter=new dloadingAdapter(app,mContext,this,DownConfig.listDownloading,DownConfig.pool,mainhandler);
		}
		else
		{
			DownConfig.dloadingadapter.mContext=mContext;
			DownConfig.dloadingadapter.app=app;
			DownConfig.dloadingadapter.mainhandler=mainhandler;
			DownConfig.dloadingadapter.act=this;
		}
		if (DownConfig.dloadedadapter==null)
		{
			DownConfig.dloadedadapter=new dloadedAdapter(app,mContext,this,DownConfig.listDownloaded,DownConfig.pool,mainhandler);
		}
		else
		{
			DownConfig.dloadedadapter.mContext=mContext;
			DownConfig.dloadedadapter.app=app;
			DownConfig.dloadedadapter.mainhandler=mainhandler;
			DownConfig.dloadedadapter.act=this;
		}	
		LinearLayouting=(LinearLayout) findViewById(R.id.linearlayout_downlodingno);
		LinearLayouted=(LinearLayout) findViewById(R.id.linearlayout_downlodedno);
		mTextViewClear=(TextView) findViewById(R.id.clean_all);
		check1=(CheckBox)findViewById(R.id.right_arrow);
		check2=(CheckBox)findViewById(R.id.right_arrow_03);
		// Runs before createNewDownLoad, so only the database records decide the first layout
		// here.
		initFirstTimeShow();
		showClicklistener();			//两个下载列表的点击监听
		// Set up before createNewDownLoad can start a download, so the RemoteViews and
		// PendingIntent used by the handler already exist.
		initNotify();					//初始化通知栏
		createNewDownLoad();			//如果有新传来的下载文件就开始下载
		TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")" );
		TextViewed.setText("("+Integer.toString(DownConfig.dloadedadapter.getCount())+")" );
		// Static reference to the live screen, replaced by each new instance.
		DownConfig.act=this;
		isFirstShowLoadedList = getIntent().getBooleanExtra("isShowLoadedFinish", false);
	}
	
	/**
	 * 初始化第一次进来显示的界面
	 */
	
	public void initFirstTimeShow()
	{
		// The section counts as empty only when there are no downloading records and no pending
		// URL. Both branches mark it expanded, but only the second ticks check1; the downloaded
		// section always starts collapsed.
		if (DownConfig.listDownloading.size()==0&&TextUtils.isEmpty(DownLoadUrl))		//如果没有下载的
		{
			listviewing.setVisibility(View.GONE);
			LinearLayouting.setVisibility(View.VISIBLE);
			isShowDownloading=true;
		}
		else				//如果已经有下载的
		{
			/*首先显示正在下载的列表*/
			listviewing.setVisibility(View.VISIBLE);
			LinearLayouting.setVisibility(View.GONE);
			isShowDownloading=true;
			check1.setChecked(true);
		}
		listviewed.setVisibility(View.GONE);
		LinearLayouted.setVisibility(View.GONE);
		mTextViewClear.setVisibility(View.GONE);
		isShowDownloaded=false;
	}
	
	/**
	 * 下载完成以后添加下载完成文件到已下载列表中
	 */
	
	public void UpdateDownlaodedView(int afileid)
	{
		// Called for handler messages with typeid 1: it loads the finished record by id and
		// appends it to the downloaded adapter.
		CDManager ado=new CDManager();
		CDFile f=ado.detailDownLoadFile(app, afileid, mContext);
		DownConfig.dloadedadapter.add(f);
		updatecountView();
	}
	
	/**
	 * Counts are shown in parentheses, e.g. "(3)".
	 */
	public void updatecountView(){
		TextViewed.setText("("+Integer.toString(DownConfig.dloadedadapter.getCount())+")" );
		TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")" );
		TextViewed.refreshDrawableState();
		TextViewing.refreshDrawableState();
	}
	
	/**
	 * Loads the record by URL and attaches the running thread to it before adding it, so the
	 * downloading adapter holds a handle to the thread.
	 */
	public void UpdateDownlaodingView(String fileurl,DLoadThread thread)
	{
		CDManager ado=new CDManager();
		CDFile f=ado.detailDownLoadFile(app, fileurl, mContext);
		f.thread=thread;
		DownConfig.dloadingadapter.add(f);
		TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")" );
	}
	
	public void showClicklistener()
	{
		// Each header row and its arrow checkbox share one listener, so tapping either one toggles
		// that section.
		LinearLayout btndownloading=(LinearLayout) findViewById(R.id.btndownloading);
		LinearLayout btndownloaded=(LinearLayout) findViewById(R.id.btndownloaded);
		TextView TextViewcleanall=(TextView)findViewById(R.id.clean_all);
		ImageButton btncancel=(ImageButton)findViewById(R.id.maincencel);
		CheckBox ckbdowning=(CheckBox)findViewById(R.id.right_arrow);
		CheckBox ckbdowned=(CheckBox)findViewById(R.id.right_arrow_03);

		btncancel.setOnClickListener(new View.OnClickListener() {			//返回按钮
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btndownloading.setOnClickListener(showdowningListListener);		//正在下载的列表点击之
		ckbdowning.setOnClickListener(showdowningListListener);
		btndownloaded.setOnClickListener(showdownedListListener);		//已下载的列表点击事件
		ckbdowned.setOnClickListener(showdownedListListener);
		TextViewcleanall.setOnClickListener(new View.OnClickListener() {			//清除下载历史
			@Override
			public void onClick(View v) {
				showClearAllAlterDialog();
			}
		});
	}
	
	private View.OnClickListener showdowningListListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDowndinglist(true);
		}
	};
	
	/**
	 * show_other is true only for user taps: it first collapses the other section, and that call
	 * passes false so the two methods do not call each other back. For example, with the
	 * downloaded section open, a tap here closes it and then toggles this one.
	 */
	public void ShowDowndinglist(boolean show_other)
	{
		if (isShowDownloaded&&show_other)					//如果已下载的列表显示，则先隐藏已下载的列表
		{
			ShowDowndedlist(false);
		}
		// Reloads from the database so the empty check below sees current data.
		getDownLoadList();
		if (isShowDownloading)			//如果当前显示的是正在下载的列表就隐藏
		{
			LinearLayouting.setVisibility(View.GONE); 
			listviewing.setVisibility(View.GONE);
			isShowDownloading=false;
			check1.setChecked(false);
		}else{							//如果当前没有显示正在下载的列表就显示
			if (DownConfig.listDownloading.size()==0)		//如果列表没有数据就显示空的布局
			{
				listviewing.setVisibility(View.GONE);
				LinearLayouting.setVisibility(View.VISIBLE);
			}
			else
			{
				listviewing.setVisibility(View.VISIBLE);
				LinearLayouting.setVisibility(View.GONE);
			}
			isShowDownloading=true;
			check1.setChecked(true);
		}
		updatecountView();
	}
	
	private View.OnClickListener showdownedListListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDowndedlist(true);
		}
	};
	
	/**
	 * 已下载的列表显示隐藏监听器函数
	 */
	
	public void ShowDowndedlist(boolean show_other)
	{
		// Mirror of ShowDowndinglist for the downloaded section.
		if (isShowDownloading&&show_other)					//如果正在下载的列表显示，则先隐藏正在下载的列表
		{
			ShowDowndinglist(false);
		}
		getDownLoadList();
		// getDownLoadList reassigns DownConfig.listDownloaded, so the adapter is handed the
		// current list.
		DownConfig.dloadedadapter.updateList(DownConfig.listDownloaded);
		if (isShowDownloaded)					//如果当前显示的是完成下载的列表就隐藏
		{
			listviewed.setVisibility(View.GONE);
			LinearLayouted.setVisibility(View.GONE);
			isShowDownloaded=false;
			// When collapsing, the clear button stays visible whenever records exist, so history
			// can be cleared with the list closed.
			if (DownConfig.listDownloaded.size()==0)mTextViewClear.setVisibility(View.GONE);
			else mTextViewClear.setVisibility(View.VISIBLE);
			check2.setChecked(false);
		}else{							//如果当前没有显示完成下载的列表就显示
			if (DownConfig.listDownloaded.size()==0)		//如果列表没有数据就显示空的布局
			{
				listviewed.setVisibility(View.GONE);
				LinearLayouted.setVisibility(View.VISIBLE);
				mTextViewClear.setVisibility(View.GONE);
			}
			else 
			{
				listviewed.setVisibility(View.VISIBLE);
				LinearLayouted.setVisibility(View.GONE);		//隐藏完成下载列表的空布局
				mTextViewClear.setVisibility(View.VISIBLE);			//显示清除下载按钮
			}
			isShowDownloaded=true;
			check2.setChecked(true);
		}
		updatecountView();
	}
	
	/**
	 * 显示下载完成的文件的列表，这个列表只显示，不隐藏
	 */
	
	public void ShowDowndedlist2()
	{
		// Only ever expands; any exception is printed and swallowed, which can leave the views
		// partly updated.
		try {
			getDownLoadList();
			DownConfig.dloadedadapter.updateList(DownConfig.listDownloaded);
			if (DownConfig.listDownloaded.size()==0)		//如果列表没有数据就显示空的布局
			{
				listviewed.setVisibility(View.GONE);
				LinearLayouted.setVisibility(View.VISIBLE);
				mTextViewClear.setVisibility(View.GONE);
			}
			else 
			{
				listviewed.setVisibility(View.VISIBLE);
				LinearLayouted.setVisibility(View.GONE);		//隐藏完成下载列表的空布局
				mTextViewClear.setVisibility(View.VISIBLE);			//显示清除下载按钮
			}
			isShowDownloaded=true;
			check2.setChecked(true);
			updatecountView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
	/**
	 * 获取下载列表，包括有哪些已经下载了，还剩下没下载的，放到类里面方便集中管理
	 */
	
	public void getDownLoadList()
	{
		// Null results are replaced by empty lists, so callers can use size() without null checks.
		CDManager ado=new CDManager();
		DownConfig.listDownloading=ado.getAllDownLoadingFile(app, mContext);
		DownConfig.listDownloaded=ado.getAllDownLoadedFile(app, mContext);
		if(DownConfig.listDownloaded==null)DownConfig.listDownloaded=new ArrayList<CDFile>();
		if(DownConfig.listDownloading==null)DownConfig.listDownloading=new ArrayList<CDFile>();
	}
	
	/**
	 * 如果有新的文件要下载就开始下载
	 */
	
	public void createNewDownLoad()
	{
		Intent intent=getIntent();
		if (intent!=null)
		{
			try {
				// A missing extra gives null, which the isEmpty check below treats the same as "".
				DownLoadUrl=intent.getStringExtra("url");
			} catch (Exception e) {
				DownLoadUrl="";
			}
		}
		if(!TextUtils.isEmpty(DownLoadUrl)){
			CDManager ado=new CDManager();
			// A URL already in the downloaded records is not restarted silently; the user is asked
			// instead.
			if (!ado.isExistsDownloaded(app, DownLoadUrl)) {
				DownConfig.dloadingadapter.StartNewDownLoad(DownLoadUrl);				//下载开始
				listviewing.setVisibility(View.VISIBLE);
				TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")" );
			}else {
				showReDownloadAlterDialog();
			}
		}
	}
	
	/**
	 * 弹出重新下载对话框
	 */
	
	public void showReDownloadAlterDialog()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View myLoginView = layoutInflater.inflate(R.layout.point_no_memory,
				null);
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(myLoginView, params);
		dialog.setCancelable(true);
		dialog.show();
		// Reads the window size after show() and applies it back through setLayout.
		int wighth = dialog.getWindow().getAttributes().width;
		int height = dialog.getWindow().getAttributes().height;
		dialog.getWindow().setLayout(wighth, height);
		TextView mTextViewtext=(TextView)myLoginView.findViewById(R.id.point_03);
		Button btnok = (Button) myLoginView.findViewById(R.id.clean);
		Button btncancel = (Button) myLoginView.findViewById(R.id.no);
		btnok.setText("重新下载");
		btncancel.setText("取消下载");
		mTextViewtext.setText("此文件已经下载过，是否要重新下载？");
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CDFile f = new CDFile();
				CDManager ado=new CDManager();
				// The record is looked up by URL before the restart so its fileid can remove the
				// old downloaded entry.
				f=ado.detailDownLoadFile(app, DownLoadUrl, mContext);
				DownConfig.dloadingadapter.reDownLoadFile(DownLoadUrl);
				listviewing.setVisibility(View.VISIBLE);	
				DownConfig.dloadedadapter.deleteonebyfileid(f.fileid);				//删除该文件已下载的文件历史记录
				listviewed.setVisibility(View.VISIBLE);
				TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")" );
				TextViewed.setText("("+Integer.toString(DownConfig.dloadedadapter.getCount())+")" );
				dialog.dismiss();
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 清除所有下载过的文件的记录
	 */
	
	public void showClearAllAlterDialog()
	{
		// On OK, the database rows go first, then the adapter is cleared and the section is
		// toggled.
		final DialogBox box = new DialogBox(this, "是否要清除所有下载过的文件的历史记录?");
		box.setListener(new DialogBox.OnDialogBoxButtonClick() {
			@Override
			public void onOk() {
				CDManager ado=new CDManager();
				ado.deleteAllDownLoadedFile(app, false, mContext);
				DownConfig.dloadedadapter.clearall();
				// This toggles the section: if it was open it now collapses; if it was closed it
				// opens on the empty layout. Any open downloading section is collapsed first.
				ShowDowndedlist(true);
				box.dialogMiss();
			}
			@Override
			public void onCancel() {
				box.dialogMiss();
			}
		});
	}
	
	/**
	 * 每当重新进入列表的时候刷新一次列表
	 */
	
	@Override
	protected void onResume()
	{
		// Each return to the screen reloads the lists and resets the layout to downloading open
		// and downloaded closed.
		super.onResume();
		Log.v("LIVE", "onResume");
		getDownLoadList();			//显示下载列表
		initFirstTimeShow();
		// One-shot: cleared after use, so later resumes do not reopen the downloaded list.
		if(isFirstShowLoadedList){
			ShowDowndedlist2();
			isFirstShowLoadedList=false;
		}
		if (DownConfig.dloadingadapter==null)
		{
			DownConfig.dloadingadapter=new dloadingAdapter(app,mContext,this,DownConfig.listDownloading,DownConfig.pool,mainhandler);
		}
		else
		{
			DownConfig.dloadingadapter.mContext=mContext;
			DownConfig.dloadingadapter.app=app;
			DownConfig.dloadingadapter.mainhandler=mainhandler;
			DownConfig.dloadingadapter.act=this;
		}
		// The adapters are attached to the ListViews only here, not in onCreate, so lists appear
		// once onResume runs.
		listviewing.setAdapter(DownConfig.dloadingadapter);
		listviewing.setDivider(null);
		if (DownConfig.dloadedadapter==null){
			DownConfig.dloadedadapter=new dloadedAdapter(app,mContext,this,DownConfig.listDownloaded,DownConfig.pool,mainhandler);
		}
		else
		{
			DownConfig.dloadedadapter.mContext=mContext;
			DownConfig.dloadedadapter.app=app;
			DownConfig.dloadedadapter.mainhandler=mainhandler;
			DownConfig.dloadedadapter.act=this;
		}
		listviewed.setAdapter(DownConfig.dloadedadapter);
		listviewed.setDivider(null);
		updatecountView();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press finishes the activity, and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Time of the last back press in onBackKeyDown; it starts at 0, so the first press always
	 * shows the toast.
	 */
	private long exitTime = 0;
	private int progress = 0;

	/**
	 * Not an Activity callback; it acts only when called. Two presses within 2000 ms stop all
	 * downloads and end the process: a press at t sets exitTime, and a second at t+1500 gives
	 * 1500, not over 2000, so it exits.
	 */
	public boolean onBackKeyDown(int keyCode, KeyEvent event) {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			CDownload.stopAllDownload();
			finish();
			System.exit(0);
		}
		return true;
	}

	private RemoteViews view = null;
	private Notification notification = new Notification();
	private NotificationManager notifyManager = null;
	private Intent intent = null;
	private PendingIntent pIntent = null;

	/**
	 * 创建通知栏
	 */
	void initNotify() {
		// The handler posts through this manager field, not notifyManager.
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		view = new RemoteViews(getPackageName(),
				R.layout.down_downing_item_notify);
		// Tapping the notification reopens this activity through a PendingIntent with request code
		// 0 and no flags.
		intent = new Intent(DloadMainAct.this, DloadMainAct.class);
		// 点击通知栏时打开下载界面
		pIntent = PendingIntent.getActivity(DloadMainAct.this, 0, intent, 0);
		// Posts the bare notification at once under the shared id; the handler later fills in its
		// content view.
		manager.notify(NOTIFICATION_ID, notification);
	}
}
