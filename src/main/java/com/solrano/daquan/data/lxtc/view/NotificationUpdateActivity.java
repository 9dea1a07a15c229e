/*
 * Shows download progress by binding to DownloadService and receiving updates through an
 * ICallbackResult registered on its binder. onCreate builds the views, then either shows a
 * finished state when the intent's completed extra is "yes", or starts and binds the service; on
 * connection the callback is registered, the download may be told to start, and the current
 * progress is shown. Updates are moved to the UI thread, and onDestroy unregisters the callback,
 * stops the service if the download was cancelled or the service reports itself destroyed, and
 * unbinds.
 */
package com.solrano.daquan.data.lxtc.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.service.DownloadService;
import com.solrano.sjgsparts.R;

/** 离线资讯下载进度 */
public class NotificationUpdateActivity extends BaseActivity {

	public interface ICallbackResult {
		void OnBackResult(int progress);
	}

	private ProgressBar progressBar;
	private TextView progressText;
	private DownloadService.DownloadBinder binder;
	private boolean isBinded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sjdq_more_lxxz_page);
		initView();
		initEvent();
		progressBar = (ProgressBar) findViewById(R.id.sjdq_more_lxxz_pb_id);
		progressText = (TextView) findViewById(R.id.sjdq_more_lxxz_text_id);
		Button cancel = (Button) findViewById(R.id.sjdq_more_lxxz_cancel_btn_id);
		// The completed case returns before binding, so binder stays null and isBinded false, and
		// onDestroy does nothing extra.
		if ("yes".equals(getIntent().getStringExtra("completed"))) {
			showProgress(100);
			cancel.setVisibility(View.GONE);
			return;
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (binder != null) {
					binder.cancel();
					binder.cancelNotification();
				}
				finish();
			}
		});
		Intent it = new Intent(this, DownloadService.class);
		startService(it);
		// Starting the service before binding keeps it running after this activity unbinds, until
		// stopService is called.
		isBinded = bindService(it, conn, BIND_AUTO_CREATE);
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			binder.addCallback(callback);
			// Opened from the download notification: only show the running download.
			if (!Intent.ACTION_MAIN.equals(getIntent().getAction())) {
				binder.start();
			}
			showProgress(binder.getProgress());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	private ICallbackResult callback = new ICallbackResult() {
		@Override
		public void OnBackResult(final int progress) {
			// Progress can be reported from a non-UI thread, so the view update is posted to the
			// UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProgress(progress);
				}
			});
		}
	};

	private void showProgress(int progress) {
		progressBar.setProgress(progress);
		// Any value of 100 or more shows the finished label instead of a percentage; for example
		// 42 shows "42%".
		progressText.setText(progress >= 100 ? "下载完成" : progress + "%");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (binder != null) {
			// Clearing the callback stops the service from calling into an activity that is being
			// destroyed.
			binder.addCallback(null);
			if (binder.isCanceled() || binder.serviceIsDestroy()) {
				stopService(new Intent(this, DownloadService.class));
			}
		}
		if (isBinded) {
			unbindService(conn);
		}
	}
}
