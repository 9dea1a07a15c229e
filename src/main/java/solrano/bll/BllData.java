/*
 * Holds the app's process-wide static state: the logged-in user and init data, which are cached in
 * memory and lazily read from files, plus preference keys with their defaults, display settings
 * derived from preferences, a rotating tip index, the channel key and the version name. Getters
 * read the file only while the static field is null. Setters update the field first and then
 * persist it. setScreenOrientation, setTextSize, getChannelKey and initVersion must be called with
 * a Context before the matching fields hold anything other than their defaults.
 */
package solrano.bll;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import solrano.config.PathConfig;
import solrano.object.CInit;
import solrano.object.CUser;
import solrano.utils.ObjectIO;

public class BllData {

	public static CUser User = null;
	public static CInit Init = null;
	public static String SMS_SER = null;
	public static String CHANNEL_KEY = null;
	public static int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	public static int TEXT_SIZE = 17;

	public static final String KEY_BASE_PREFERENCES = "basePreferences";
	public static final String KEY_IS_AUTO_SCREEN_BRIGHT = "isAutoScreenBrightness";
	public static final String KEY_SCREEN_BRIGHTNESS = "screenBrightness";
	public static final String KEY_SCREEN_MODEL = "screen_model_preference";
	public static final String KEY_TEXT_SIZE = "text_size_preference";

	// 设置项
	public static final int LOAD_IMG = 0;
	public static final int EXIT_NOTE = 1;
	public static final int LOAD_AUTO = 2;
	public static final int NIGHT_MODEL = 3;
	public static final int EXIT_CLEAR = 4;
	public static final int SET_COUNT = 5;
	/**
	 * Indexed by the LOAD_IMG..EXIT_CLEAR constants, so the order here must match those values.
	 */
	public static String[] setKeys = new String[] { "load_img_preference",
			"exit_note_preference", "load_auto_preference",
			"night_model_preference", "exit_clear_preference" };
	// 设置默认值
	private static final boolean settingBool[] = new boolean[SET_COUNT];

	static {
		// Defaults for settings missing from preferences: exit note and auto load default to true,
		// and every other item defaults to false.
		settingBool[EXIT_NOTE] = true;
		settingBool[LOAD_AUTO] = true;
	}

	private static String mVersionName;

	public static String GetUserLxt() {
		return GetUser() == null ? "" : User.getLxt();
	}

	/**
	 * Returns the cached user, or reads it from the user file and caches that result; a null read
	 * is retried on the next call.
	 */
	public static CUser GetUser() {
		return User != null ? User
				: (User = (CUser) ObjectIO
						.ReadFileObject(PathConfig.User_FILE));
	}

	/**
	 * The in-memory user is always replaced, even with null, but a null user is never written to
	 * the file and the method then returns false.
	 */
	public static boolean SetUser(CUser user) {
		User = user;
		return user == null ? false : ObjectIO.SaveFile(user,
				PathConfig.DATA_INTERNAL_PATH, PathConfig.User_FILE);
	}

	public static int GetUserId() {
		return GetUser() == null ? 0 : User.getUserid();
	}

	/**
	 * Logged in means a user exists and its lxt is longer than 16 characters.
	 */
	public static boolean IsLogin() {
		CUser user = GetUser();
		return user == null ? false : (user.getLxt().length() > 16);
	}

	public static String GetSmsNumber() {
		String Sendmsgport;
		// Math.random()*3 truncates to 0, 1 or 2; 0 falls through to the default number, so each
		// of the three is picked with equal chance.
		int n = (int) (Math.random() * 3);
		switch (n) {
		case 1:
			Sendmsgport = "13800000001";
			break;
		case 2:
			Sendmsgport = "13800000002";
			break;
		default:
			Sendmsgport = "13800000003";
		}
		return Sendmsgport;
	}

	public static int GetPid() {
		return GetInit() != null ? GetInit().Pid : 0;
	}

	public static int GetPid(Context context) {
		int pid = GetPid();
		return pid;
	}

	public static String GetPhoneName() {
		return GetInit() != null ? GetInit().PhoneName : "";
	}

	public static boolean SetInit(CInit init) {
		Init = init;
		return ObjectIO.SaveFile(init, PathConfig.DATA_INTERNAL_PATH,
				PathConfig.Init_FILE);
	}

	public static CInit GetInit() {
		return Init != null ? Init : (Init = (CInit) ObjectIO
				.ReadFileObject(PathConfig.Init_FILE));
	}

	public static int getForumId() {
		return GetInit() == null ? -1 : GetInit().Forumid;
	}

	public static String[] Notics = new String[] {
			"多使用搜索功能，可以快速找到你想了解的手机信息",
			"想更节省流量？进入设置功能设置无图模式，立即节省流量",
			"不喜欢竖屏界面显示？进入设置中快速设置...",
			"想在光线不好的地方保护视力？进入设置中打开夜间模式...",
			"觉得资讯页面字体大小不合适？设置字体大小即可满足您的要求...",
			"想在玩论坛时浏览乐讯的其他业务？进入乐讯地图即可快速访问..." };

	public static Integer NoticIndex = null;

	/**
	 * Advances a persisted index by one on every call and wraps it to 0 at the length of Notics.
	 * Example: stored 5 gives 6, which wraps to 0, and 0 is saved. A missing file starts at 0.
	 */
	public static int getNoticIndex() {
		NoticIndex = (Integer) ObjectIO.ReadFileObject(PathConfig.Notic_FILE);
		if (NoticIndex == null)
			NoticIndex = 0;
		else
			NoticIndex++;
		if (NoticIndex >= BllData.Notics.length)
			NoticIndex = 0;
		ObjectIO.saveFile(NoticIndex, PathConfig.Notic_FILE);
		return NoticIndex;
	}

	/**
	 * Computed once: the trimmed first line of an asset file is used if it is non-empty. A missing
	 * asset, a read error or a blank line all fall back to the built-in key below.
	 */
	public static void getChannelKey(Context context) {
		if (CHANNEL_KEY == null) {
			try {
				InputStream is = context.getAssets().open("channelkey.txt");
				BufferedReader bufReader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"));
				CHANNEL_KEY = bufReader.readLine();
				if (CHANNEL_KEY != null) {
					CHANNEL_KEY = CHANNEL_KEY.trim();
					if (CHANNEL_KEY.length() > 0)
						return;
				}
			} catch (Exception e) {
			}
			CHANNEL_KEY = "1bd31ad6";
		}

	}

	/**
	 * 设置屏幕方向
	 * 
	 * @param context
	 */
	public static void setScreenOrientation(Context context) {
		// Preference "1" maps to portrait and "2" to landscape; any other number maps to
		// unspecified. A value that cannot be parsed keeps model 1, which means portrait.
		int model = 1;
		try {
			model = Integer.parseInt(getSetVal(context,
					BllData.KEY_SCREEN_MODEL, "1"));
		} catch (Exception e) {
		}
		if (model == 1) {
			BllData.SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (model == 2) {
			BllData.SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			BllData.SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
	}

	public static void setTextSize(Context context) {
		int size = 0;
		try {
			size = Integer.parseInt(getSetVal(context,
					BllData.KEY_TEXT_SIZE, "1"));
		} catch (Exception e) {
		}
		// Offset from a base of 17: the default preference "1" gives 18, "3" gives 20, and an
		// unparsable value gives 17.
		BllData.TEXT_SIZE = 17 + size;
	}

	/**
	 * 读取设置值
	 * 
	 * @param context
	 * @param key
	 * @param defalut
	 * @return
	 */
	public static String getSetVal(Context context, String key, String defalut) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString(key, defalut);
	}

	/**
	 * 读取系统设置状态
	 * 
	 * @param context
	 * @param item
	 * @return
	 */
	public static boolean getSetVal(Context context, int item) {
		// Out-of-range items return false instead of indexing past setKeys.
		if (item < 0 || item >= SET_COUNT) {
			return false;
		}
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getBoolean(setKeys[item], settingBool[item]);
	}

	/**
	 * Depends on getChannelKey having run; before that CHANNEL_KEY is null and this returns false.
	 */
	public static boolean isNotDown() {
		return (CHANNEL_KEY != null && CHANNEL_KEY
				.equalsIgnoreCase("b1d14c35"));
	}

	/**
	 * Falls back to a built-in version name if the package lookup throws.
	 */
	public static void initVersion(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			mVersionName = pi.versionName;
		} catch (Exception e) {
			mVersionName = "2.1.7";
		}
	}

	/**
	 * Null until initVersion has been called.
	 */
	public static String getVersion() {
		return mVersionName;
	}
}
