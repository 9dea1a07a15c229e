/*
 * A TextView subclass that adds no behaviour of its own and only offers the XML-inflation
 * constructor.
 */
package com.solrano.daquan.information.lxtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Article text block; the detail screen collects them to change their font size together.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
