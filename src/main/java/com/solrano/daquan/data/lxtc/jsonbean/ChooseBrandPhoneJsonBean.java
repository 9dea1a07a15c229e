/*
 * Both methods of ChooseBrandPhoneModel parse their responses into this bean, and Gson fills
 * phones from the matching JSON key.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.ChooseBrandBean;

import java.util.List;

/**
* @ClassName: ChooseBrandPhoneJsonBean
* @Description: 选品牌机型fragment json数据
*/
public class ChooseBrandPhoneJsonBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<ChooseBrandBean> phones;
	
}
