/*
 * Holds one picture class id and name, tied to a phone by pid.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PicClassBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int classid;
    public String classname;
    public int pid;
}
