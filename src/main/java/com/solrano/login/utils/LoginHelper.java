/*
 * Tracks the logged-in user in two sets of fields: instance fields loaded from preferences by
 * initLogin, used when isKeepPassWord is 1, and static fields filled by setCurrentUser, used
 * otherwise. The getters, isLogin and getLoginKey all pick a set by that flag, and several methods
 * open LoginAct when no login is found. Static helpers write a user to preferences, the shared
 * UserBean and the local database. They also derive a device id into Phone.IMEI. autoRegister runs
 * RegisterImeiTask and stores the first user it returns.
 */
package com.solrano.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solrano.common.com.Phone;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.UMD5;
import com.solrano.common.utils.UPreference;
import com.solrano.login.LoginAct;
import com.solrano.login.task.OnTaskOverListener;
import com.solrano.login.task.RegisterImeiTask;
import com.solrano.loginlib.ado.DBHandle;
import com.solrano.loginlib.ado.ImeiDao;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.bean.ImeiBean;
import com.solrano.loginlib.bean.LoginRecordBean;
import com.solrano.loginlib.bean.json.LoginJsonBean;

import java.util.List;

// 获取用户登录信息及登录管理
public class LoginHelper {
	
	public static final String login_contentProviderUri = "content://com.solrano.contentprovider.loginuser/user";

	private Context context;
	
	/**
	 * Passed to LoginAct as extras by isLogin(int), but only when setClass has set both.
	 */
	private String packagename = null,classname = null;

	/**
	 * 1 selects the preference-backed instance fields; any other value selects the static
	 * current-login fields.
	 */
	public int isKeepPassWord = 1;

	private int mLoginId = 0;
	private String mLoginLxt = "";
	private String mLoginNick = "";
	private String mLoginUserFace = "";

	/**
	 * Static, so they are shared by every LoginHelper in the process and are never read from
	 * preferences.
	 */
	public static int mCurrentLoginId = 0;
	public static String mCurrentLoginLxt = "";
	public static String mCurrentLoginNick = "";
	public static String mCurrentLoginUserFace = "";
	public static String UserSign = "";
	public static long UserStone = 0L;
	
	private String[] projection = new String[]{"userid","nick","userface","lxt","isKeepAccount"};

	public LoginHelper(Context _context) {
		context = _context;
		// Preferences are read here, so a helper created before a login is saved keeps the old
		// values until initLogin runs again.
		initLogin();
	}
	
	public void setClass(String packagename,String classname){
		this.packagename = packagename;
		this.classname = classname;
	}
	
	/**
	 * 初始化登陆信息，从偏好设置中读取
	 */
	public void initLogin() {
		isKeepPassWord = UPreference.getInt(context, "isKeepAccount", 1);
		mLoginId = Tools.ToInt(UPreference.getString(context, "userid", "0"));
		mLoginLxt = UPreference.getString(context, "lxt", null);
		mLoginNick = UPreference.getString(context, "nick", null);
		mLoginUserFace = UPreference.getString(context, "userface", null);
	}



	public static LoginRecordBean getUserFromDB(Context ctx,int userid) {
		DBHandle dbhandle = new DBHandle(ctx);
		List<LoginRecordBean> list = dbhandle.loginRecord(userid);
		if (list != null && list.size() > 0)
			return list.get(0);
		return null;
	}

	public void loginout() {
		loginout(0);
	}

	/**
	 * Clears both sets and the saved preferences but leaves isKeepPassWord as it is. Flag 1 then
	 * opens LoginAct as a new task, because context need not be an activity.
	 */
	public void loginout(int flag) {
		mCurrentLoginId = 0;
		mCurrentLoginLxt = "";
		mCurrentLoginNick = "";
		mCurrentLoginUserFace = "";
		mLoginId = 0;
		mLoginLxt = "";
		mLoginNick = "";
		mLoginUserFace = "";
		setUserPreference(context, null);
		if (flag == 1) {
			Intent intent = new Intent(context, LoginAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 是否登陆了
	 * @return
	 */
	public boolean isLogin() {
		// Requires a positive id and a non-empty lxt from the selected set. For example,
		// isKeepPassWord 1 with mLoginId 5 and a null mLoginLxt gives false.
		boolean result = true;
		if (isKeepPassWord == 1) {
			if (mLoginId <= 0||TextUtils.isEmpty(mLoginLxt)
			) {
				result = false;
			}
		} else {
			if (mCurrentLoginId <= 0|| TextUtils.isEmpty(mCurrentLoginLxt)
            ) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * When not logged in, 1 or 2 opens LoginAct and 2 also adds showset=true; any other value only
	 * returns the result.
	 */
	public boolean isLogin(int runorroute) {
		boolean result = isLogin();
		if (!result) {
			if ((runorroute == 1 || runorroute == 2)) {
				Intent intent = new Intent(context, LoginAct.class);
				if(packagename != null && classname != null){
					intent.putExtra("login_packagename", packagename);
					intent.putExtra("login_classname", classname);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (runorroute == 2)
					intent.putExtra("showset", true);
				context.startActivity(intent);
			}
		}
		return result;
	}

	public String getUserLxt() {
		return isKeepPassWord == 1 ? mLoginLxt : mCurrentLoginLxt;
	}

	public int getUserid() {
		return   isKeepPassWord == 1 ? mLoginId : mCurrentLoginId;
	}

	public String getNick() {
		return isKeepPassWord == 1 ? mLoginNick : mCurrentLoginNick;
	}

	public String getUserFace() {
		return  isKeepPassWord == 1 ? mLoginUserFace : mCurrentLoginUserFace;
	}

	/**
	 * A null user clears the four keys by writing null. The userid is stored as a string, which
	 * matches how initLogin reads it.
	 */
	public static void setUserPreference(Context ctx, BaseUserBean user) {
		if (user == null) {
			UPreference.putString(ctx,"lxt", null);
			UPreference.putString(ctx,"userid", null);
			UPreference.putString(ctx,"nick", null);
			UPreference.putString(ctx,"userface", null);
		} else {
			UPreference.putString(ctx,"lxt", user.lxt);
			UPreference.putString(ctx,"userid", user.userid+"");
			UPreference.putString(ctx,"nick", user.nick);
			UPreference.putString(ctx,"userface", user.userface);
		}
	}

	public static void setCurrentUser(BaseUserBean user) {
		if (user != null) {
			mCurrentLoginId = user.userid;
			mCurrentLoginLxt = user.lxt;
			mCurrentLoginNick = user.nick;
			mCurrentLoginUserFace = user.userface;
		}
	}

	public static void setCommonUser(BaseUserBean user) {
		if (user != null) {
			UserBean.userid = user.userid;
			UserBean.nick = user.nick;
			UserBean.lxt = user.lxt;
			UserBean.userface = user.userface;
		}
	}

	/**
	 * Only a non-empty nick or userface overwrites (memory, preferences and the DB); if a DB update
	 * throws, the updates run again.
	 */
	public static void updateUserInfo(Context ctx, BaseUserBean user) {
		if (user != null) {
			DBHandle dbhandle = new DBHandle(ctx);
			try {

				if (!TextUtils.isEmpty(user.nick)) {
					// Only the static fields change in memory; existing helpers keep their old
					// mLoginNick until initLogin runs.
					mCurrentLoginNick = user.nick;
					UPreference.putString(ctx, "nick", user.nick);
					dbhandle.updateNick(user.userid, user.nick);
				}
				if (!TextUtils.isEmpty(user.userface)) {
					mCurrentLoginUserFace = user.userface;
					UPreference.putString(ctx, "userface", user.userface);
					dbhandle.UpdateUserHead(user.userid, user.userface);

				}
			} catch (Exception e) {
				e.printStackTrace();
				
				// The retry repeats every write from the start, including those that already
				// succeeded; a second exception propagates to the caller.
				if (!TextUtils.isEmpty(user.nick)) {
					mCurrentLoginNick = user.nick;
					UPreference.putString(ctx, "nick", user.nick);
					dbhandle.updateNick(user.userid, user.nick);
				}
				if (!TextUtils.isEmpty(user.userface)) {
					mCurrentLoginUserFace = user.userface;
					UPreference.putString(ctx, "userface", user.userface);
					dbhandle.UpdateUserHead(user.userid, user.userface);

				}
				
				
			}

		}
	}

	/**
	 * Returns an empty string unless the active id is positive; otherwise it is the MD5 of the id
	 * followed by a fixed salt string, so id 42 hashes "42" plus the salt.
	 */
	public String getMd5Key() {
		String key = "";
		int uid = getUserid();
		if (uid > 0) {
			key = UMD5.GetMD5(uid + "YOUR_MD5_KEY_SALT");
		}
		return key;
	}

	/**
	 * Produces "lxt=<lxt>&key=<md5>". With no positive id it returns null and, if isroute, opens
	 * LoginAct from ctx. The lxt itself is not checked, so an empty one still yields
	 * "lxt=&key=...".
	 */
	public String getLoginKey(Context ctx, boolean isroute) {
		String str = "lxt=";
		String key = getMd5Key();
		if (!TextUtils.isEmpty(key)) {
			String lxt = getUserLxt();
			str += lxt + "&key=" + key;
		} else {
			if (isroute) {
				Intent intent = new Intent(ctx, LoginAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			}
			str = null;
		}
		return str;
	}
	
	public static void initImei(Activity ctx) {
		try {
			// Falls back in order: Tools.getImei, then ANDROID_ID unless it equals one excluded
			// fixed value, then an id kept through ImeiDao.
			Phone.IMEI = Tools.getImei(ctx);
		
			if (TextUtils.isEmpty(Phone.IMEI)) {
					String androidId = Settings.Secure.getString(ctx
							.getContentResolver(), Settings.Secure.ANDROID_ID);
					if (!"9774d56d682e549c".equals(androidId))
						Phone.IMEI = androidId;

			}
		
			if(TextUtils.isEmpty(Phone.IMEI)){
				DisplayMetrics metric = new DisplayMetrics();
				ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
				ImeiDao dao = new ImeiDao(ctx);
				List<ImeiBean> list = dao.query();
				if(list != null && list.size() > 0){
					ImeiBean bean = list.get(0);
					// Concatenates height, id and width, e.g. 1920 + "abc" + 1080 gives
					// "1920abc1080". The stored id is used only if this hash matches, so a changed
					// screen size leaves Phone.IMEI empty.
					String tmp = UMD5.GetMD5(metric.heightPixels + bean.typeid + metric.widthPixels);
					if(bean.typename.equals(tmp)){
						Phone.IMEI = bean.typeid;
					}
				}else{
					boolean iscreate = UPreference.getBoolean(ctx, "imei", false);
					
					if(!iscreate){
						// The flag is set before the insert, so the UUID is generated at most
						// once. If the insert fails, later runs find no row and leave Phone.IMEI
						// empty.
						UPreference.putBoolean(ctx, "imei", true);
						Phone.IMEI = StringUtil.uuid();
						ImeiBean bean = new ImeiBean();
						bean.typeid = Phone.IMEI;
						bean.typename = UMD5.GetMD5(metric.heightPixels + Phone.IMEI  + metric.widthPixels);
						dao.insert(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failure is reported for a non-LoginJsonBean result, errortype above 0, or a null userlist.
	 * An empty list calls neither listener method.
	 */
	public static void autoRegister(final Activity ctx, final AutoLoginListener autoLoginListener) {
		RegisterImeiTask rt = new RegisterImeiTask(ctx);
		rt.setListener(new OnTaskOverListener() {
			
			@Override
			public void onTaskStart() {
				
			}
			
			@Override
			public void onTaskOver(Object val) {
				if (val != null && val instanceof LoginJsonBean) {
					LoginJsonBean bean = (LoginJsonBean) val;
					if (bean.errortype > 0 || bean.userlist == null) {
						if (autoLoginListener != null) {
							autoLoginListener.autoLoginFaile();
						}
					} else {
						if (bean.userlist != null && bean.userlist.size() > 0) {
							System.out.println("imei一个用户 直接保存.....");
							BaseUserBean user = bean.userlist.get(0);
							LoginHelper.UserStone = user.stone;
							System.out.println("LoginHelper.UserStone:" +LoginHelper.UserStone);
							if (TextUtils.isEmpty(user.userface)) {
								// A user without a face gets a default image URL before it is
								// saved.
								user.userface = "http://static.example/images/face/default.png";
							}
							LoginHelper.setCommonUser(user);
							LoginHelper.setUserPreference(ctx, user);
							// Marks the account as kept, so a later initLogin uses the
							// preference-backed fields; setCurrentUser is not called here.
							UPreference.putInt(ctx, "isKeepAccount", 1);
							if (autoLoginListener != null) {
								autoLoginListener.autoLoginSuccess(user);
							}
						}
					}

				} else {
					if (autoLoginListener != null) {
						autoLoginListener.autoLoginFaile();
					}
				}
			}
		});
		rt.exec();
	}

	public interface AutoLoginListener {
		public void autoLoginFaile();

		public void autoLoginSuccess(BaseUserBean user);
	}
}
