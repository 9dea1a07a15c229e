/*
 * Holds one seller's listing for a phone: shop, seller and club ids and names, contact numbers,
 * condition, payment, transport, billing and repair text, and good and bad counts.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class DetailPriceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String nick;
    public int goodnum;
    public int shopid;
    public int id;
    public String phone;
    public String phonetype;
    public String postprice;
    public String tel;
    public int userid;
    public String credate;

    public String shopname;
    public String newold;
    public String transport;
    public String posttype;
    /**
     * Price is a double while postprice is a String, so the two are not combined without parsing.
     */
    public double price;
    public int pid;
    public String bill;
    public int badnum;
    public String phonename;
    public String paytype;
    public int clubid;
    public String clubname;
    public String repair;

    // 详情页地址
    public String detailurl;
}
