/*
 * Shows download tasks in a two-group expandable list: tasks in progress and finished tasks. Both
 * this screen and its ExpandableListAdapter read the same RecodeInfo, held by the DownloadManager
 * singleton. While the screen is resumed, a Handler task reposts itself every second, recomputes
 * each loading task's speed and refreshes the list, and onPause cancels it. A long press on a
 * child row is mapped to a group and child, the matching FileSeed is looked up, and a dialog
 * passes the chosen action to DownloadManager. The record is saved to file when the screen is
 * destroyed.
 */
package solrano.sjdq.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.util.List;

import solrano.object.Initer;
import solrano.object.download.DownloadManager;
import solrano.object.download.FileSeed;
import solrano.object.download.RecodeInfo;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ItemHintMoreAdapter;
import solrano.sjdq.coustom.view.Params;
import solrano.sjdq.coustom.view.TitleBarC;

/**
 * 下载管理界面
 */

public class DownloadManagerAct extends BaseActivity implements Initer{
	/**
	 * Static, so it is shared by every instance of this screen; it stops startViewRefreshListener
	 * from starting a second refresh loop while one is running.
	 */
	public static boolean mIsViewRefreshing = false;
	private ExpandableListView mExListView;
	private RecodeInfo mRecodeInfo;
	private DownloadManager mDownloadManager;
	private ExpandableListAdapter mAdapter;
	private Context mContext;//上下文
	/**
	 * Static so that setTileInvisible can reach it without an instance; it holds the title bar of
	 * the screen that last ran initView.
	 */
	private static TitleBarC mTitleBarC;
	/**
	 * Option lists for the long-press dialogs. chose tests which == 0 and which == 1, and chose1
	 * switches on indices 0 to 4, so the order of the labels decides which action each row runs.
	 */
	private String[] choseArray = {"停止下载", "删除任务"};
	private String[] choseArray1 = {"继续下载", "删除任务"};
	private final String[] choseArray2 = {"打开文件", "删除任务", "重新下载", "重新命名","文件信息"};
	@Override
	public void initView() {
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(R.drawable.bg_btn_return, "下载管理", -1);
		mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		mExListView = (ExpandableListView) findViewById(R.id.expandablelistview);
		mExListView.setGroupIndicator(null);
		mAdapter = new ExpandableListAdapter(this);
		mExListView.setChildDivider(Params.getDivider());
		mExListView.setDividerHeight(1);
		mExListView.setCacheColorHint(0);
		mExListView.setAdapter(mAdapter);
		mExListView.setOnItemLongClickListener(mChildClickListener);
		// expandGroup needs the adapter to be set first; opening group 0 shows the tasks in
		// progress without a tap.
		mExListView.expandGroup(0);
		DownloadManager.setAdapter(mAdapter);
		mDownloadManager=DownloadManager.getInstance();
		mRecodeInfo=mDownloadManager.mRecodeInfo;
	}
	
	/**
	 * Requires initView to have run at least once, since mTitleBarC is only assigned there.
	 */
	public static void setTileInvisible(){
		 mTitleBarC.setVisibility(View.GONE);
	}
	
	@Override
	public void initData() {
		this.mContext = this;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because its findViewById calls look up views
		// inside it.
		setContentView(R.layout.downloadmanager);
		initView();
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		sotpViewRefreshListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		startViewRefreshListener();
	}
	
	@Override
	protected void onDestroy() {
		// Saves the record before the activity is torn down, so task states changed on this screen
		// are written out.
		mDownloadManager.mRecodeInfo.saveToFile();
		super.onDestroy();
	}

	private void startViewRefreshListener() {
		if (!mIsViewRefreshing) {
			mIsViewRefreshing = true;
			// Runs the first tick at once; that tick also posts the next one, which starts the
			// one-second loop.
			mImeHideRunnable.run();
		}
	}

	private void sotpViewRefreshListener() {
		mIsViewRefreshing = false;
		mImeHideHandler.removeCallbacks(mImeHideRunnable);
	}

	private Handler mImeHideHandler = new Handler();
	// 每秒计算一次下载速度并刷新列表
	private Runnable mImeHideRunnable = new Runnable() {
		int sleep = 1000;
		@Override
		public void run() {
			// Posts the next tick before doing the work, so the loop keeps running every second
			// until sotpViewRefreshListener removes the callback.
			mImeHideHandler.postDelayed(this, sleep);
			List<FileSeed> loadList=mRecodeInfo.getLoadingList();
			for(FileSeed fileSeed:loadList){
				// Speed is the growth since the previous tick divided by 1024.0. For example, a
				// loaded size of 307200 against a stored 204800 gives 102400 / 1024.0 = 100.0; the
				// next line stores 307200 as the base for the next tick.
				fileSeed.setSpeed((fileSeed.getLoadedSize()-fileSeed.getuLoadedSize())/1024.0);
				fileSeed.setuLoadedSize(fileSeed.getLoadedSize());
			}
			mAdapter.notifyDataSetChanged();
		}
	};
	
	private AdapterView.OnItemLongClickListener mChildClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Converts the flat row position into a packed group/child position. A group header
			// row gives a child of -1, so long presses on headers are ignored.
			long packedPosition = mExListView.getExpandableListPosition(position);
			int mGroup = ExpandableListView.getPackedPositionGroup(packedPosition);
			int mChild = ExpandableListView.getPackedPositionChild(packedPosition);
			if (mChild != -1) {
				if(mGroup==0){
					chose(mChild);
				} 
				if(mGroup==1){
					chose1(mChild);
				} 
			}
			// Returning false leaves the long click unconsumed.
			return false;
		}
	};

	
	
	 public void chose(final int childPosition){
		 final FileSeed fileSeed = getSelectedFileSeed(0,childPosition);
         if (fileSeed == null) {
			return;
		 }
         
	     // The first dialog option reads as stop while the task is downloading, and as continue in
	     // every other state.
	     final String items[]= (fileSeed.isState(FileSeed.DOWNLOADING)) ? (choseArray) : (choseArray1);

	     ItemHintMoreAdapter adapter = new ItemHintMoreAdapter(this, null, items, null,null);
	     DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {// 停止或继续下载
					// A waiting task is left alone. Stopped and error tasks are restarted through
					// downLoad with the same arguments. Finished tasks and any unlisted state go
					// to removeToFinished.
					switch (fileSeed.getState()) {
					case FileSeed.DOWNLOADING: {// 下载中
						fileSeed.setState(FileSeed.DOWNLOAD_STOP);
						break;
					}
					case FileSeed.DOWNLOAD_WAITING: {
						break;
					}
					case FileSeed.DOWNLOAD_FINISH:{
						mRecodeInfo.removeToFinished(fileSeed);
						break;
					}
					case FileSeed.DOWNLOAD_STOP:{
						 mDownloadManager.downLoad(DownloadManagerAct.this, fileSeed,true);
						 break;
					}
					case FileSeed.DOWNLOAD_ERROR:{
						mDownloadManager.downLoad(DownloadManagerAct.this, fileSeed,true);
						break;
					  }
					default:
						mRecodeInfo.removeToFinished(fileSeed);
						break;
					}
				}
				if (which == 1) {// 删除
					mDownloadManager.deleteFileDialog(mContext,fileSeed);
				}
		   }
	     };
	 new AlertDialog.Builder(this).setAdapter(adapter, clickListener).create().show();
	 }


	 
	 public void chose1(final int childPosition){
		  final FileSeed fileSeed = getSelectedFileSeed(1,childPosition);
         if (fileSeed == null) {
            return;
         }
         ItemHintMoreAdapter adapter = new ItemHintMoreAdapter(this, null, choseArray2, null,null);
         DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			  switch (which) {
			  case 0:// 打开
					mDownloadManager.openFile(mContext, fileSeed);
					break;
			 case 1:// 删除
				 mDownloadManager.deleteFileDialog(mContext,fileSeed);
					break;
			 case 2:// 重新下载
				 mDownloadManager.reLoad(mContext,fileSeed);
					break;
			case 3:
					mDownloadManager.rename(mContext,fileSeed);
					break;
			case 4:
				mDownloadManager.fileInfoDialog(mContext, fileSeed);
				break;
			default:
					break;
			}
			}
		  };
		  new AlertDialog.Builder(this).setAdapter(adapter, clickListener).create().show();
	  }
	
      /**
       * Group 1 reads the finished list and group 0 the not-finished list. Any other group returns
       * null, which both callers treat as nothing to do.
       */
      public FileSeed getSelectedFileSeed(int groupPosition,int childPosition){
    	 FileSeed  curSeed=null;
    	if (1 == groupPosition) {
			curSeed = mRecodeInfo.FinishGet(childPosition);
		} else if (0 == groupPosition) {
			curSeed = mRecodeInfo.NotFinishGet(childPosition);
		}
		return curSeed;
	}

    
    @Override
	protected boolean backEvent() {
		super.backEvent();
		finish();
		return true;
	}
    
	@Override
	protected boolean isFilingBack() {
		return true;
	}
}
