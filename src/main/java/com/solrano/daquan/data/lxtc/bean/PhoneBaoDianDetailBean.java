/*
 * Holds one entry's ids (bid, pid, cid, exid), its title, and the author's userid and nick.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PhoneBaoDianDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int bid;
    public int pid;
    public String title;
    public int cid;
    public int exid;
    public int userid;
    public String nick;
}
