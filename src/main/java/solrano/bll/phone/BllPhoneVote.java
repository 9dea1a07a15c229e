/*
 * Requests the vote counts of one phone with a POST carrying the phone id and parses them into a
 * six-slot array, which BllPhoneInfo copies into its own result. A vote tag allocates mVotes. The
 * tags breed, effect, fece, other, price and quality then fill slots 0 to 5, in that order.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;

public class BllPhoneVote extends BllXmlPull implements Serializable {
    
    private static final long serialVersionUID = -3189821385452688606L;
    public int[] mVotes;
	
	public BllPhoneVote(){
	}
	
	public BllPhoneVote(InputStream input) throws Exception{
		super(input);
	}

    public static BllPhoneVote getPhoneVote(Context context, int pid) {
        String url = UrlPhoneConfig.UrlVote();
        String pramas = "pid=" + pid;
        BllPhoneVote bllobj = new BllPhoneVote();
        Object obj = BllObject.Post(bllobj, context, url, pramas, null);

        if (obj != null) {
            bllobj = (BllPhoneVote) obj;
        }
        return bllobj;
    }
	
	@Override
	public void StartTag() throws Exception {
		if(IsName("vote"))
		{
			this.mVotes=new int[6];
		}else{
	        // The checks are independent ifs rather than an else chain, and super.StartTag runs
	        // for every tag other than vote, including the ones just read.
	        if (IsName("breed")) {
	            mVotes[0] = GetTextInt();
	        } 
	        if (IsName("effect")) {
                mVotes[1] = GetTextInt();
            } 
	        if (IsName("fece")) {
                mVotes[2] = GetTextInt();
            } 
	        if (IsName("other")) {
                mVotes[3] = GetTextInt();
            } 
	        if (IsName("price")) {
                mVotes[4] = GetTextInt();
            } 
	        if (IsName("quality")) {
                mVotes[5] = GetTextInt();
            } 
	        super.StartTag();
		}
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

}
