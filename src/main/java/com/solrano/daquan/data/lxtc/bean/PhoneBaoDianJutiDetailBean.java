/*
 * Adds a content String to the fields inherited from BasePageBean.
 */
package com.solrano.daquan.data.lxtc.bean;

import com.solrano.daquan.data.lxtc.jsonbean.BasePageBean;

public class PhoneBaoDianJutiDetailBean extends BasePageBean {

    private static final long serialVersionUID = 1L;
    public String content;
}
