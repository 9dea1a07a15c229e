/*
 * Holds one picture of phone pid with its name and two path Strings.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PhoneImageDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String actpath;
    public String prevpath;
    public String picturename;
    public int pid;
}
