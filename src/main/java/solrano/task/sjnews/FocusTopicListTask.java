/*
 * Loads the focus topic list in the background and rebuilds a WorkSpaceExt from it on the UI
 * thread. execute() shows the host FocusNewsCenterAct's progress after starting the task, and
 * onPostExecute hides it and calls updateUI. updateUI fills the workspace through addFocusView,
 * starts image loading for every item and passes the result with the read-file flag to an
 * OnFinishedListener. Act is cast to FocusNewsCenterAct, so the task only works from that
 * Activity.
 */
package solrano.task.sjnews;

import android.content.Context;

import solrano.bll.sjnews.BllTopic;
import solrano.object.CPage;
import solrano.object.OnFinishedListener;
import solrano.sjdq.coustom.view.WorkSpaceExt;
import solrano.sjdq.sjnews.FocusNewsCenterAct;
import solrano.sjdq.sjnews.adapter.FocusNewsListAdapter;
import solrano.task.Task;

/**
 * 焦点新闻列表线程
 */
public class FocusTopicListTask extends Task {
    private WorkSpaceExt mWorkspaceView;
    private BllTopic mBllTopic;
    private OnFinishedListener mOnFinishedListener;

    private FocusNewsListAdapter focusNewsListInfo = null;
    /**
     * This field hides Task's protected field of the same name; only this one is set and passed to
     * the listener.
     */
    private boolean mIsReadFile;
    private boolean mIsWriteFile;

    public FocusTopicListTask(FocusNewsCenterAct act, WorkSpaceExt workspaceView, CPage page, boolean isReadFile,
                              boolean isWriteFile) {
        super(act);

        mWorkspaceView = workspaceView;
        mPage = page;
        mIsReadFile = isReadFile;
        mIsWriteFile = isWriteFile;
        initView();
    }

    private void initView() {

    }

    @Override
    public void execute() {
        super.execute();
        ((FocusNewsCenterAct) Act).showProgress();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        ((FocusNewsCenterAct) Act).hideProgress();
        // Runs after super, so the dialog is already dismissed when the views are rebuilt.
        updateUI();
    }

    private void updateUI() {
        // 显示数据
        if (mBllTopic != null) {
            int selecttion = 0;
            // A null adapter means no topics were loaded, and the workspace is left as it was.
            focusNewsListInfo = addFocusView(Act, mBllTopic, mWorkspaceView);

            if (null != focusNewsListInfo) {
                focusNewsListInfo.setBitChange(true);
                // Loads images from position 0 through getCount(), covering every topic view just
                // added.
                focusNewsListInfo.loadImage(selecttion, focusNewsListInfo.getCount());
            }
        }
        if (mOnFinishedListener != null) {
            // Called even when loading returned null, so the listener receives whatever mBllTopic
            // holds, including null.
            mOnFinishedListener.finish(mBllTopic, mIsReadFile);
        }
    }

    /**
     * 设置焦点话题内容
     */
    public static FocusNewsListAdapter addFocusView(Context context, BllTopic bll, WorkSpaceExt wv) {
        FocusNewsListAdapter fi = null;
        int size;
        if (null == bll)
            size = 0;
        else
            size = bll.Topics.size(); // 获取数据
        if (size > 0) {
            // Old views and the adapter's static image list are cleared only when new topics
            // exist, so an empty result keeps the previous screen. For example, 5 topics add five
            // views from getView and snap the workspace to the first one.
            wv.removeAllViews();
            FocusNewsListAdapter.imageViews.clear();
            fi = new FocusNewsListAdapter(context, bll, 400, 100);
            fi.setNotifyFlag(false);
            for (int i = 0; i < size; i++)
                wv.addView(fi.getView(i, null, null));
            wv.snapToScreen(0);
        }
        return fi;
    }

    @Override
    protected String doInBackground(String... params) {
        mBllTopic = GetTopics(mPage, mIsReadFile, mIsWriteFile);
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // Redraws with whatever mBllTopic holds at that moment; runs only when publishProgress is
        // called.
        updateUI();
    }

    public BllTopic GetTopics(CPage page, boolean isReadFile, boolean isWriteFile) {
        return BllTopic.GetTopic(Act, page, isReadFile, 1);
    }

    public Task setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.mOnFinishedListener = onFinishedListener;
        return this;
    }

    public OnFinishedListener getOnFinishedListener() {
        return mOnFinishedListener;
    }

}
