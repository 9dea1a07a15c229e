/*
 * News topic entity adding an image URL and a summary. The summary setter turns line-break tags
 * into spaces and strips every "(@pid=...)" marker.
 */
package solrano.object.sjnews;

import android.text.TextUtils;

import java.io.Serializable;

import solrano.object.BaseTopic;

/**
 * 新闻实体类 <br>
 * 父类提供帖子基本信息: Name PublishOn ID Mobilemodel Recvid 5个参数
 */
public class Topic extends BaseTopic implements Serializable {

    private static final long serialVersionUID = 3529976977801285656L;
    private String mImgUrl;

    private String mSummary;

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        // Matches br tags with optional spaces and slashes, such as "<br>" or "< br />". A null
        // argument throws here.
        summary = summary.replaceAll("<\\s*br\\s*/*\\s*>", " ").trim();
        int sum = summary.indexOf("(@pid=");
        if (sum >= 0) {
            // 去掉所有 "(@pid=...)" 标记
            StringBuffer sb = new StringBuffer();
            while (sum >= 0) {
                sb.append(summary.substring(0, sum));
                // Skips the six characters of "(@pid=" and then drops text up to the next ')'. If
                // no ')' follows, the rest is kept. Example: "a(@pid=5)b" becomes "ab...".
                summary = summary.substring(sum + 6);
                sum = summary.indexOf(')');
                if (sum >= 0) {
                    summary = summary.substring(sum + 1);
                }
                sum = summary.indexOf("(@pid=");
            }
            sb.append(summary);
            mSummary = sb.toString();
            // The ellipsis is added only when a marker was removed and some text remains.
            if(!TextUtils.isEmpty(mSummary)) {
                mSummary += "...";
            }
        } else {
            this.mSummary = summary;
        }
    }
}
