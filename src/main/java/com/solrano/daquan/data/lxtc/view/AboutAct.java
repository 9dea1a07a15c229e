/*
 * Shows the static about page, whose back button finishes the activity. An OutOfMemoryError while
 * inflating the layout goes to MemoryErrorQuit, which shows a toast and closes the screen.
 */
package com.solrano.daquan.data.lxtc.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.solrano.sjgsparts.R;

public class AboutAct extends BaseActivity{
 private ImageButton back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.sjdq_more_guanyu_page);
			back = (ImageButton) findViewById(R.id.sjdq_more_gy_btn_back_id);
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (OutOfMemoryError E) {
			E.printStackTrace();
			MemoryErrorQuit();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
