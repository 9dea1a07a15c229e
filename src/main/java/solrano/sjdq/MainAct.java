/*
 * Startup screen: on creation it records device and file-system values in Global, creates the data
 * directories, then loads settings, starts a background initialization task and starts an update
 * check. MainTask fetches initialization data into the IPhone singleton, saves it, and removes old
 * cached files under tmp. The mIsInited flag makes every resume after the first one finish the
 * activity.
 */
package solrano.sjdq;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import solrano.bll.BllData;
import solrano.bll.BllInit;
import solrano.config.PathConfig;
import solrano.object.IPhone;
import solrano.sjdq.ads.AdGlobal;
import solrano.task.BaseTask;
import solrano.task.user.InspectNewSoftTask;
import solrano.utils.FileUtils;
import solrano.utils.Global;
import solrano.utils.Util;

/**
 * 启动页面
 */
public class MainAct extends Activity {
    protected SharedPreferences mBasePreferences;
    /**
     * Set at the end of the first onResume; a later onResume sees it true and finishes the
     * activity.
     */
    private boolean mIsInited = false;
    private TextView mNotic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initView();
        if(!mIsInited) {
            Init();
            initData();
        }   
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsInited) {
            finish();
        }
        
        mIsInited = true;
        BaseActivity.mIsStopProsses = false;
    }

    private void initView() {
        mNotic = (TextView) findViewById(R.id.tv);
    }
    
    /**
     * 主界面任务
     */
    public class MainTask extends BaseTask {
        public String value = "";
        
        /**
         * The constructor starts the task itself, so creating a MainTask is enough to run it.
         */
        public MainTask(Activity act) {
            super(act);
            super.execute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            IPhone iPhone = IPhone.getInstance();
            // Loads previously saved phone data when the singleton is empty, so the fields below
            // update existing data, not a blank object.
            if(iPhone.isEmpty()) {
                iPhone.readFormFile();
            }
            BllInit bllAll = BllInit.GetInit(Act);
            // Fields are copied and saved only when the result succeeded and the init data is
            // non-empty; otherwise the values loaded from file stay in place.
            if (bllAll.Result.isSucceed() && (!bllAll.isEmpty())) {
                iPhone.setForumId(bllAll.Init.Forumid);
                iPhone.setPid(bllAll.Init.Pid);
                iPhone.setPPid(bllAll.Init.ppid);
                iPhone.setImgUrl(bllAll.Init.imgUrl);
                iPhone.setPhoneName(bllAll.Init.PhoneName);
                iPhone.setPrice(bllAll.Init.mPrice);
                iPhone.setMaxPrice(bllAll.Init.mMaxPrice);
                iPhone.setMinPrice(bllAll.Init.mMinPrice);
                // The ad display switch also comes from the fetched init data.
                AdGlobal.setDisplay(bllAll.Init.isOpenad);
                iPhone.saveToFile();
            }
            
            // 删除文件
            String[] paths = new String[] {
                    PathConfig.getExistPath("tmp/img"), // 删除在sd卡中的old缓存的图片
                    PathConfig.getExistPath("tmp/content/"), // 删除在sd卡中的old缓存的评论内容
                    PathConfig.getExistPath("tmp/") // 删除在sd卡中的old缓存的栏目内容
            };

            // The current time and the value 48 are passed to deletFiles for each folder, in
            // order: images, comment content, then tmp itself.
            long deadTime = System.currentTimeMillis();
            for (int i = 0; i < paths.length; i++) {
                Util.deletFiles(paths[i], deadTime, 48); // 删除旧的缓存
            }
            // No result is produced, so onPostExecute receives null.
            return null;
        }
    }

    protected void initData() {
        
        BllData.getChannelKey(this);
        BllData.initVersion(this);
        // The notice text is chosen from BllData.Notics by the index BllData returns.
        mNotic.setText(BllData.Notics[BllData.getNoticIndex()]);
        
        mBasePreferences = getSharedPreferences("basePreferences", MODE_PRIVATE);
        BllData.setTextSize(this); // 字体大小的设置
        BllData.setScreenOrientation(this);
        // The init task starts before the update check.
        new MainTask(this);
        // 检查更新
        new InspectNewSoftTask(this, 0);
    }

    public void Init() {
        // Called before initData in onCreate, so these Global values are set before any task
        // starts.
        Global.setFilesDir(this.getFilesDir().toString());
        Global.setImei(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId());
        Global.setMainAct(this);
        
        FileUtils.openOrCreatDir(PathConfig.DATA_EXSTORAGE_PATH);
        FileUtils.openOrCreatDir(PathConfig.DATA_INTERNAL_PATH);
        
        // An empty ".nomedia" file makes the Android media scanner skip the directory; the path is
        // built by plain concatenation, so DATA_EXSTORAGE_PATH must end with a separator.
        File file = new File(PathConfig.DATA_EXSTORAGE_PATH + ".nomedia");
        // A failed create is ignored, and startup continues without the marker file.
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
        }
    }
}
