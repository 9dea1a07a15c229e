/*
 * Front end for file downloads. A single static instance turns URLs or FileSeed objects into tasks
 * recorded in RecodeInfo, and asks the user through CustomDialog before starting, deleting,
 * renaming or opening a file. Each start goes through downloadTask, which gets the seed to run
 * from RecodeInfo, refreshes the adapter, optionally shows a progress notification and creates a
 * DownloadTask. The seed's state is shared: the notification thread polls it and stops once the
 * seed leaves DOWNLOADING.
 */
package solrano.object.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import java.io.File;

import solrano.sjdq.R;
import solrano.sjdq.coustom.view.CustomDialog;
import solrano.sjdq.download.DownloadManagerAct;
import solrano.sjdq.download.ExpandableListAdapter;
import solrano.utils.CMessage;
import solrano.utils.FileUtils;
import solrano.utils.Global;

public class DownloadManager {
	public RecodeInfo mRecodeInfo;
	/** 通知管理器 */
	private NotificationManager manager = null;

	/** 所有下载有下列任务中的交易环节，皆是ExpandableListAdapter(外壳)负责与用户打交道； Adapter内的各个组件对于TaskItem类的UI操作还是调其成员方法完成实现的, **/
	private static DownloadManager mDownloadManager;
	/**
	 * Static and set from outside; while it is null, renewSurface does nothing.
	 */
	private static ExpandableListAdapter mAdapter;
	static {
		// Creates the download folders before the single instance and its RecodeInfo are built.
		FileUtils.openOrCreatDir("/sdcard/solrano/sjdq/download/");
		FileUtils.openOrCreatDir(RecodeInfo.PATH);
		mDownloadManager = new DownloadManager();
	}

	/** 构造过程中，可能进行一些初始化操作 **/
	private DownloadManager() {
		mRecodeInfo = RecodeInfo.getInstance();
	}

	public static DownloadManager getInstance() {
		return mDownloadManager;
	}

	public static void setAdapter(ExpandableListAdapter adapter) {
		mAdapter = adapter;
	}

	public void downLoad(Context context, FileSeed fileSeed,
			boolean isShowNotification) {
		downloadTask(context, fileSeed, isShowNotification);
	}

	public void downLoad(final Context context, final String url,
			final boolean isOpen) {
		// This seed only supplies the default name shown in the dialog; confirming builds a new
		// seed from the typed name.
		final FileSeed mFileSeed = new FileSeed(url); // 主要是生成一个与之对应的FileSeed，方便参数传递
		mFileSeed.setOpen(isOpen);
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomTitle("下载提示").setCustomMsg("输入下载后的文件名称\n")
				.setEditTextAShow(mFileSeed.getFileName())
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					public void call(String[] textInputed) {

						// An empty or missing name closes the dialog without starting anything.
						if (textInputed != null && textInputed.length > 0
								&& textInputed[0].length() > 0) {
							downLoad(context, url, textInputed[0]);
						}
						return;
					}
				}).show();
	}

	public void downLoad(final Context context, final String url,
			String fileName) {
		FileSeed fs = new FileSeed(url, fileName);
		// Downloads started from a typed name are always marked to open.
		fs.setOpen(true);
		downLoad(context, fs);
	}

	/** 重新下载 **/
	public void reLoad(final Context context, final FileSeed fileSeed) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomTitle("重新下载")
				.setCustomMsg(
						String.format("确定重新下载 \"%s\"?", fileSeed.getFileName()))
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					public void call(String[] textInputed) {
						// A seed whose isDownload is true is left alone; otherwise its record and
						// local file are removed and its state is reset before it runs again with
						// a notification.
						if (!fileSeed.isDownload()) {
							deleteFile(fileSeed, true);
							fileSeed.reset(); // 重置状态
							downloadTask(context, fileSeed, true);
						}
						return;
					}
				}).show();
	}

	/** 判断是否有新任务在等待 **/
	public void newDownloadTask(Context context) {

		// Takes the next waiting seed from the record, if there is one, and starts it with a
		// notification.
		FileSeed fs = mRecodeInfo.resumeOneWatingFileSeed();
		if (fs != null) {
			renewSurface();
			showNotification(context, fs);// 显示下载进度通知
			new DownloadTask(context, fs, mRecodeInfo);
		}

	}

	/** 删除文件 **/
	public void deleteFileDialog(final Context context,
			final FileSeed fileSeed) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomTitle("删除任务").setCustomMsg("确定删除文件?")
				.setCustomCheckBox("同时删除原文件", true)
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					public void call(String[] textInputed) {
						// Reads the checkbox state from element 2 as the string "true"; any other
						// value keeps the local file.
						deleteFile(fileSeed,
								(textInputed[2].equals("true") ? true : false));
					}
				}).show();
	}

	public void deleteFile(FileSeed fileSeed, boolean isBothLocalFile) {

		// 状态2：正在下载；状态16：已删除
		if (fileSeed.isState(FileSeed.DOWNLOADING)) {
			// 正在下载的任务标记为删除，下载循环据此中断
			fileSeed.setState(FileSeed.DOWNLOAD_STOP);
		}
		// Setting the stop state first also ends the progress loop in showNotification, which then
		// cancels that notification.
		mRecodeInfo.remove(fileSeed);
		renewSurface();

		if (isBothLocalFile) // 删除原文件
		{
			// A failed delete is ignored; the record is already gone by now.
			File f = new File(fileSeed.getAbsolutePath());
			f.delete();
		}
		return;
	}

	/** 打开文件对话框 **/
	public void openFileDialog(final Context context, final FileSeed fileSeed) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomTitle("下载完成")
				.setCustomMsg(
						new StringBuilder().append(fileSeed.getFileName())
								.append("\n已经下载完成!是否打开此文件？").toString())
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					public void call(String[] textInputed) {
						openFile(context, fileSeed);
					}
				}).show();
	}

	/** 打开文件 **/
	public void openFile(Context context, FileSeed fileSeed) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		String suffix = FileSeed.getSuffix(fileSeed.getFileName());
		String type = getType(suffix);
		// With an unknown suffix, the intent is started with no data or type.
		if (suffix != null && type != null) {
			// Another app reads the file through the app's file provider, not by a file:// path.
			intent.setDataAndType(
					FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
							new File(fileSeed.getAbsolutePath())),
					type);
			// Without this flag, the receiving app could not read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		context.startActivity(intent);
	}

	public void fileInfoDialog(final Context context, final FileSeed fileSeed) {
		StringBuilder sb = new StringBuilder().append("文件名 :")
				.append(fileSeed.getFileName()).append('\n').append("总大小 :")
				.append(fileSeed.getFileSize()).append('\n').append("已下载 :")
				.append(fileSeed.getLoadedSize()).append('\n').append("路   径 :")
				.append(fileSeed.getSavePath());
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomTitle("文件信息").setCustomMsg(sb.toString()).show();
	}

	/** 下载对话框 **/
	private void downLoad(final Context context, final FileSeed fileSeed) {
		if (fileSeed != null && context != null) {
			// A URL already in the record needs a confirmation and a new one starts at once; a
			// null seed or context does nothing.
			if (mRecodeInfo.isExisted(fileSeed.getURL()) != null) {
				CustomDialog dialog = new CustomDialog(context);
				dialog.setCustomMsg(
						String.format("文件已经存在,确定继续下载 \"%s\"?",
								fileSeed.getFileName()))
						.setOnOKClickListener(
								new CustomDialog.CustomDialogCallback() {
									public void call(String[] textInputed) {
										downloadTask(context, fileSeed, true);
									}
								}).show();
			} else {
				downloadTask(context, fileSeed, true);

			}
		}
	}

	/** 处理任务下达 **/
	private void downloadTask(Context context, FileSeed fileSeed,
			boolean isShowNotification) {
		// RecodeInfo decides which seed to run and may return null, and then no refresh,
		// notification or task happens.
		FileSeed fs = mRecodeInfo.downloadFileSeed(fileSeed);
		if (fs != null) {
			renewSurface();
			if (isShowNotification) {
				showNotification(context, fs);// 显示下载进度通知
			}
			new DownloadTask(context, fs, mRecodeInfo);
		}
	}

	/** 根据文件名匹配文件类型 **/
	public String getType(String suffix) {
		String type = null;
		if (suffix != null) {
			String s = suffix.toLowerCase();
			if (s.endsWith(".apk")) {
				type = "application/vnd.android.package-archive";
			} else if (s.endsWith(".jpg") || s.endsWith(".jpeg")
					|| s.endsWith(".bmp")) {
				type = "image/*";
			} else if (s.endsWith(".mp3") || s.endsWith(".wma")) {
				type = "audio/*";
			} else if (s.endsWith(".mp4") || s.endsWith(".3gp")) {
				type = "video/*";
			}
		}
		return type;
	}

	/** 文件重命名 **/
	public void rename(final Context context, final FileSeed fileSeed) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomTitle("文件重命名")
				.setEditTextAShow(fileSeed.getFileName())
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					public void call(String[] textInputed) {
						boolean result = false;
						if (textInputed != null && textInputed.length > 0) {
							// A new name equal to the old one, ignoring case, returns without any
							// message.
							if (textInputed[0].equalsIgnoreCase(fileSeed
									.getFileName()))
								return;
							File oldf = new File(fileSeed.getSavePath()
									+ fileSeed.getFileName());
							if (oldf != null) {
								File newf = new File(fileSeed.getSavePath()
										+ textInputed[0]);
								// Fails if a file with the new name exists or renameTo returns
								// false; only a successful rename updates the seed's name.
								if (!newf.exists()) {
									if (oldf.renameTo(newf)) {
										fileSeed.setFileName(textInputed[0]);
										result = true;
									} else {
										result = false;
									}
								} else {
									result = false;
								}
							} // if(oldfile != null)
						}
						// 选择完成后，返回成功、失败消息
						if (result) {
							CMessage.Show(Global.getMainAct(), "命名成功");
							renewSurface();
						} else {
							CMessage.Show(Global.getMainAct(), "命名失败");
						}
					}
				}).show();
	}

	/** 刷新一下Adapter **/
	public void renewSurface() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void showNotification(final Context context,
			final FileSeed fileSeed) {
		// The manager is fetched once, from the first context passed, and then reused.
		if (manager == null) {
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Keyed by the hash of the file name and fixed at this point, so two downloads with the
		// same name share one notification.
		final int NOTIFICATION_ID = fileSeed.getFileName().hashCode();
		final Notification notification;
		// From API 26 a channel is required; creating it again with the same id on later calls
		// does not add a second channel.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new android.app.NotificationChannel("download", "下载",
					NotificationManager.IMPORTANCE_LOW));
			notification = new Notification.Builder(context, "download").setTicker("下载").build();
		} else
		notification = new Notification(
				R.drawable.download_ing, "下载", System.currentTimeMillis());
		// The icon and custom layout are set as fields on both paths, so the builder supplies only
		// the channel and ticker.
		notification.icon = R.drawable.download_ing;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.custom_notify);
		notification.contentView.setProgressBar(R.id.download_bar,
				fileSeed.getFileSize(), 0, false);
		notification.contentView
				.setTextViewText(R.id.down_item_text1, fileSeed.getFileName());
		notification.contentView.setTextViewText(R.id.down_item_text2, "0%");
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, DownloadManagerAct.class);
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);

		manager.notify(NOTIFICATION_ID, notification);
		// Uses the calling thread's Looper, so this method must run on a thread that has one, such
		// as the main thread; the updates then run there.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				int fileSize = fileSeed.getFileSize();
				int loadSize = fileSeed.getLoadedSize();
				// Multiplies as long so that large files do not overflow int: 30,000,000 loaded of
				// 60,000,000 gives 3,000,000,000 / 60,000,000 = 50.
				int progress = (int) ((loadSize * 100L) / fileSize);
				// 更新进度

				notification.contentView.setProgressBar(R.id.download_bar,
						fileSize, loadSize, false);
				notification.contentView.setTextViewText(R.id.down_item_text1,
						fileSeed.getFileName());
				notification.contentView.setTextViewText(R.id.down_item_text2,
						progress + "%");
				manager.notify(NOTIFICATION_ID, notification);

				super.handleMessage(msg);
			}
		};
		// 用线程更新下载进度
		new Thread(new Runnable() {
			@Override
			public void run() {
				Thread thread = Thread.currentThread();
				// 状态2：正在下载
				while (fileSeed.isState(FileSeed.DOWNLOADING)) {
					try {
						thread.sleep(1000);
						// While the manager screen is refreshing, the notification is cancelled
						// every second and updates are skipped; the next update after that reposts
						// it.
						if (DownloadManagerAct.mIsViewRefreshing) {
							manager.cancel(NOTIFICATION_ID);
							continue;
						}
						Message message = handler.obtainMessage();
						// 发送消息让handler更新进度
						message.sendToTarget();
						thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}// while
				// Any exit from DOWNLOADING, including deleteFile's stop state, removes the
				// notification.
				manager.cancel(NOTIFICATION_ID);
			}
		}).start();
	}
}
