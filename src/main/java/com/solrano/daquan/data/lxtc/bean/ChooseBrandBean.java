/*
 * Holds one phone model record: ids, price and price range as Strings, sale time, vote, online and
 * topic counts, picture urls, score and urls, with its brand in ppinfo.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class ChooseBrandBean implements Serializable {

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
    public String score;
    public String t_priceurl;
    public String zqurl;
    public int seqno;

    /**
     * Same fields as PKPhoneBean, except that the brand here is a ChooseBrandInfoBean.
     */
    public ChooseBrandInfoBean ppinfo;
}
