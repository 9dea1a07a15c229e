/*
 * Groups three String values, pk_TongSystem, pk_TongPrice and pk_TongDistingwish, in one
 * serializable object.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class PKUtilBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String pk_TongSystem;
    public String pk_TongPrice;
    public String pk_TongDistingwish;
}
