/*
 * Groups a list of TypeInfoBean parameters under one type id, type name, remark and order number.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;
import java.util.List;

public class PhonesPKInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public int typeid;
    public String typename;
    public String remark;
    public int ordernum;
    public List<TypeInfoBean> paramlist;

    @Override
    public String toString() {
        // paramlist is printed through List.toString, so each TypeInfoBean appears in its own
        // toString form, or "null" if the list is null.
        return "PhonesPKInfo [typeid=" + typeid + ", typename=" + typename + ", remark=" + remark + ", ordernum="
                + ordernum + ", paramlist=" + paramlist + "]";
    }

}
