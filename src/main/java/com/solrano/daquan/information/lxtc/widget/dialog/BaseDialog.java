/*
 * Subclasses the platform Dialog without adding any behavior: each constructor passes its
 * arguments straight to the matching Dialog constructor, and only the theme constructor is public.
 */
package com.solrano.daquan.information.lxtc.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog extends Dialog
{

	public BaseDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	protected BaseDialog(Context context)
	{
		super(context);
	}

}
