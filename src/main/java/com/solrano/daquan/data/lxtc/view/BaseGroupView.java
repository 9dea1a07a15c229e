/*
 * ActivityGroup base that builds its ViewHelper from this instance while fields are initialised,
 * before onCreate sets the public context field.
 */
package com.solrano.daquan.data.lxtc.view;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Bundle;

import com.solrano.daquan.data.lxtc.util.ViewHelper;

public class BaseGroupView extends ActivityGroup {
	public Context context;
	public ViewHelper viewHelper = new ViewHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
	}
}
