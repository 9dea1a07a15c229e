/*
 * Lets a TextView keep arrow-key text selection while a finger lift on a ClickableSpan still fires
 * it. Only the first span under the touch is clicked, and all other events go to
 * ArrowKeyMovementMethod unchanged.
 */
package com.solrano.daquan.information.lxtc.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可选择复制文本的同时，点击链接仍然有效
 */
public class MyMovementMethod extends ArrowKeyMovementMethod {
	private static MyMovementMethod instance;

	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new MyMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Converts the touch point to layout coordinates by removing padding and adding
			// scroll, so the offset matches the character under the finger.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			// Returning true consumes the lift, so the superclass does not also move the
			// selection.
			if (links.length != 0) {
				links[0].onClick(widget);
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
