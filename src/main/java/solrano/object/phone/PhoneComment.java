/*
 * Serializable holder for one phone review: a star count, a nickname, merit text, flaw text and a
 * floor number. The merit and flaw setters turn each <br/> into a newline before storing.
 */
package solrano.object.phone;

import java.io.Serializable;

public class PhoneComment implements Serializable {
	// 手机点评

	private static final long serialVersionUID = 3360962501897723802L;

	private int mStar;
	private String mNick;
	private String mMerit;
	private String mFlaw;
	private int mFloor;

	public int getStar() {
		return mStar;
	}

	public void setStar(int mStar) {
		this.mStar = mStar;
	}

	public String getNick() {
		return mNick;
	}

	public void setNick(String mNick) {
		this.mNick = mNick;
	}

	public String getMerit() {
		return mMerit;
	}

	public void setMerit(String mMerit) {
		// Calls replace on the argument, so a null throws NullPointerException, and
		// "good<br/>fast" is stored as "good\nfast".
		this.mMerit = mMerit.replace("<br/>", "\n");
	}

	public String getFlaw() {
		return mFlaw;
	}

	public void setFlaw(String mFlaw) {
		this.mFlaw = mFlaw.replace("<br/>", "\n");
	}

	public int getFloor() {
		return mFloor;
	}

	public void setFloor(int mFloor) {
		this.mFloor = mFloor;
	}
}
