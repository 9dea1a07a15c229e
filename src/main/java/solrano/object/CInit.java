/*
 * Value holder for one phone entry. Its public fields carry ids, name, time, image link, price
 * strings and an ad switch. The constructors fill only the id, name, forum id and, optionally, the
 * time.
 */
package solrano.object;

import java.io.Serializable;

public class CInit implements Serializable {

	private static final long serialVersionUID = 6471047867053518942L;

	public CInit() {
	}

	public CInit(int pid, String phoneName, int forumId) {
		this.Pid = pid;
		this.PhoneName = phoneName;
		this.Forumid = forumId;
	}

	public CInit(int pid, String phoneName, int forumId, long time) {
		this.Pid = pid;
		this.PhoneName = phoneName;
		this.Forumid = forumId;
		this.mTimeMil = time;
	}

	public int Pid = 0;
	public int ppid = 0;
	public String PhoneName = "";
	public int Forumid = 0;
	public long mTimeMil = 0;
	public String imgUrl;
	public String mPrice;
	public String mMaxPrice;
	public String mMinPrice;
	public boolean isOpenad;
}
