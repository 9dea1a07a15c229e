/*
 * Holds one user's review of a phone: advantage and defect text, an int score, support and oppose
 * counts, and add time.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PhoneCommentBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int rid;
    public int pid;
    public int support;
    public int oppose;
    public String advantage;
    public String defect;
    public int userid;
    public String nick;
    public int score;
    public String addtime;
}
