/*
 * Holds a user account: nickname, password, an lxt value, and flags for keeping the password and
 * for automatic login. The class is Serializable and Cloneable. clone() is a shallow copy via
 * Object.clone, which duplicates every field because they are strings and booleans.
 */
package solrano.object;

import android.content.Context;
import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户帐号信息
 */
public class Account implements Serializable, Cloneable {
	/**
	 * Kept fixed so that serialized accounts stay readable; changing it makes older serialized
	 * data fail to deserialize.
	 */
	private static final long serialVersionUID = -1628222026267229825L;
	/**
	 * 用户昵称
	 */
	private String mName;
	/**
	 * 用户密码
	 */
	private String mPwd;
	/**
	 * 用户lxt值
	 */
	private String mLxt;
	/**
	 * 是否保存密码
	 */
	private boolean mIsPwdKeep = true;
	/**
	 * 是否自动登陆
	 */
	private boolean mIsAutoLogin = true;


	/**
	 * Name and password start as empty strings rather than null, which isAutoLogin relies on when
	 * it trims them.
	 */
	public Account() {
		mName = "";
		mPwd = "";
	}

	public Account(String name, String pwd) {
		mName = name;
		mPwd = pwd;
	}

	/**
	 * 获得已保存的帐号
	 */
	public static List<Account> getSavedAccounts() {
		return null;
	}

	/**
	 * 获得保存的第一个帐号
	 */
	public static Account getFristSavedAccounts() {
		// A null list and an empty list both lead to null, so callers need only one null check.
		List<Account> list = getSavedAccounts();
		if (list == null || list.size() == 0)
			return null;
		return list.get(0);
	}

	/**
	 * 写用户帐号信息至文件
	 */
	public boolean writeToFile(List<Account> list) {
		if (list != null) {
			list.add(0, this);
			int size = list.size();
			for (int i = 1; i < size; i++) {
				Account obj = list.get(i);
				if (obj.mName.equals(this.mName)) {
					list.remove(i);
					size = size - 1;
				}
			}
		}else{
			List<Account> listTemp = new ArrayList<Account>();
			listTemp.add(this);
		}
		return false;
	}

	public boolean writeToFile() {
		return writeToFile(getSavedAccounts());
	}


	/**
	 * 登陆
	 */
	public void loginRequest(Context context, Handler handler) {
	
	}


	@Override
	public String toString() {
		// Joins name, password and lxt with "  ,"; lxt prints as null until setLxt is called.
		return this.mName + "  ," + this.mPwd + "  ," + this.mLxt;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getPwd() {
		return mPwd;
	}

	public void setPwd(String pwd) {
		this.mPwd = pwd;
	}

	public String getLxt() {
		return mLxt;
	}

	public void setLxt(String lxt) {
		this.mLxt = lxt;
	}

	public boolean isPwdKeep() {
		return mIsPwdKeep;
	}

	public void setPwdKeep(boolean isPwdKeep) {
		this.mIsPwdKeep = isPwdKeep;
	}

	public boolean isAutoLogin() {
		// Needs non-blank name and password besides the flag, so a new Account() reports false
		// even though mIsAutoLogin defaults to true.
		return mIsAutoLogin && mName.trim().length() > 0
				&& mPwd.trim().length() > 0;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.mIsAutoLogin = isAutoLogin;
	}

	@Override
	public Object clone() {

		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Object.clone only throws CloneNotSupportedException when Cloneable is missing, which
			// this class implements, so the checked exception is rethrown as an Error.
			throw new Error("This should never happen!");
		}

	}
	
}
