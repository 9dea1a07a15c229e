/*
 * Posts a reply to a topic in the background; the constructor starts the task itself, so callers
 * do not call execute().
 */
package solrano.task.sjnews;

import android.app.Activity;

import solrano.bll.sjnews.Bll;
import solrano.task.Task;

/**
 * 评论添加后台线程
 */
public class ReplyAddTask extends Task {

    private int mTopicId;
    private String mFace;
    private String mContent;

    public ReplyAddTask(Activity act, int topicId, String face, String content) {
        super(act);

        mTopicId = topicId;
        mFace = face;
        mContent = content;
        // Starting here shows the dialog as soon as the object is built, before any setter could
        // change the task's settings.
        execute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {
        Bll.AddReply(Act, mTopicId, mFace, mContent);
        // Nothing sets isWellDone, so a registered listener always receives false.
        return "";
    }
}
