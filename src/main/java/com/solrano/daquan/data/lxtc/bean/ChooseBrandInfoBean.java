/*
 * Holds one brand's details: ids, names, alphabet and headname strings, logo and page urls, phone
 * count and seqno.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class ChooseBrandInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ppid;
    public String ppname;
    public int areaid;
    public int typeid;
    public int ppforumid;
    public String headname;
    public String alphabet;
    public String enname;
    public String logourl;
    public int phonenums;
    public String ppurl;
    public String ppnameinfo;
    /**
     * Fields match PpinfoBean one for one.
     */
    public int seqno;

}
