/*
 * Hosts the download manager screen, with two collapsible sections: files still downloading and
 * files already downloaded, each a ListView backed by an adapter kept in the static DownConfig
 * holder. onCreate loads both lists through CDManager, creates or re-binds the shared adapters,
 * then starts a download if the launching Intent carries a "url" extra. The adapters report back
 * through mainhandler, which appends finished files, reloads the downloaded list or redraws the
 * progress notification. onResume reloads the lists and re-binds the adapters after a pause,
 * because DownConfig outlives any one instance of this screen.
 */
package com.solrano.download.manager;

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

import com.solrano.download.manager.adapter.dloadedAdapter;
import com.solrano.download.manager.adapter.dloadingAdapter;
import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.db.CDManager;
import com.solrano.download.manager.service.NotificationService;
import com.solrano.download.manager.utils.DownConfig;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class DloadMainAct extends BaseActivity{
	/**
	 * Message.what value that senders use for a progress update; the handler redraws the
	 * notification only for this value.
	 */
	public final static int Down_notify = 100;
	/**
	 * One fixed id, so each manager.notify call replaces the same notification rather than adding
	 * a new one.
	 */
	private static final int NOTIFICATION_ID = 0x12;
	public Application app;
	public Context mContext;
	public LinearLayout LinearLayouting;
	public LinearLayout LinearLayouted;

	public CheckBox check1;
	public CheckBox check2;
	public ListView listviewing;
	public ListView listviewed;
	public TextView TextViewing;
	public TextView TextViewed;

	public TextView mTextViewClear;
	public String DownLoadUrl;
	public String SavePath;
	
	/**
	 * Expanded state of each section; the Show methods toggle on these flags and keep check1 and
	 * check2 in step with them.
	 */
	public boolean isShowDownloading = false; 
	public boolean isShowDownloaded = false;
	/**
	 * Set from the "isShowLoadedFinish" extra at the end of onCreate; onResume uses it once to
	 * open the downloaded section, then clears it.
	 */
	private boolean isFirstShowLoadedList = false;
	
	// typeid 1: a file finished downloading, typeid 2: refresh the downloaded list
	private final Handler mainhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// getInt returns 0 when the key is absent, so a progress-only message matches neither
			// typeid branch and falls through to the Down_notify check.
			int typeid = msg.getData().getInt("typeid");
			if (typeid == 1) {
				int ddfileid = msg.getData().getInt("fileid");
				// An id below 1 returns from the whole method, so the Down_notify check below is
				// skipped for that message as well.
				if (ddfileid < 1) {
					return;
				}
				UpdateDownlaodedView(ddfileid);
			} else if (typeid == 2) {
				ShowDowndedlist2();
				updatecountView();
			}
			if (msg.what == Down_notify) {
				try {
					Log.e("notify....", "msg.obj:"+msg.obj);
					int totalsize = (Integer) msg.obj;
					// Percentage from bytes received (arg1) and total (obj); for example arg1 512
					// and total 2048 gives 51200 / 2048 = 25. A total of 0 throws
					// ArithmeticException, which the catch below absorbs.
					int progress = (msg.arg1 * 100) / totalsize; 
					view.setProgressBar(R.id.dengdai_begain, 
							100,progress, false);  
					// Shows the total before the received amount, e.g. "2048/512".
					view.setTextViewText(R.id.down_size, totalsize+"/"+msg.arg1);
					notification.contentView = view;
					// The view, notification, pIntent and manager used here are set up in
					// initNotify, so it must run before any Down_notify message arrives.
					notification.contentIntent=pIntent;
					manager.notify(NOTIFICATION_ID, notification);  
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.administer_down);
        app=getApplication();
        mContext = this;
        // The pool is static, so the reset and the 10-thread pool are created only the first time
        // any instance of this screen starts in the process.
        if (DownConfig.pool == null) {
        	CDManager db = new CDManager();
        	db.resetDownloadingfile(app, mContext);
        	DownConfig.pool = Executors.newFixedThreadPool(10); 
		}
        
        SavePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/solranoDownLoad/";
        
        TextViewing = (TextView) findViewById(R.id.down_loadingnum);
        TextViewed = (TextView) findViewById(R.id.down_loadednum);
        listviewing = (ListView) findViewById(R.id.app_listdownloading);
        listviewed = (ListView) findViewById(R.id.app_listdownloaded);
        // Must run before the adapters are built or re-bound below, because they take the static
        // lists it fills.
        getDownLoadList();
        
        // A surviving adapter is re-pointed at this instance's context, handler and activity, so
        // its callbacks reach the live screen and not a finished one.
        if (DownConfig.dloadingadapter == null) {
        	DownConfig.dloadingadapter = new dloadingAdapter(app, mContext, this,DownConfig.listDownloading, DownConfig.pool, mainhandler);
		}else {
			DownConfig.dloadingadapter.mContext = mContext;
			DownConfig.dloadingadapter.app = app;
			DownConfig.dloadingadapter.mainhandler = mainhandler;
			DownConfig.dloadingadapter.act = this;
			DownConfig.dloadingadapter.updateList(DownConfig.listDownloading);;
		}
        
        if (DownConfig.dloadedadapter == null) {
        	DownConfig.dloadedadapter = new dloadedAdapter(app, mContext, this,DownConfig.listDownloaded, DownConfig.pool, mainhandler);
		}else {
			DownConfig.dloadedadapter.mContext = mContext;
			DownConfig.dloadedadapter.app = app;
			DownConfig.dloadedadapter.mainhandler = mainhandler;
			DownConfig.dloadedadapter.act = this;
			DownConfig.dloadedadapter.updateList(DownConfig.listDownloaded);;
		}
        
        LinearLayouting = (LinearLayout) findViewById(R.id.linearlayout_downlodingno);
        LinearLayouted= (LinearLayout) findViewById(R.id.linearlayout_downlodedno);
        mTextViewClear=(TextView) findViewById(R.id.clean_all);
        
        check1 = (CheckBox) findViewById(R.id.right_arrow);
    	check2 = (CheckBox) findViewById(R.id.right_arrow_03);
        
        // Needs the views found above; it reads DownLoadUrl before createNewDownLoad sets it, and
        // TextUtils.isEmpty counts the still-null value as empty.
        initFirstTimeShow();
        
        showClicklistener();
    	
    	// Runs before createNewDownLoad, which can start a download whose progress messages need
    	// the notification objects.
    	initNotify();
    	
    	createNewDownLoad();
    	
    	TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")");
		TextViewed.setText("("+Integer.toString(DownConfig.dloadedadapter.getCount())+")");
		DownConfig.act = this;
		isFirstShowLoadedList = getIntent().getBooleanExtra("isShowLoadedFinish", false);
	}
	
	/**
	 * Sets the starting visibility of both sections from the loaded lists; the downloading section
	 * is marked expanded in both branches, but its checkbox is ticked only when there is content
	 * or a pending url.
	 */
	public void initFirstTimeShow(){
		if(DownConfig.listDownloading.size()==0 && TextUtils.isEmpty(DownLoadUrl)){
			listviewing.setVisibility(View.GONE);
			LinearLayouting.setVisibility(View.VISIBLE);
			isShowDownloading = true;
		}else{
			listviewing.setVisibility(View.VISIBLE);
			LinearLayouting.setVisibility(View.GONE);
			isShowDownloading = true;
			check1.setChecked(true);
		}
		
		// The downloaded section opens only when asked for and non-empty; otherwise both its list
		// and its empty placeholder are hidden, which leaves it collapsed.
		if(isFirstShowLoadedList && DownConfig.listDownloaded.size() > 0 ){
			listviewed.setVisibility(View.VISIBLE);
			LinearLayouted.setVisibility(View.GONE);
			mTextViewClear.setVisibility(View.VISIBLE);
			isShowDownloaded = true;
			check2.setChecked(true);
		}else{
			listviewed.setVisibility(View.GONE);
			LinearLayouted.setVisibility(View.GONE);
			mTextViewClear.setVisibility(View.GONE);
			isShowDownloaded = false;
		}
	}


	/**
	 * Loads the finished file's record by id and appends it to the shared downloaded adapter, then
	 * refreshes both counters.
	 */
	public void UpdateDownlaodedView(int afileid) {
		CDManager ado = new CDManager();
		CDFile f = ado.detailDownLoadFile(app, afileid, mContext);

		DownConfig.dloadedadapter.add(f);  
		
		updatecountView();
		
	}
	
	/**
	 * Writes each adapter's current count as "(n)", e.g. "(3)".
	 */
	public void updatecountView(){
		TextViewed.setText("("+Integer.toString(DownConfig.dloadedadapter.getCount())+")");
		TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")");
		TextViewed.refreshDrawableState();
		TextViewing.refreshDrawableState();
	}

	public void UpdateDownlaodingView(String fileurl, DLoadThread thread) {
		CDManager ado = new CDManager();
		CDFile f = ado.detailDownLoadFile(app, fileurl, mContext);
		// The thread is stored under the same url that was used to load the record.
		DownConfig.threadMap.put(fileurl, thread);
		DownConfig.dloadingadapter.add(f);
		TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")");
	}

	public void showClicklistener(){
		LinearLayout btndownloading = (LinearLayout)findViewById(R.id.btndownloading);
		LinearLayout btndownloaded = (LinearLayout)findViewById(R.id.btndownloaded);
		TextView TextViewcleanall=(TextView)findViewById(R.id.clean_all);
		ImageButton btncancel=(ImageButton)findViewById(R.id.maincencel);
		CheckBox ckbdowning = (CheckBox)findViewById(R.id.right_arrow);
		CheckBox ckbdowned = (CheckBox)findViewById(R.id.right_arrow_03);
		
		btncancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DloadMainAct.this.finish();
			}
		});
		
		btndownloading.setOnClickListener(showdowningListListener);
		ckbdowning.setOnClickListener(showdowningListListener);
		
		btndownloaded.setOnClickListener(showdownedListListener);
		ckbdowned.setOnClickListener(showdownedListListener);
		
		TextViewcleanall.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showClearAllAlterDialog();
			}
		});
	}
	
	private View.OnClickListener showdowningListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	ShowDowndinglist(true);
        }
    };
    
    private View.OnClickListener showdownedListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	ShowDowndedlist(true);
        }
    };
	
	/**
	 * Toggles the downloading section. With show_other true an open downloaded section is
	 * collapsed first, giving an accordion; the inner call passes false so the two methods never
	 * call each other back and forth.
	 */
	public void ShowDowndinglist(boolean show_other) {
		if (isShowDownloaded&&show_other) {
			ShowDowndedlist(false);
		}
		// The lists are reloaded on every toggle, so the empty-or-list choice below uses the
		// current stored state.
		getDownLoadList();
		if (isShowDownloading) {
			LinearLayouting.setVisibility(View.GONE);
			listviewing.setVisibility(View.GONE);
			isShowDownloading = false;
			check1.setChecked(false);
		} else {
			if (DownConfig.listDownloading.size() == 0) {
				listviewing.setVisibility(View.GONE);
				LinearLayouting.setVisibility(View.VISIBLE);
			}else{
				listviewing.setVisibility(View.VISIBLE);
				LinearLayouting.setVisibility(View.GONE);
			}
			isShowDownloading = true;
			check1.setChecked(true);
		}
		updatecountView();
	}

	public void ShowDowndedlist(boolean show_other) {
		if (isShowDownloading&&show_other) {
			ShowDowndinglist(false);
		}
		getDownLoadList();
		DownConfig.dloadedadapter.updateList(DownConfig.listDownloaded);
		// On collapse the clear-all text stays visible when there are downloaded files, so history
		// can be cleared without expanding.
		if (isShowDownloaded) {
			listviewed.setVisibility(View.GONE);
			LinearLayouted.setVisibility(View.GONE);
			isShowDownloaded = false;
			if (DownConfig.listDownloaded.size() == 0) {
				mTextViewClear.setVisibility(View.GONE);
			}else{
				mTextViewClear.setVisibility(View.VISIBLE);
			}
			check2.setChecked(false);
		} else {
			if (DownConfig.listDownloaded.size() == 0) {
				listviewed.setVisibility(View.GONE);
				LinearLayouted.setVisibility(View.VISIBLE);
				mTextViewClear.setVisibility(View.GONE);
			}else{
				listviewed.setVisibility(View.VISIBLE);
				LinearLayouted.setVisibility(View.GONE);
				mTextViewClear.setVisibility(View.VISIBLE);
			}
			isShowDownloaded = true;
			check2.setChecked(true);
		}
		updatecountView();
	}
	
	/**
	 * Forces the downloaded section open without toggling; used by the handler's typeid 2 refresh
	 * and by onResume. Exceptions are printed and dropped.
	 */
	public void ShowDowndedlist2() {
		try {
			getDownLoadList();
			DownConfig.dloadedadapter.updateList(DownConfig.listDownloaded);
			if (DownConfig.listDownloaded.size() == 0) {
				listviewed.setVisibility(View.GONE);
				LinearLayouted.setVisibility(View.VISIBLE);
				mTextViewClear.setVisibility(View.GONE);
			}else{
				listviewed.setVisibility(View.VISIBLE);
				LinearLayouted.setVisibility(View.GONE);
				mTextViewClear.setVisibility(View.VISIBLE);
			}
			
			isShowDownloaded = true;
			check2.setChecked(true);

			updatecountView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces both static lists with fresh CDManager results; a null result becomes an empty
	 * list, so later size() calls don't throw.
	 */
	public void getDownLoadList() {
		CDManager ado = new CDManager();
		DownConfig.listDownloading = ado.getAllDownLoadingFile(app, mContext);
		DownConfig.listDownloaded = ado.getAllDownLoadedFile(app, mContext);
	
		if (DownConfig.listDownloaded==null) {
			DownConfig.listDownloaded = new ArrayList<CDFile>();
		}
		if (DownConfig.listDownloading==null){
			DownConfig.listDownloading = new ArrayList<CDFile>();
		}
	}

	/**
	 * Starts a download only for a non-empty "url" extra. A url that CDManager already records as
	 * downloaded shows a confirmation dialog instead.
	 */
	public void createNewDownLoad() {
		Intent intent = getIntent();
		
		if (intent != null) {
			try {
				DownLoadUrl = intent.getStringExtra("url");
			} catch (Exception e) {
				DownLoadUrl = "";
			}
		}
		
		if (!TextUtils.isEmpty(DownLoadUrl)) {
			CDManager ado = new CDManager();
			boolean isExistsDownloaded = ado.isExistsDownloaded(app, DownLoadUrl);
			if (!isExistsDownloaded) {
				DownConfig.dloadingadapter.StartNewDownLoad(DownLoadUrl);
				listviewing.setVisibility(View.VISIBLE);
				TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")");
			} else {
				showReDownloadAlterDialog();
			}
		}
	}

	public void showReDownloadAlterDialog() {
		LayoutInflater layoutInflater=LayoutInflater.from(mContext);
		View myLoginView=layoutInflater.inflate(R.layout.point_no_memory, null);	
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(myLoginView, params);
		dialog.setCancelable(true);
		dialog.show();
		// The window size is read back and reapplied only after show(), once the dialog window has
		// its attributes.
		int wighth = dialog.getWindow().getAttributes().width;
		int height= dialog.getWindow().getAttributes().height;
		dialog.getWindow().setLayout(wighth, height);
		
		TextView mTextViewtext =(TextView)myLoginView.findViewById(R.id.point_03);
		Button btnok=(Button)myLoginView.findViewById(R.id.clean);
		Button btncancel=(Button)myLoginView.findViewById(R.id.no);
		
		btnok.setText("重新下载");
		btncancel.setText("取消下载");
		mTextViewtext.setText("此文件已经下载过，是否要重新下载？");
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CDFile app=new CDFile();
				CDManager ado = new CDManager();
				// The record is fetched by url before the re-download begins, so its fileid can
				// remove the old entry from the downloaded adapter. The local name shadows the
				// field, hence DloadMainAct.this.app.
				app = ado.detailDownLoadFile(DloadMainAct.this.app, DownLoadUrl, mContext);
				
				DownConfig.dloadingadapter.reDownLoadFile(DownLoadUrl);
				listviewing.setVisibility(View.VISIBLE);

				DownConfig.dloadedadapter.deleteonebyfileid(app.fileid);
				listviewed.setVisibility(View.VISIBLE);

				TextViewing.setText("("+Integer.toString(DownConfig.dloadingadapter.getCount())+")");
				TextViewed.setText("("+Integer.toString(DownConfig.dloadedadapter.getCount())+")");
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
	 * On confirm, deletes stored history through CDManager, empties the adapter, then toggles the
	 * downloaded section: an open section collapses, a closed one opens showing its empty
	 * placeholder.
	 */
	public void showClearAllAlterDialog() {
		
		final DialogBox box = new DialogBox(DloadMainAct.this, "是否要清除所有下载过的文件的历史记录?");
		box.setListener(new DialogBox.OnDialogBoxButtonClick() {
			@Override
			public void onOk() {
				CDManager ado = new CDManager();
				ado.deleteAllDownLoadedFile(app, false, mContext);
				DownConfig.dloadedadapter.clearall();
				ShowDowndedlist(true);
				
				box.dialogMiss();
			}
			
			@Override
			public void onCancel() {
				box.dialogMiss();
			}
		});
	}
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// ifOnPaused is set here and read by onResume; BaseActivity supplies the field.
    	ifOnPaused=true;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	Log.v("LIVE", "onResume");
    	
    	// Reloading and re-binding run only after a pause, since onCreate has already done this
    	// for the first resume.
    	if (ifOnPaused) {
    		getDownLoadList();
    		
    		initFirstTimeShow();
    		
    		if (DownConfig.dloadingadapter == null) {
            	DownConfig.dloadingadapter = new dloadingAdapter(app, mContext, this,DownConfig.listDownloading, DownConfig.pool, mainhandler);
    		}else {
    			DownConfig.dloadingadapter.mContext = mContext;
    			DownConfig.dloadingadapter.app = app;
    			DownConfig.dloadingadapter.mainhandler = mainhandler;
    			DownConfig.dloadingadapter.act = this;
    			DownConfig.dloadingadapter.updateList(DownConfig.listDownloading);;
    		}
            
            if (DownConfig.dloadedadapter == null) {
            	DownConfig.dloadedadapter = new dloadedAdapter(app, mContext, this,DownConfig.listDownloaded, DownConfig.pool, mainhandler);
    		}else {
    			DownConfig.dloadedadapter.mContext = mContext;
    			DownConfig.dloadedadapter.app = app;
    			DownConfig.dloadedadapter.mainhandler = mainhandler;
    			DownConfig.dloadedadapter.act = this;
    			DownConfig.dloadedadapter.updateList(DownConfig.listDownloaded);;
    		}
    		
        }
    	
    	// Runs after onCreate has read the extra, so a launch asking for finished files opens the
    	// downloaded section once.
    	if(isFirstShowLoadedList){
    		ShowDowndedlist2();
    		isFirstShowLoadedList = false;
    	}
    	
        // Adapters are set again on each resume because another instance may have created new ones
        // in DownConfig meanwhile.
        listviewing.setAdapter(DownConfig.dloadingadapter);
        listviewing.setDivider(null);
        listviewed.setAdapter(DownConfig.dloadedadapter);
        listviewed.setDivider(null);

        updatecountView();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back closes this screen at once; onBackKeyDown below is the separate double-press exit
    	// that also stops downloads.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
    }
    private long exitTime = 0;  
    // a second press within 2 seconds stops all downloads and exits
    public boolean onBackKeyDown(int keyCode, KeyEvent event) {  
        // exitTime starts at 0, so the first press always shows the toast and records the time; a
        // second press within 2000 ms stops all downloads and ends the process with System.exit.
        if ((System.currentTimeMillis() - exitTime) > 2000) {  
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();                                
            exitTime = System.currentTimeMillis();   
        } else {  
        	CDownload.stopAllDownload();
        	finish();
            System.exit(0);
        }  
         return true;   
    }  
//controler notification bar
    private int progress = 0;  
    private RemoteViews view = null; 
    private Notification notification=new Notification();  
	private NotificationManager notifyManager = null;  
	private Intent intent = null;  
	private PendingIntent pIntent=null;
	/**
	 * Prepares the progress notification: a RemoteViews layout, a PendingIntent that reopens this
	 * screen, and on API 26 and above a low-importance channel, which must exist before notify is
	 * called there.
	 */
	void initNotify() {  
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		view = new RemoteViews(getPackageName(), R.layout.down_downing_item_notify);
		intent = new Intent(this, DloadMainAct.class);
		// FLAG_IMMUTABLE is accepted on all versions and required for PendingIntents on API 31 and
		// above.
		pIntent=PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new android.app.NotificationChannel(NotificationService.CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
			notification = new Notification.Builder(this, NotificationService.CHANNEL).build();
		}
		// The icon is set in both branches, so the first notify shows the system download icon
		// even before any progress arrives.
		notification.icon = android.R.drawable.stat_sys_download;
		manager.notify(NOTIFICATION_ID, notification);
	}
	/**
	 * Assigned in initNotify and used by the handler for every progress redraw.
	 */
	public NotificationManager manager;
	public Notification notif;
}
