/*
 * Holds a brand name and a small picture url for one entry.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class HotNewDownBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String ppname;
    public String picsmall;
}
