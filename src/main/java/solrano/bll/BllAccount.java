/*
 * Keeps a single shared list of saved user accounts, loaded once from an account file in the
 * internal data directory and written back by saveToFile. getInstance builds the instance on first
 * use, then merges in the user held by BllData. It also makes sure the list always ends with a
 * placeholder entry whose userid is -1. addUser keeps that order: real users are inserted at the
 * front, and the -1 placeholder is appended at the end.
 */
package solrano.bll;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import solrano.config.PathConfig;
import solrano.object.CUser;
import solrano.utils.ObjectIO;

public class BllAccount implements Serializable {

	private static final long serialVersionUID = 1719789481274757213L;

	public static final String PATH = PathConfig.DATA_INTERNAL_PATH;
	private static final String FILENAME = "account.dat";
	private static final String ABSOLUTEPATH = PATH + FILENAME;

	private static BllAccount bllAccount;

	private List<CUser> users = new LinkedList<CUser>();

	/**
	 * Lazy singleton: if the file read gives null, an empty instance is created, and a null users
	 * list is replaced. Init runs only on this first call, so the current user and the placeholder
	 * are merged exactly once per process.
	 */
	public static BllAccount getInstance() {
		if (bllAccount == null) {
			bllAccount = readFromFile();
			if (bllAccount == null) {
				bllAccount = new BllAccount();
			}
			if (bllAccount.users == null) {
				bllAccount.users = new LinkedList<CUser>();
			}
			Init();
		}
		return bllAccount;
	}

	public List<CUser> getAccount() {
		return users;
	}

	/**
	 * Removes, through the iterator so the list can change while it is walked, any entry with the
	 * same userid and any empty entry, except -1 entries. Example: [A(5), B(7), -1] plus a new
	 * A(5) gives [A(5), B(7), -1], with the new A first.
	 */
	public void addUser(CUser cUser) {
		if (cUser == null) {
			return;
		}
		Iterator<CUser> iter = users.iterator();
		while (iter.hasNext()) {
			CUser ci = iter.next();
			if (ci.getUserid() == cUser.getUserid() || ci.isEmpty()) {
				if (ci.getUserid() != -1) {
					iter.remove();
				}
			}
		}
		if (cUser.getUserid() == -1) {
			users.add(cUser);
		} else {
			users.add(0, cUser);
		}
	}

	public void remove(int index) {
		if (index > users.size() - 1) {
			return;
		}
		// If the entry being removed is the current user, BllData's user is replaced with a blank
		// CUser, and that blank user is also persisted.
		if ((BllData.User != null)
				&& (BllData.User.getUserid() == users.get(index).getUserid())) {
			BllData.SetUser(new CUser());
		}
		users.remove(index);
	}

	/**
	 * Order matters: the current user is added first so it lands at the front, then a -1
	 * placeholder is appended only when the list is empty or does not already end with one.
	 */
	private static void Init() {
		CUser user = BllData.User;
		if (user != null && !user.isEmpty()) {
			bllAccount.addUser(user);
		}
		int size = bllAccount.users.size();
		if (size == 0 || bllAccount.users.get(size - 1).getUserid() != -1) {
			CUser addUser = new CUser();
			addUser.setUserid(-1);
			bllAccount.addUser(addUser);
		}
	}

	/**
	 * Saves the static singleton, not necessarily this instance; does nothing before getInstance
	 * has run.
	 */
	public synchronized void saveToFile() {
		if (bllAccount == null) {
			return;
		}
		ObjectIO.SaveFile(bllAccount, PATH, ABSOLUTEPATH);
	}

	private static BllAccount readFromFile() {
		BllAccount bllAccount = (BllAccount) ObjectIO
				.ReadFileObject(ABSOLUTEPATH);
		return bllAccount;
	}
}
