/*
 * Converts full-width characters to half-width by handing the text to the download manager's
 * StringUtils.ToDBC.
 */
package com.solrano.daquan.information.lxtc.util;

import com.solrano.download.manager.utils.StringUtils;

/**
 * 文本处理
 */
public class EditUtils {

	/** 全角转半角 */
	public static String ToDBC(String input) {
		return StringUtils.ToDBC(input);
	}
}
