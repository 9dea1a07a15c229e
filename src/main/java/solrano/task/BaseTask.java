/*
 * Wraps AsyncTask so callers can start work without arguments and follow it through a
 * TaskStateListener. onPreExecute calls taskBegin on the UI thread. Subclasses do their work in
 * doInBackground and mark success with setIsWellDone. onPostExecute then reports that flag through
 * taskEnd. The hosting Activity is kept in Act, which ShowMsg and Finish use.
 */
package solrano.task;

import android.app.Activity;
import android.os.AsyncTask;

import solrano.utils.CMessage;

public class BaseTask extends AsyncTask<String, Object, String> {
    /**
     * Stays false unless a subclass calls setIsWellDone(true), so a task that fails or never sets
     * it reports false to taskEnd.
     */
    private boolean mIsWellDone = false;
    private Task.TaskStateListener mTaskStateListener;
    public Activity Act;

    public BaseTask() {

    }

    public BaseTask(Activity act) {
        Act = act;
    }

    public void execute() {
        try {
            // AsyncTask runs only once per instance and throws on a second start; that exception
            // is dropped here.
            this.execute("");
        } catch (Exception ex) {
        }
    }

    public void ShowMsg(String msg) {
        CMessage.ShowTask(Act, msg);
    }

    protected void Finish() {
        Act.finish();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        if (mTaskStateListener != null) {
            mTaskStateListener.taskBegin();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
    }

    @Override
    protected void onPostExecute(String result) {
        if (mTaskStateListener != null) {
            mTaskStateListener.taskEnd(isWellDone());
            // Cleared after the call so taskEnd reaches a registered listener at most once.
            mTaskStateListener = null;
        }
    }

    /**
     * 任务异步开始的回调监听器
     */
    public BaseTask setOnTaskStateListener(Task.TaskStateListener taskBeginListener) {
        this.mTaskStateListener = taskBeginListener;
        return this;
    }

    public Task.TaskStateListener getTaskStateListener() {
        return mTaskStateListener;
    }

    public void setIsWellDone(boolean isWellDone) {
        this.mIsWellDone = isWellDone;
    }

    public boolean isWellDone() {
        return mIsWellDone;
    }
}
