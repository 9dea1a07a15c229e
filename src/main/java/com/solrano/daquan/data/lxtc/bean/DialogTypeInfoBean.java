/*
 * Holds two TypeInfoBean values together in one serializable object.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

public class DialogTypeInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public TypeInfoBean TypeInfoBean1;
    public TypeInfoBean TypeInfoBean2;

}
