/*
 * Checks for a newer app version and guides the user through the upgrade, download and install
 * dialogs. The constructor starts the task itself. In the background, the installed version,
 * SOFTID and check are sent through BllRenew, and the resulting SoftInfo is kept. onPostExecute
 * then picks a path from updatetype and from whether the package was already downloaded. With
 * check 0 (automatic), any path that does not go on to update moves on to MainTabAct. With check
 * 1, the user stays on the current screen.
 */
package solrano.task.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import solrano.bll.BllRenew;
import solrano.object.download.DownloadManager;
import solrano.object.download.FileSeed;
import solrano.sjdq.MainTabAct;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.SimpleDialog;
import solrano.sjdq.coustom.view.SimpleDialog.DialogClickListener;
import solrano.task.TaskB;

/**
 * 版本更新task
 */
@SuppressWarnings("deprecation")
public class InspectNewSoftTask extends TaskB {

	/** 软件ID */
	public final int SOFTID = 6;
	/** 版本更新URL */
	public final String URL = "http://update.example/cphone/update.aspx";
	/** check=[0不提示,1提示] (0为自动,1为手动) */
	private int check;
	private Activity act;
	/** 软件信息类 */
	private SoftInfo softInfo;

	/**
	 * Calls execute itself, so callers only construct the task.
	 */
	public InspectNewSoftTask(Activity act, int check) {
		super(act);
		this.act = act;
		this.check = check;
		setCustomMessage("正在检查更新");
		// Automatic checks run without the progress dialog.
		if (check == 0) {
			setIsDialogShow(false);
		}
		super.execute();
	}

	/**
	 * 检测新版本
	 * 
	 * @param context
	 */
	public void inspect(Context context) {
		String soFtVS = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			soFtVS = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// For example, versionName "2.1" with check 1 gives "softid=6&softvs=2.1&check=1"; if the
		// package lookup failed, softvs carries the text "null".
		String params = "softid=" + SOFTID + "&softvs=" + soFtVS + "&check=" + check;

		BllRenew bll = BllRenew.GetType(context, URL, params);
		// A null reply leaves softInfo null, which onPostExecute treats as no update.
		if (bll != null) {
			softInfo = bll.softInfo;
		}
	}

	/**
	 * 升级提示框
	 * 
	 * @param softSeed
	 * @param isEnforce
	 */
	private void upgradeDialog(final FileSeed softSeed, final boolean isEnforce) {
		// OK starts the download. An enforced upgrade then shows the progress dialog, which closes
		// the activity when the download stops; an optional automatic one moves on at once. Cancel
		// on an enforced upgrade closes the activity.
		SimpleDialog dialog = new SimpleDialog(act);
		dialog.setTitle(-1, -1, "升级提示").setContent(softInfo.getRemark())
				.setDialogOnClickListener(new DialogClickListener() {

					@Override
					public void OnButtonClick(boolean isOk) {
						if (isOk) {
							softSeed.setOpen(true);
							DownloadManager.getInstance().downLoad(act, softSeed, true);
							if (isEnforce) {
								downloadDialog(softSeed, isEnforce);
							}
							if (!isEnforce && check == 0) {
								goToGroupCenterAct();
							}
						} else {
							if (isEnforce) {
								act.finish();
							}
							if (!isEnforce && check == 0) {
								goToGroupCenterAct();
							}
						}
					}

				}).show();
	}

	/**
	 * 安装提示框
	 */
	private void installDialog(final FileSeed softSeed, final boolean isEnforce) {
		// OK opens the downloaded file, and in automatic mode the process then exits.
		SimpleDialog dialog = new SimpleDialog(act);
		dialog.setTitle(-1, -1, "安装提示")
				.setContent("<示例手机大全 " + softInfo.getSoftvs() + ">已经下载,是否安装?")
				.setDialogOnClickListener(new DialogClickListener() {

					@Override
					public void OnButtonClick(boolean isOk) {
						if (isOk) {
							DownloadManager.getInstance().openFile(act, softSeed);
							if (check == 0) {
								System.exit(0);
							}
						} else {
							if (isEnforce) {
								act.finish();
							}
							if (!isEnforce && check == 0) {
								goToGroupCenterAct();
							}
						}
					}

				}).show();
	}

	/**
	 * 下载提示框
	 */
	private void downloadDialog(final FileSeed softSeed, final boolean isEnforce) {

		// The progress dialog sits at the bottom of the screen, cannot be cancelled and does not
		// dim the screen behind it.
		View view = LayoutInflater.from(act).inflate(R.layout.download_progress, null);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.download_ProgressBar);
		progressBar.setPadding(5, 8, 5, 8);
		progressBar.setMax(100);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setBackgroundColor(Color.TRANSPARENT);
		final TextView textView = (TextView) view.findViewById(R.id.dp_textView);
		textView.setMinWidth(40);
		textView.setPadding(0, 0, 30, 0);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(14);
		final Dialog dialog = new Dialog(act, R.style.download_dialgo);
		dialog.setContentView(view);

		final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.alpha = 1.0f; // 透明度
		lp.dimAmount = 0.0f; // 黑暗度
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		lp.y = 75;
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setAttributes(lp);

		// Created on the calling thread, so each message from the polling thread updates the views
		// on that thread.
		final Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				progressBar.setMax(softSeed.getFileSize());
				progressBar.setProgress(softSeed.getLoadedSize());
				DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
				df.setMaximumFractionDigits(2);
				// Integer percentage, e.g. 512 loaded of 2048 gives "25 %".
				String str = softSeed.getLoadedSize() * 100 / softSeed.getFileSize() + " %";
				textView.setText(str);
			}

		};

		// Polls once a second; the loop ends on any state other than DOWNLOADING, which then
		// dismisses the dialog and finishes the activity.
		new Thread() {
			@Override
			public void run() {
				// 下载中时每秒刷新一次进度
				while (softSeed.isState(FileSeed.DOWNLOADING)) {
					try {
						Message msg = mHandler.obtainMessage();
						msg.sendToTarget();
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				dialog.dismiss();
				act.finish();
			}
		}.start();
	}

	/**
	 * 跳转到MainTabAct主界面
	 */
	private void goToGroupCenterAct() {
		// Opens MainTabAct and finishes the current activity, so Back does not return here.
		Intent intent = new Intent(act, MainTabAct.class);
		act.startActivity(intent);
		act.finish();
	}

	@Override
	protected String doInBackground(String... params) {

		inspect(act);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (softInfo == null) {
			if (check == 0) {
				goToGroupCenterAct();
			}
		}
		if (softInfo != null) {
			// Init fills in defaults for updatetype and downurl before they are used below.
			softInfo.Init();
			DownloadManager down = DownloadManager.getInstance();
			// For example, softvs "2.2" gives "sjdq2.2.apk", which is looked up among the download
			// records.
			String fileName = "sjdq" + softInfo.getSoftvs() + ".apk";
			FileSeed fileSeed = down.mRecodeInfo.isExistedByName(fileName, true);

			// 更新类型 (3:强制升级)
			int updatetype = Integer.parseInt(softInfo.getUpdatetype().trim());
			boolean isEnforce = false;
			// Types 0 and 1 show no dialog; 2 is an optional upgrade, 3 is enforced, and any other
			// value continues as optional.
			switch (updatetype) {
			case 0:
				if (check == 0) {
					goToGroupCenterAct();
				}
				return;
			case 1:
				if (check == 0) {
					goToGroupCenterAct();
				}
				return;
			case 2:
				isEnforce = false;
				break;
			case 3:
				isEnforce = true;
			}
			// A finished earlier download goes straight to the install prompt. Otherwise the
			// existing record is reused, or a new seed is made from downurl.
			if (fileSeed != null && fileSeed.isState(FileSeed.DOWNLOAD_FINISH)) { // 安装
				installDialog(fileSeed, isEnforce);
			} else { // 更新
				if (fileSeed == null) {
					fileSeed = new FileSeed(softInfo.getDownurl(), fileName);
				}
				upgradeDialog(fileSeed, isEnforce);
			}
		}
	}
}
