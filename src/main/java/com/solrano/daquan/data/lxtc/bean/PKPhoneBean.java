/*
 * Holds one phone model as shown in PhonePkListAdapter rows and passed on to PhonesPKDetailsAct:
 * ids, price and range as Strings, counts, picture urls, score, and brand details in ppinfo.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PKPhoneBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int pid;
    public int ppid;
    public int forumid;
    public int phid;
    public int isopen;
    public int issign;
    public String price;
    public String selltime;
    public int votenum;
    public int sptid;
    public int yptid;
    public int tptid;
    public int onlinenums;
    public String maxprice;
    public String minprice;
    public String phonename;
    public int playernums;
    public int pricerank;
    public String writetime;
    public String picbig;
    public String picsmall;
    public int newtopiccount;
    public int topiccount;
    public String ua;
    /**
     * Kept as a String; the adapter shows it as-is and treats null or empty as missing.
     */
    public String score;
    public String t_priceurl;
    public String zqurl;
    public int seqno;

    /**
     * The adapter reads ppname and ppid from here, so it must be set.
     */
    public PpinfoBean ppinfo;
}
