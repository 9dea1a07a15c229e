/*
 * Skeleton AsyncTask whose doInBackground returns null. Subclasses do the real work and report
 * success through setIsWellDone, which onPostExecute hands to taskEnd.
 */
package com.solrano.login.task.share;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * 异步任务基类：设置了监听器时，开始前回调taskBegin，结束后回调taskEnd。
 */
public class BaseTask extends AsyncTask<String, Object, String> {
	protected Activity mAct;
	private TaskStateListener mTaskStateListener;
	/**
	 * Stays false unless a subclass sets it, so by default taskEnd reports failure.
	 */
	private boolean mIsWellDone = false;

	public BaseTask(Activity act) {
		mAct = act;
	}

	/**
	 * Starts with one empty-string argument and drops any exception, such as the
	 * IllegalStateException AsyncTask throws when one instance is executed twice.
	 */
	public void execute() {
		try {
			execute("");
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onPreExecute() {
		if (mTaskStateListener != null)
			mTaskStateListener.taskBegin();
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mTaskStateListener != null) {
			mTaskStateListener.taskEnd(mIsWellDone);
			// Cleared after taskEnd, so the listener fires at most once per task.
			mTaskStateListener = null;
		}
	}

	public BaseTask setOnTaskStateListener(TaskStateListener taskBeginListener) {
		mTaskStateListener = taskBeginListener;
		return this;
	}

	public void setIsWellDone(boolean isWellDone) {
		mIsWellDone = isWellDone;
	}

	public interface TaskStateListener {
		void taskBegin();

		void taskEnd(boolean isWellDone);
	}
}
