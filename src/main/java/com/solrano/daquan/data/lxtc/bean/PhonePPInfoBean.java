/*
 * Holds only a brand's id and name; MyPhonetypeBean keeps one as ppinfo.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PhonePPInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ppid;
    public String ppname;
}
