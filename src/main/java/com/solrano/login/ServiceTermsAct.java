/*
 * Static screen that shows the service-terms layout under a title, with a back button that
 * finishes it.
 */
package com.solrano.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrano.sjgsparts.R;

/** 用户服务条款 */
public class ServiceTermsAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_service_terms);
		((TextView) findViewById(R.id.title)).setText(R.string.title_service_terms);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
