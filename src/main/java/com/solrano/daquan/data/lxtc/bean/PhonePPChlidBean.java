/*
 * Holds one brand entry: ids, names, alphabet and headname strings, logo and page url, phone count
 * and seqno; PhonePPParentBean keeps a list of these.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PhonePPChlidBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ppid;
    public String ppname;
    public int areaid;
    public int typeid;
    public int ppforumid;
    public String headname;
    public String alphabet;
    public String enname;
    public String logour;
    public int phonenums;
    public String ppurl;
    public String ppnameinfo;
    public int seqno;
}
