/*
 * Drives the in-progress download list. Each entry is backed by a DLoadThread registered in
 * DownConfig.threadMap under its URL, and the threads report through threadHandler on the main
 * looper. onThreadMessage copies sizes, speed and state into the matching CDFile and forwards
 * progress to the download screen. On state 4 it moves the file out of this list and hands it on,
 * either through mainhandler or straight to DownConfig.dloadedadapter. toggle pauses, retries or
 * resumes, and remove stops the thread and deletes the record. DownConfig's pool, threadMap and
 * adapters are global state shared with the rest of the download manager.
 */
package com.solrano.download.manager.adapter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.download.manager.DLoadThread;
import com.solrano.download.manager.DloadMainAct;
import com.solrano.download.manager.R;
import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.db.CDManager;
import com.solrano.download.manager.service.NotificationService;
import com.solrano.download.manager.utils.CUtils;
import com.solrano.download.manager.utils.DownConfig;
import com.solrano.download.manager.utils.SystemUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 正在下载的列表。每个下载由一个DLoadThread完成(登记在DownConfig.threadMap)，
 * 其进度消息在此更新列表；完成后移出本列表，并通知下载管理页(typeid 1)及通知栏。
 */
public class dloadingAdapter extends BaseAdapter {
	public List<CDFile> list;
	public Context mContext;
	public Application app;
	public Handler mainhandler;
	public DloadMainAct act;
	/**
	 * May be null, in which case startThread falls back to DownConfig.pool or a new pool.
	 */
	private ExecutorService pool;
	private final CDManager cdManager = new CDManager();

	/**
	 * Bound to the main looper, so thread messages are handled on the UI thread, where changing
	 * list and calling notifyDataSetChanged is allowed.
	 */
	private final Handler threadHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onThreadMessage(msg.getData());
		}
	};

	public dloadingAdapter(Application app, List<CDFile> list, ExecutorService pool) {
		this(app, app, null, list, pool, null);
	}

	public dloadingAdapter(Application app, Context context, DloadMainAct act, List<CDFile> list,
			ExecutorService pool, Handler mainhandler) {
		this.app = app;
		this.mContext = context;
		this.act = act;
		this.list = list != null ? list : new ArrayList<CDFile>();
		this.pool = pool;
		this.mainhandler = mainhandler;
	}

	private String savePath() {
		String path = DownConfig.savePath;
		if (path == null || path.length() == 0)
			path = SystemUtil.getSolranoBasePath(app) + "/solranoDownLoad/";
		// A trailing slash is always added, so "/a/b" becomes "/a/b/" and DLoadThread can append
		// file names.
		return path.endsWith("/") ? path : path + "/";
	}

	private DLoadThread startThread(String url) {
		// The pool is chosen in this order: the constructor's pool, then DownConfig.pool, then a
		// new fixed pool of 3. The new pool is kept in this adapter for later calls.
		if (pool == null)
			pool = DownConfig.pool;
		if (pool == null)
			pool = Executors.newFixedThreadPool(3);
		if (DownConfig.threadMap == null)
			DownConfig.threadMap = new HashMap<String, DLoadThread>();
		// Uses a name chosen earlier for this URL in DownConfig.fileNames, or null if there is
		// none.
		String name = DownConfig.fileNames == null ? null : DownConfig.fileNames.get(url);
		DLoadThread t = new DLoadThread(savePath(), url, app, threadHandler, pool, app, name);
		// The thread is registered under its own downLoadFileUrl, but threadOf looks it up by
		// CDFile.fileUrl, so the two must hold the same string. Any existing entry for that URL is
		// replaced.
		DownConfig.threadMap.put(t.downLoadFileUrl, t);
		return t;
	}

	private DLoadThread threadOf(CDFile f) {
		return DownConfig.threadMap == null ? null : DownConfig.threadMap.get(f.fileUrl);
	}

	/** 线程在下载且没有报错(5、22) */
	private boolean isRunning(CDFile f) {
		DLoadThread t = threadOf(f);
		// A live thread still counts as stopped once the row reports state 5 or 22, so the button
		// then offers retry or resume.
		return t != null && t.isRunning && f.state != 5 && f.state != 22;
	}

	private CDFile find(int fileid) {
		for (CDFile f : list) {
			if (f.fileid == fileid)
				return f;
		}
		return null;
	}

	/** 新建下载并加入列表 */
	public void StartNewDownLoad(String url) {
		DLoadThread t = startThread(url);
		// Reads the record for the thread's URL and marks it state 1 for display. add ignores it
		// if that fileid is already listed.
		CDFile f = cdManager.detailDownLoadFile(app, t.downLoadFileUrl, mContext);
		f.state = 1;
		add(f);
	}

	/** 删除已有的记录及文件后重新下载 */
	public void reDownLoadFile(String url) {
		// The URL is decoded once here, and the decoded form is used for every lookup and for the
		// new download.
		String u = URLDecoder.decode(url);
		CDFile old = cdManager.detailDownLoadFile(app, u, mContext);
		DLoadThread t = threadOf(old);
		// Stops any running thread before deleting the record and file. The entry is then cleared
		// from both lists before the download starts afresh.
		if (t != null)
			t.stopdownload();
		CDFile inList = find(old.fileid);
		if (inList != null)
			list.remove(inList);
		cdManager.deleteDownLoadedFile(old.fileid, app, u, mContext);
		if (DownConfig.dloadedadapter != null)
			DownConfig.dloadedadapter.deleteonebyfileid(old.fileid);
		StartNewDownLoad(u);
	}

	public void add(CDFile f) {
		// A duplicate fileid is ignored, but the view is still refreshed.
		if (find(f.fileid) == null)
			list.add(f);
		notifyDataSetChanged();
	}

	public void updateList(List<CDFile> l) {
		list = l;
		notifyDataSetChanged();
	}

	private void onThreadMessage(Bundle d) {
		// The URL key read below is spelled "filurl", and the sender must use the same spelling.
		int fileid = d.getInt("fileid");
		int state = d.getInt("downstate");
		CDFile f = find(fileid);
		if (f != null) {
			f.totalsize = d.getLong("totalsize");
			f.downsize = d.getLong("downsize");
			f.speed = (int) d.getLong("speed");
			f.state = state;
		}
		// Both running updates and the final state-4 message feed the notification, so the bar
		// ends at full size.
		if (state == 1 || state == 4)
			notifyProgress(d.getLong("downsize"), d.getLong("totalsize"));
		if (state == 4) {
			// The row leaves this list and threadMap before it is handed to the finished list.
			if (f != null)
				list.remove(f);
			if (DownConfig.threadMap != null)
				DownConfig.threadMap.remove(d.getString("filurl"));
			// Reads the record again by fileid to get its final sizes and name for the
			// notification and the finished list.
			CDFile done = cdManager.detailDownLoadFile(app, fileid, mContext);
			NotificationService.notifyFinish(app, done);
			// With a screen handler, completion is reported as typeid 1 with the fileid. Without
			// one, the shared finished adapter gets the record directly.
			if (mainhandler != null) {
				Message m = mainhandler.obtainMessage();
				m.getData().putInt("typeid", 1);
				m.getData().putInt("fileid", fileid);
				mainhandler.sendMessage(m);
			} else if (DownConfig.dloadedadapter != null) {
				DownConfig.dloadedadapter.add(done);
			}
		}
		notifyDataSetChanged();
	}

	/** 下载管理页的通知栏进度，单位K */
	private void notifyProgress(long downsize, long totalsize) {
		// Files under 1 KB are not reported, because their size in K would be 0.
		if (mainhandler == null || totalsize < 1024)
			return;
		Message m = mainhandler.obtainMessage(DloadMainAct.Down_notify);
		// Example: downsize 5,000,000 and totalsize 10,485,760 send arg1 4882 and obj 10240.
		// downsize is capped at totalsize, so arg1 never exceeds obj.
		m.arg1 = (int) (Math.min(downsize, totalsize) / 1024);
		m.obj = Integer.valueOf((int) (totalsize / 1024));
		mainhandler.sendMessage(m);
	}

	private void toggle(CDFile f) {
		DLoadThread t = threadOf(f);
		// A running row is stopped and set to state 2. A failed row (state 5) is deleted and
		// restarted from scratch. Any other state, including 22, has its leftover workers finished
		// and a new thread started for the same URL. isRunning requires a thread, so t is non-null
		// in the first branch.
		if (isRunning(f)) {
			t.stopdownload();
			f.state = 2;
		} else if (f.state == 5) {
			remove(f);
			StartNewDownLoad(f.fileUrl);
		} else {
			if (t != null)
				t.finishAllThreads();
			startThread(f.fileUrl);
			f.state = 1;
		}
		notifyDataSetChanged();
	}

	private void remove(CDFile f) {
		// Stops and unregisters the thread before deleting the partial record, then removes the
		// row and refreshes the count view.
		DLoadThread t = threadOf(f);
		if (t != null) {
			t.stopdownload();
			DownConfig.threadMap.remove(f.fileUrl);
		}
		cdManager.deleteDownLoadingFile(app, f.fileid, mContext);
		list.remove(f);
		notifyDataSetChanged();
		if (act != null)
			act.updatecountView();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final CDFile f = list.get(position);
		convertView = DownRow.bind(convertView, parent, f, "是否删除此下载?", new Runnable() {
			@Override
			public void run() {
				remove(f);
			}
		});
		// running is computed once, so the state text and the button label agree. The progress is
		// downsize*100/totalsize, so 3 MB of 12 MB gives 25, and it is 0 while totalsize is still
		// unknown.
		boolean running = isRunning(f);
		((ImageView) convertView.findViewById(R.id.down_item_icon))
				.setImageResource(CUtils.getIconUrl(f.fileName));
		((TextView) convertView.findViewById(R.id.down_item_size)).setText(CUtils
				.getShowSize(f.downsize) + "/" + CUtils.getShowSize(f.totalsize));
		((ProgressBar) convertView.findViewById(R.id.down_item_progress))
				.setProgress(f.totalsize > 0 ? (int) (f.downsize * 100 / f.totalsize) : 0);
		((TextView) convertView.findViewById(R.id.down_item_state)).setText(running ? CUtils
				.getShowSize(f.speed) + "/s" : f.state == 5 ? "下载失败" : "已暂停");
		Button btn = (Button) convertView.findViewById(R.id.down_item_btn);
		// The labels match toggle: pause while running, retry for state 5, resume for everything
		// else.
		btn.setText(running ? "暂停" : f.state == 5 ? "重试" : "继续");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(f);
			}
		});
		return convertView;
	}
}
