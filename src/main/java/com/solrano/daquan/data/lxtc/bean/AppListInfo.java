/*
 * Wraps a list of AdinfoBean entries with an int result code, a message and two int flags.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;
import java.util.List;

public class AppListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int result;
    public String resultmsg;
    public int isshowmsg;
    public int isgotologin;
    public List<AdinfoBean> adinfo;
}
