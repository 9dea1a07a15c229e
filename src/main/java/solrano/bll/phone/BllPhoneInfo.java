/*
 * Downloads the spec sheet of a phone, groups its values into PhoneInfo sections and derives two
 * filter ids from it, the operating system and the screen resolution. GetPhoneInfo fetches the
 * sheet through BllObject.Get and also copies vote counts from a separate BllPhoneVote request.
 * During parsing, StartTag opens a section on any of ten section tag names and adds every other
 * tag to the open section as a name/value pair. EndTag moves the finished section into PhoneInfos.
 * mTag and mTmp carry the current tag name and text between these steps.
 */
package solrano.bll.phone;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import solrano.bll.BllData;
import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;
import solrano.object.CItem;
import solrano.object.CPage;
import solrano.object.phone.CParam;
import solrano.object.phone.PhoneInfo;
import solrano.object.phone.PhoneInfoValue;
import solrano.utils.LxLog;

public class BllPhoneInfo extends BllXmlPull implements Serializable {
	private static final long serialVersionUID = 3467560337196373361L;
	public List<PhoneInfo> PhoneInfos = new ArrayList<PhoneInfo>();
	private PhoneInfo phoneinfo = null;
	private String mTmp, mTag;

	public BllPhoneInfo() {
	}

	public BllPhoneInfo(InputStream input) throws Exception {
		super(input);
	}

	/**
	 * Uses the phone id that BllData holds for this context, then delegates to the three-argument
	 * form.
	 */
	public static BllPhoneInfo GetPhoneInfo(Context context, CPage page) {
		int pid = BllData.GetPid(context);
		return GetPhoneInfo(context,page,pid);
	}
	
	public static BllPhoneInfo GetPhoneInfo(Context context, CPage page,int pid) {
		String url = UrlPhoneConfig.UrlPhoneInfo();
		String para = "pid=" + pid;
		BllPhoneInfo bllobj = new BllPhoneInfo();
		Object bobj = BllObject.Get(bllobj, context, url, para, page);
		
		BllPhoneVote phoneVote = BllPhoneVote.getPhoneVote(context, pid);
		if (phoneVote != null) {
			bllobj.mVotes = phoneVote.mVotes;
		}

		if (bobj != null) {
			bllobj = (BllPhoneInfo) bobj;
		}
		return bllobj;
	}

	@Override
	public void StartTag() throws Exception {
		if (IsName("基本属性") || IsName("显示屏幕") || IsName("外观设计")
				|| IsName("娱乐功能") || IsName("传输功能") || IsName("网络功能")
				|| IsName("短信息") || IsName("商务功能") || IsName("扩展性能")
				|| IsName("基本功能")) {
			phoneinfo = new PhoneInfo();
			phoneinfo.Title = GetName();
		} else {
			mTag = GetName();
			// Runs only until mOperation is set, so only the first OS tag counts. Its first three
			// letters are matched case-insensitively as a substring of each OS item name; for
			// example "Android 4.0" gives "and". Null text or text of two characters or fewer
			// falls back to "Sym", and when no item matches the id falls back to "1".
			if (null == mOperation && mTag.equals("操作系统")) {
				mTmp = GetText();
				String osa = "Sym";
				if (null != mTmp && mTmp.length() > 2) {
					osa = mTmp.substring(0, 3);
				}
				osa = osa.toLowerCase();
				for (CItem ci : CParam.getPhoneOS()) {
					if (ci.getItemName().toLowerCase().indexOf(osa) != -1) {
						mOperation = ci.getItemId();
						break;
					}
				}
				if (null == mOperation) {
					mOperation = "1";
				}
			}
			// For example "800x480" yields 800 and 480 through SCREEN_PT, becomes "480*800", and
			// is looked up by exact name among the resolution items. When nothing matches,
			// mScreenSize becomes "" rather than staying null, so later resolution tags do not
			// repeat the lookup.
			if (null == mScreenSize && mTag.equals("主屏分辨率")) {
				mTmp = GetText();
				if (!TextUtils.isEmpty(mTmp)) {
					Matcher m = SCREEN_PT.matcher(mTmp);
					if (m.find()) {
						int[] size = { Integer.parseInt(m.group(1)),
								Integer.parseInt(m.group(2)) };
						// normalized as "short*long" to match the resolution list
						String resolution = Math.min(size[0], size[1]) + "*"
								+ Math.max(size[0], size[1]);
						for (CItem ci : CParam.getPhoneDistinguish()) {
							if (ci.getItemName().equals(resolution)) {
								mScreenSize = ci.getItemId();
								break;
							}
						}
					}
				}

				if (null == mScreenSize) {
					mScreenSize = "";
				}
				LxLog.d("parse phone screen size ", mScreenSize);
			}
			if (null != this.phoneinfo) {
				// Reuses text already read for an OS or resolution tag instead of calling GetText
				// again. mTmp is then cleared so that the next tag reads its own text.
				if (mTmp == null) {
					mTmp = GetText();
				}
				phoneinfo.Values.add(new PhoneInfoValue(mTag, mTmp));
				mTmp = null;
			} else {
				SetStartTag();
			}
		}
	}
	
    private static final Pattern SCREEN_PT = Pattern.compile("([0-9]{1,4})[^0-9]([0-9]{1,4})");
    
    public String mScreenSize;
    public String mOperation;
    public int[] mVotes;
	

	@Override
	public void EndTag() {
		if (IsName("基本属性") || IsName("显示屏幕") || IsName("外观设计")
				|| IsName("娱乐功能") || IsName("传输功能") || IsName("网络功能")
				|| IsName("短信息") || IsName("商务功能") || IsName("扩展性能")
				|| IsName("基本功能")) {
			if (this.phoneinfo != null) {
				this.PhoneInfos.add(this.phoneinfo);
				this.phoneinfo = null;
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return this.PhoneInfos.size() == 0;
	}

}
