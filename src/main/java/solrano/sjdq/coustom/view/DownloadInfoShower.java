/*
 * Renders one download entry as a row. The constructors inflate the item5 layout and style its
 * children. updata then reads a FileSeed and fills the title, size text, status text, progress
 * bar, state icon and button label for its state. The button handler is installed anew on each
 * updata call and rereads the seed's state when pressed. Depending on that state it asks the
 * DownloadManager singleton to delete, resume or open the file, or it marks a running download
 * stopped.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import solrano.object.download.DownloadManager;
import solrano.object.download.FileSeed;
import solrano.sjdq.R;

public class DownloadInfoShower extends LinearLayout {

    /**
     * These are state codes compared by equality against FileSeed.getState() in both switches. Any
     * other value falls to the default branches, which act like UNKNOW.
     */
    public static final int UNKNOW = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOAD_WAITING = 4;
    public static final int DOWNLOAD_FINISH = 8;
    public static final int DOWNLOAD_STOP = 16;
    public static final int DOWNLOAD_ERROR = 32;
    
    Context context;
    public ProgressBar mProgressBar;
    public TextView mTitle;
    public TextView mInfo1;
    public TextView mInfo2;
    public ImageView mImage;
    public Button mButton;

    public DownloadInfoShower(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
    }

    public DownloadInfoShower(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Both constructors call this before setText or updata can run, since those methods use the
     * child views it looks up.
     */
    private void initView() {
        inflate(getContext(), R.layout.item5, this);
        this.setPadding(0, 1, 0, 1);
        mProgressBar = (ProgressBar) findViewById(R.id.item5_progressBar);
        mTitle = (TextView) findViewById(R.id.item5_title);
        mTitle.setGravity(Gravity.LEFT);
        mTitle.setTextSize(17);
        mTitle.setTextColor(0xff1a4678);

        mInfo1 = (TextView) findViewById(R.id.item5_info1);
        mInfo1.setTextColor(0xff666666);

        mInfo2 = (TextView) findViewById(R.id.item5_info2);
        mInfo2.setTextColor(0xff666666);

        mImage = (ImageView) findViewById(R.id.item5_image);

        mButton = (Button) findViewById(R.id.item5_button);
        mButton.setBackgroundResource(R.drawable.s_bg_button1);
        mButton.setTextSize(14);
        mButton.setTextColor(0xff444444);
        mButton.setText(" 继 续 ");
        // Keeps the button from taking focus, so focus can stay with the row that contains it.
        mButton.setFocusable(false);
    }

    /**
     * A null argument leaves that view's current text in place, so a caller can change one line
     * alone.
     */
    public void setText(String title, String info1, String info2) {
        if (title != null)
            mTitle.setText(title);
        if (info1 != null)
            mInfo1.setText(info1);
        if (info2 != null)
            mInfo2.setText(info2);
    }

    public void updata(final FileSeed fileSeed) {
        if (fileSeed == null) {
            return;
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.setMaximumFractionDigits(2);

        String rate = "";
        String speed = "";
        // Integer division picks the unit: below 1024 KB the text is in KB, otherwise in M. A
        // 512000-byte file with 256000 loaded gives "250/500 KB"; 2097152 bytes with 524288 loaded
        // gives "0.5/2 M".
        if (fileSeed.getFileSize() / 1024 < 1024) {
            rate = df.format((double)fileSeed.getLoadedSize() / 1024) + "/" + df.format((double)fileSeed.getFileSize() / 1024)
                    + " KB";
        } else {
            rate = df.format((double)fileSeed.getLoadedSize() / (1024 * 1024)) + "/" + df.format((double)fileSeed.getFileSize() / (1024 * 1024))
                    + " M";
        }

        speed = df.format(fileSeed.getSpeed()) + "KB/S  ";
        // Progress uses raw bytes, so max and progress share one unit whatever unit the text
        // shows.
        mProgressBar.setMax(fileSeed.getFileSize());
        mProgressBar.setProgress(fileSeed.getLoadedSize());
        // Reset on every call because the finished state hides the bar and the same row can later
        // show another state.
        mProgressBar.setVisibility(View.VISIBLE);

        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The state is read at click time, so the action follows the seed even if the
                // label is stale. Pausing only changes the state, and the label follows on the
                // next updata.
                switch (fileSeed.getState()) {
                case UNKNOW:
                    DownloadManager.getInstance().deleteFileDialog(context,
                            fileSeed);
                    break;
                case DOWNLOADING:
                    fileSeed.setState(DOWNLOAD_STOP);
                    break;
                case DOWNLOAD_STOP:
                    DownloadManager.getInstance().downLoad(context, fileSeed,
                            true);
                    break;
                case DOWNLOAD_WAITING:
                    break;
                case DOWNLOAD_ERROR:
                    DownloadManager.getInstance().deleteFileDialog(context,
                            fileSeed);
                    break;
                case DOWNLOAD_FINISH:
                    DownloadManager.getInstance().openFile(context, fileSeed);
                    break;
                default:
                    DownloadManager.getInstance().deleteFileDialog(context,
                            fileSeed);
                    break;
                }
            }
        });

        // The UNKNOW and default branches set no image, so mImage keeps whatever it showed before.
        switch (fileSeed.getState()) {
        case UNKNOW:
            mButton.setText(" 删 除 ");
            setText(fileSeed.getFileName(), rate, "未知状态");
            break;
        case DOWNLOADING:
            mButton.setText(" 暂 停 ");
            mImage.setImageResource(R.drawable.down_ing);
            setText(fileSeed.getFileName(), rate, speed);
            break;
        case DOWNLOAD_FINISH:
            mButton.setText(" 打 开 ");
            mImage.setImageResource(R.drawable.down_finish);
            mProgressBar.setVisibility(View.GONE);
            String fileSize = "";
            // Same unit rule as above, applied to the total size alone.
            if (fileSeed.getFileSize() / 1024 < 1024) {
                fileSize = df.format((double)fileSeed.getFileSize() / 1024) + "KB";
            } else {
                fileSize = df.format((double)fileSeed.getFileSize() / (1024 * 1024)) + " M";
            }
            setText(fileSeed.getFileName(), fileSize, "下载完成   ");
            break;
        case DOWNLOAD_STOP:
            mButton.setText(" 继 续 ");
            mImage.setImageResource(R.drawable.down_stop);
            setText(fileSeed.getFileName(), rate, "下载暂停   ");
            break;
        case DOWNLOAD_WAITING:
            mButton.setText(" 下 载 ");
            mImage.setImageResource(R.drawable.down_stop);
            setText(fileSeed.getFileName(), rate, "等待中...   ");
            break;
        case DOWNLOAD_ERROR:
            mButton.setText(" 删 除 ");
            mImage.setImageResource(R.drawable.down_error);
            setText(fileSeed.getFileName(), rate, "下载出错   ");
            break;
        default:
            mButton.setText(" 删 除 ");
            setText(fileSeed.getFileName(), rate, "未知状态");
            break;
        }

    }

}
