/*
 * Adds a waiting dialog and an optional progress view to BaseTask. execute() starts the AsyncTask,
 * then shows both when dialog display is on. onPostExecute hides them after BaseTask has notified
 * its listener. Settings are made through chained setters that return this, so they take effect
 * only if applied before execute(). TaskStateListener is the callback type BaseTask reports to.
 */
package solrano.task;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import solrano.object.CPage;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.WaittingDialog2;

/**
 * 线程基类
 */

public class Task extends BaseTask {

	private boolean mIsDialogShow = true;
	protected ListViewLM mListView;
	protected View mBackProgress = null;
	/**
	 * Field initializers run after super(act) returns, so Act is already set when this dialog is
	 * built.
	 */
	public Dialog TDialog = new WaittingDialog2(Act);
	protected CPage mPage;
	protected boolean mIsClearCache;
	protected boolean mIsReadFile;

	public Task(Activity act) {
		super(act);
	}

	public Task(Activity act, boolean isShowDialog) {
		super(act);
		this.mIsDialogShow = isShowDialog;
	}

	@Override
	public void execute() {
		try {
			// execute("") calls onPreExecute synchronously and queues the work. The dialog is
			// shown after that; a failed start shows none.
			execute("");
		} catch (Exception ex) {
			ex.printStackTrace();
			// Returning here keeps the dialog hidden when the task could not start.
			return;
		}
		// 是否显示对话框
		if (mIsDialogShow) {
			TDialog.show();
			if (mBackProgress != null) {
				mBackProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置是否显示进度条
	 */
	public Task setDialogShow(boolean isDialogShow) {
		this.mIsDialogShow = isDialogShow;
		return this;
	}

	/**
	 * 是否显示进度条
	 */
	public boolean isDialogShow() {
		return mIsDialogShow;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// 关闭对话框
		if (mIsDialogShow) {
			// Dismissal follows the same flag as showing, so changing the flag between execute and
			// completion can leave a shown dialog open.
			TDialog.dismiss();
		}
		// 关闭后置进度条
		if (mBackProgress != null && mBackProgress.getVisibility() == View.VISIBLE) {
			// Hidden only while it is still visible; a view already hidden elsewhere is left
			// alone.
			mBackProgress.setVisibility(View.GONE);
		}
	}

	public Task addBackView(View backView) {
		((WaittingDialog2) TDialog).addBackView(backView);
		return this;
	}

	/**
	 * 设置是否显示进度条
	 */
	public Task setIsDialogShow(boolean isDialogShow) {
		// Sets the same flag as setDialogShow.
		this.mIsDialogShow = isDialogShow;
		return this;
	}

	/**
	 * 是否显示进度条
	 */
	public boolean isIsDialogShow() {
		return mIsDialogShow;
	}

	/**
	 * 设置后置进度条，执行时显示，完成后隐藏
	 */
	public Task addBackProgress(View progress) {
		this.mBackProgress = progress;
		return this;
	}

	/**
	 * 任务开始回调监听器
	 */
	public interface TaskStateListener {

		void taskBegin();

		void taskEnd(boolean isWellDone);
	}

}
