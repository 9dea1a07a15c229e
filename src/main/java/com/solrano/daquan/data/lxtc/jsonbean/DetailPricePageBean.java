/*
 * Result of DeatilModel's price requests, cached under the joined parameter key; phoneprice stays
 * null if the JSON omits it.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.DetailPriceBean;

import java.util.List;

/**
* @ClassName: DetailPricePageBean
* @Description: 机型报价
*/
public class DetailPricePageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<DetailPriceBean> phoneprice;
}
