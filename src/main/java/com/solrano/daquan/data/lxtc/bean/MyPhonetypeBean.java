/*
 * Holds a phone model's id, name, price and price range as Strings, small picture url and brand.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class MyPhonetypeBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int pid;
    public String price;
    public String maxprice;
    public String minprice;
    public String phonename;
    public String picsmall;
    public PhonePPInfoBean ppinfo;

}
