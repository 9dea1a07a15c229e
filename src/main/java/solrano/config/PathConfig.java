/*
 * Builds file and directory paths for app data on two roots: an internal root taken from
 * Global.getFilesDir() and a fixed external root under /sdcard. Static fields join file names onto
 * these roots, so they depend on Java's textual static initialization order, and each root must be
 * declared above the fields that use it. Directory getters go through getExistPath, which tries
 * the external root first and falls back to the internal one, asking FileUtils.openOrCreatDir for
 * the directory each time. WEB_IMG_GALLERY_CACHE_PATH calls getExistPath at class load, so the
 * first use of PathConfig already touches storage.
 */
package solrano.config;

import java.io.File;

import solrano.utils.FileUtils;
import solrano.utils.Global;

/**
 * 配置路径
 */
public class PathConfig {

	// 安装目录的绝对路径
	public static String PACK_NAME = Global.getFilesDir()
					+ File.separator;

	// 数据存储路径（内部）
	public static String DATA_INTERNAL_PATH = PACK_NAME;

	// 数据存储路径（外部）
	public static String DATA_EXSTORAGE_PATH = "/sdcard/solrano/Sjdq/";
	
	//首页专题的图片路径（外部）
	public static final String DATA_TOPICS = DATA_EXSTORAGE_PATH + "topics/";

	// 数据库文件名(外部)
	public static String DATABASE_NAME = DATA_EXSTORAGE_PATH + "solrano.sjdq.db";

	public static String IPHONE_FILE = DATA_INTERNAL_PATH + "iphone.dat";

	// 初始化数据文件
	public static String Init_FILE = DATA_INTERNAL_PATH + "init.dat";

	// 存放收藏的文件
	public static final String COLLECT_PATH = DATA_EXSTORAGE_PATH + "collect.dat";

	// 用户信息文件
	public static String User_FILE = DATA_INTERNAL_PATH + "user.dat";

	// 通知信息文件
	public static String Notic_FILE = DATA_INTERNAL_PATH + "notic.ini";

	// 时趣
	public static String News_Topic_File = DATA_INTERNAL_PATH + "news_topic";

	public static String BBS_Topic_File = DATA_INTERNAL_PATH + "bbs_topic";

	public static String BBS_Forum_File = DATA_INTERNAL_PATH + "forum.dat";

	public static String BBS_Home_File = DATA_INTERNAL_PATH + "bbs_home.dat";

	public static String BBS_FLAT_PHONE = DATA_INTERNAL_PATH + "flat_phone.dat";

	public static String USER_Topic_File = DATA_INTERNAL_PATH + "user_topic";

	public static String USER_Reply_File = DATA_INTERNAL_PATH + "user_reply";

	// 手机
	public static String Phone_PhoneBrand_File = DATA_INTERNAL_PATH + "phonebrand";

	public static String Phone_Phones_File = DATA_INTERNAL_PATH + "phones";
	
	public static String Phone_Top50_File = DATA_INTERNAL_PATH + "top50";
	
	public static String Phone_PhonePkList = DATA_INTERNAL_PATH + "pklist";
	
	//图片默认保存路径（存储于外部）
	public static final String DEFAULT_IMG_SAVE_PATH = DATA_EXSTORAGE_PATH + "imags/";
	
	// 软件文件
	public static String Soft_File = DATA_INTERNAL_PATH + "Soft";

	public static String Soft_Type_File = DATA_INTERNAL_PATH + "Soft_Type";

	// 图片
	// forum图片path，文件名直接接在该目录后，为 forumid
	public static final String FORUMIMG = "tmp/img";

	/**
	 * FORUMIMG has no trailing separator, so forum 12 gives a path ending in tmp/img12: a file
	 * named img12 in tmp, not a file inside tmp/img.
	 */
	public static final String getForumImgPath(int forumId) {
		return getExistPath(FORUMIMG) + forumId;
	}

	public static final String getForumImgPath() {
		return getExistPath(FORUMIMG);
	}

	// 头像图片目录，头像图片名为用户id
	public static final String PORTRAIT = "portrait/";

	/**
	 * PORTRAIT ends in a slash, so user 7 maps to a file named 7 inside the portrait directory.
	 */
	public static final String getPortraitPath(int userId) {
		return getExistPath(PORTRAIT) + userId;
	}

	public static final String getPortraitPath() {
		return getExistPath(PORTRAIT);
	}

	// 缓存目录
	public static final String getCachePath() {
		// Resolved again on every call rather than cached, so each call re-checks storage.
		return getExistPath("Cache/");
	}

	// 图片库缓存目录
	public static final String WEB_IMG_GALLERY_CACHE_PATH = getExistPath("tmp/");

	// 优先存外部存储，失败时使用内部存储
	public static String getExistPath(String dir) {
		// The result is null only when both the external and the internal directory fail.
		String path = getOuternalPath(dir);
		if (path == null) {
			path = getInternalPath(dir);
		}
		return path;
	}

	// 获取内部存储地址,若不存在则创建
	public static String getInternalPath(String dir) {
		String path = DATA_INTERNAL_PATH + dir;
		// Returning null is the failure signal that getExistPath checks before trying the other
		// root.
		if (!FileUtils.openOrCreatDir(path)) {
			path = null;
		}
		return path;
	}

	// 获取外部存储地址，若不存在则创建
	public static String getOuternalPath(String dir) {
		String path = DATA_EXSTORAGE_PATH + dir;
		if (!FileUtils.openOrCreatDir(path)) {
			path = null;
		}
		return path;
	}

}
