/*
 * Holds one phone's brand and model ids and names, picture, an int price and a double score.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class HotPhoneBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int ppid;
    public String ppname;
    public int pid;
    public String phonename;
    public int price;
    public double score;
    public String picsmall;
}
