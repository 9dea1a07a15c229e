/*
 * Manages the focus image for one news topic. loadImageToFile starts a download of the topic's
 * image URL to a local path built from the topic id, unless the LOAD_IMG setting returns true.
 * getBitmap later decodes that file and caches the result under a soft reference keyed by path.
 * The listener is handed to the downloader when loading starts, so it must be set before
 * loadImageToFile is called.
 */
package solrano.object.sjnews;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import solrano.bll.BllData;
import solrano.config.PathConfig;
import solrano.object.OnFinishedListener;
import solrano.utils.FileUtils;
import solrano.utils.ImageSaverY;

public class FocusTopic {
    /**
     * Static, so it is resolved once and shared by every instance.
     */
    private static String mImgSaveDir = PathConfig.getExistPath("tmp/img/");
    private Context mContext;
    private Topic mTopic;
    /**
     * The cache is per instance. Soft references let the garbage collector reclaim bitmaps, and
     * getBitmap then decodes from disk again.
     */
    private HashMap<String, SoftReference<Bitmap>> mFocusIamgeCache = new HashMap<String, SoftReference<Bitmap>>();
    private OnFinishedListener onFinishedListener;

    public FocusTopic(Context context, Topic topic) {
        mContext = context;
        mTopic = topic;
    }

    public Bitmap getBitmap() {
        Bitmap bmp = null;
        String absPath = getItemImgLocalPath();
        SoftReference<Bitmap> refBmp = mFocusIamgeCache.get(absPath);
        // A missing entry and a cleared reference both lead to the disk. If the file is absent or
        // empty, bmp stays null and nothing is cached, so the next call checks the disk again.
        if (refBmp == null || refBmp.get() == null) {
            java.io.File file = new java.io.File(absPath);
            if (file.exists() && file.length() > 0) {
                bmp = FileUtils.fileToBitmap(absPath);
                mFocusIamgeCache.put(absPath, new SoftReference<Bitmap>(bmp));
            }
        } else {
            bmp = refBmp.get();
        }
        return bmp;
    }

    // 图片本地保存路径
    public String getItemImgLocalPath() {
        // For topic id 42 this gives the image directory followed by "42.jpg".
        return mImgSaveDir + mTopic.getTopicid() + ".jpg";
    }

    /**
     * 开启下载
     */
    public void loadImageToFile() {
        boolean isnopicmode = BllData.getSetVal(mContext, BllData.LOAD_IMG);
        if (!isnopicmode) {
            String[] urlArray = {mTopic.getImgUrl()};
            String[] pathArray = {getItemImgLocalPath()};
            ImageSaverY mImgSaver = new ImageSaverY(mContext, urlArray, pathArray, true);
            // The listener is read at this moment; setting a new one afterwards does not reach a
            // download already started.
            mImgSaver.setOnFinishedListener(onFinishedListener);
            mImgSaver.start();
        }
    }

    public OnFinishedListener getOnFinishedListener() {
        return onFinishedListener;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

}
