/*
 * Looks up resource ids by name and type within the context's own package, and fetches drawables
 * and pixel dimensions by id.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名字查找资源id
 */
public class ResMap {
	/**
	 * Set through setContext. The two-argument getField throws NullPointerException until it has
	 * been set.
	 */
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	/** 用setContext设置的context查找 */
	public static int getField(String name, String type) {
		return getField(name, type, context);
	}

	public static int getField(String name, String type, Context c) {
		// getIdentifier returns 0 when no resource matches.
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}

	public static Drawable getDrawable(int id, Context c) {
		return c.getResources().getDrawable(id);
	}

	/** dimen的像素值 */
	public static int dimenValue(int id, Context c) {
		return c.getResources().getDimensionPixelSize(id);
	}
}
