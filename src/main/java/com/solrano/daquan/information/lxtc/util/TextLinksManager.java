/*
 * Makes solrano.utils.TextLinksManager available under this package and passes the context
 * straight to it.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.Context;

/**
 * 文本中的链接点击后用应用内浏览器打开，实现在 solrano.utils.TextLinksManager
 */
public class TextLinksManager extends solrano.utils.TextLinksManager {

	public TextLinksManager(Context c) {
		super(c);
	}
}
