/*
 * Groups a list of PhonePPChlidBean entries under a list name with begin and end Strings.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;
import java.util.List;

public class PhonePPParentBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String listname;
    public String beginstr;
    public String endstr;
    public List<PhonePPChlidBean> listobj;
}
