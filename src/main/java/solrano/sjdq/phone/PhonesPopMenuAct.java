/*
 * Shows a two-item menu; a tap opens either the same-brand or the search screen for a phone PK,
 * passes along the incoming extras bundle under "pk1", and closes the menu.
 */
package solrano.sjdq.phone;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import solrano.sjdq.R;

public class PhonesPopMenuAct extends ListActivity {
	
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phones_pop_menu);
		
		initParam();
		initView();
	}
	
	public void initParam() {
		Intent intent = getIntent();
		// getExtras returns null when the intent has no extras, in which case a null bundle is
		// forwarded under "pk1".
		bundle = intent.getExtras();
	}

	public void initView() {
		String[] menuItem = { "同品牌机型PK", "搜索机型进行PK"};
		ListAdapter adapter = new ArrayAdapter<String>(this, R.layout.phones_item_pop_menu, R.id.item_phone_pop_menu, menuItem);
		setListAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = null;
		switch (position) {
			case 0:
				intent = new Intent(this, ChooseBrandPhoneAct.class);
				intent.putExtra("pk1", bundle);
				startActivity(intent);
				// Finishing after startActivity removes the menu from the back stack, so back
				// returns to the screen that opened it.
				finish();
				break;
			case 1:
				intent = new Intent(this, ChoosePhoneToPkAct.class);
				intent.putExtra("pk1", bundle);
				startActivity(intent);
				finish();
				break;
			default:
				
			}
	}
	
}
