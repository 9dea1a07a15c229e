/*
 * Fetches the score breakdown of one phone, requested with a page size of 20, and parses it into a
 * five-slot array. A score tag allocates mScores, and the tags sc1 to sc5 fill slots 0 to 4 with
 * their integer text. Any other tag is passed to super.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;
import solrano.object.CPage;

public class BllPhoneScore extends BllXmlPull implements Serializable {
    private static final long serialVersionUID = -4831137028368713616L;
    public int[] mScores;

    public BllPhoneScore() {
    }

    public BllPhoneScore(InputStream input) throws Exception {
        super(input);
    }

    public static BllPhoneScore getPhoneScore(Context context, int pid,
            CPage page) {
        String url = UrlPhoneConfig.UrlPhoneScore();
        String pramas = "pid=" + pid;
        BllPhoneScore bllobj = new BllPhoneScore();
        // A null page is replaced by a new one so the size can be set; a page passed in has its
        // size changed to 20.
        if (null == page) {
            page = new CPage();
        }
        page.setPagesize(20);
        Object obj = BllObject.Get(bllobj, context, url, pramas, page);
        if (obj != null) {
            bllobj = (BllPhoneScore) obj;
        }
        return bllobj;
    }

    @Override
    public void StartTag() throws Exception {

        if (IsName("score")) {
            mScores = new int[5];
        } else if (IsName("sc1")) {
            mScores[0] = GetTextInt();
        } else if (IsName("sc2")) {
            mScores[1] = GetTextInt();
        } else if (IsName("sc3")) {
            mScores[2] = GetTextInt();
        } else if (IsName("sc4")) {
            mScores[3] = GetTextInt();
        } else if (IsName("sc5")) {
            mScores[4] = GetTextInt();
        } else {
            super.StartTag();
        }
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

}
