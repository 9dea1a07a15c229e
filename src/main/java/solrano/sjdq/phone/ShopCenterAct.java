/*
 * Lets the user pick one value per phone criterion and then opens SearchRsAct with the picks.
 * Tapping a row of the criteria list calls showItemDialog, which copies the names and ids of that
 * criterion's CParam entries into two parallel arrays. It then hands them to changeItemText, whose
 * SimpleDialog stores the chosen id in the matching String field and shows the chosen name in the
 * row. The chkText button packs every field into a Bundle through sortPhone and getBundle, while
 * the title bar's right button clears the fields and the adapter's values.
 */
package solrano.sjdq.phone;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import solrano.object.CItem;
import solrano.object.phone.CParam;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.SimpleDialog;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.phone.adapter.TypeListAdapter;

/**
 * Screen state is the set of String fields below, written by dialog picks and reset, and read only
 * by getBundle.
 */
public class ShopCenterAct extends BaseActivity {
	/**
	 * Each criterion field holds the getItemId value of the picked CItem, or "" when nothing was
	 * picked or after a reset, so unpicked criteria still travel in the Bundle as empty strings.
	 */
	private String brand = "";
	private String price = "";
	private String net = "";
	private String os = "";
	private String pixel = "";
	private String style = "";
	private String gps = "";
	private String wifi = "";
	private String marketTime = "";
	private String ram = "";
	private String useMan = "";
	private String area = "";
	private String cpu = "";
	private String distingwish = "";
	private String screenSize = "";
	private String color = "";
	private String hardwareCon = "";

	private TitleBarC mTitleBarC;
	private ListView mListView;
	private TypeListAdapter mAdapter;
	private TextView chkText;

	/**
	 * initView must run after setContentView, because every findViewById call in it searches the
	 * R.layout.shop hierarchy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shop);
		initView();
		initData();
	}

	/**
	 * 控件的初始化
	 */
	private void initView() {

		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(null, "选机中心", "重置");
		mTitleBarC.mButtonRight.setTextColor(Color.WHITE);
		mListView = (ListView) findViewById(R.id.shop_listview);
		mListView.setVerticalScrollBarEnabled(false);
		// A cache color hint of 0 (transparent) keeps list rows from being painted over with a
		// solid colour while scrolling.
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(mOnItemClickListener);

		// A row's index is the position that both switch statements in showItemDialog and
		// changeItemText use, so reordering this array requires the same reordering in both
		// switches and in the field mapping.
		String[] types = { "品  牌", "价  位", "网  络", "操作系统", "外观设计", "摄像头", "GPS",
				"Wifi", "上市时间", "系统内存", "品牌区域", "处理器", "分辨率", "屏幕尺寸", "色  彩" };
		mAdapter = new TypeListAdapter(this, types, null);
		mListView.setAdapter(mAdapter);

		chkText = (TextView) findViewById(R.id.chkText);
		chkText.setOnClickListener(mOnClickListener);
		mTitleBarC.mButtonRight.setOnClickListener(mOnClickListener);
	}

	private void initData() {
	}

	/**
	 * The tapped row's position is passed unchanged to showItemDialog, which picks the option list
	 * from it.
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			showItemDialog(position);
		}
	};

	/**
	 * 页面控件的点击处理函数
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		// chkText starts the search with the current picks, and titlebar_c_b is the reset button
		// registered on mTitleBarC.mButtonRight in initView.
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.chkText:
				sortPhone();
				break;
			case R.id.titlebar_c_b:
				// Every criterion field goes back to "", so a search right after a reset sends
				// only empty strings.
				brand = "";
				 price = "";
				 net = "";
				 os = "";
				 pixel = "";
				 style = "";
				 gps = "";
				 wifi = "";
				 marketTime = "";
				 ram = "";
				 useMan = "";
				 area = "";
				 cpu = "";
				 distingwish = "";
				 screenSize = "";
				 color = "";
				 hardwareCon = "";
				 // The adapter's stored display values are cleared separately from the fields, and
				 // notifyDataSetChanged redraws the rows so they stop showing old picks.
				 mAdapter.resetValue();
				 mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * The extras are an int "TYPE" of 1 and a Bundle under "params" built from the current field
	 * values at the moment of the tap.
	 */
	public void sortPhone() {
		Intent intent = new Intent(ShopCenterAct.this, SearchRsAct.class);
		intent.putExtra("TYPE", 1);
		intent.putExtra("params", getBundle());
		startActivity(intent);
	}

	/**
	 * The Bundle keys match the field names, including "distingwish", so the receiving screen must
	 * read these exact spellings.
	 */
	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("brand", brand);
		bundle.putString("price", price);
		bundle.putString("net", net);
		bundle.putString("os", os);
		bundle.putString("style", style);
		bundle.putString("pixel", pixel);
		bundle.putString("gps", gps);
		bundle.putString("wifi", wifi);
		bundle.putString("marketTime", marketTime);
		bundle.putString("ram", ram);
		bundle.putString("useMan", useMan);
		bundle.putString("area", area);
		bundle.putString("cpu", cpu);
		bundle.putString("distingwish", distingwish);
		bundle.putString("screenSize", screenSize);
		bundle.putString("color", color);
		bundle.putString("hardwareCon", hardwareCon);
		return bundle;
	}

	/**
	 * Builds parallel arrays in which items[i] is the display name and itemIds[i] is the id of the
	 * same CItem, so one dialog index later selects both.
	 */
	public void showItemDialog(int position) {

		// No switch case matches a position outside 0 to 15, so both arrays stay null and are
		// passed as null to changeItemText.
		String[] items = null;
		String[] itemIds = null;
		switch (position) {
		case 0:// 品 牌
			// Example: for row 0, if CParam.getPhonePP() has 3 entries, both arrays get length 3
			// and index 2 of each comes from the third CItem.
			items = new String[CParam.getPhonePP().size()];
			itemIds = new String[CParam.getPhonePP().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhonePP().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhonePP().get(i)).getItemId();
			}
			break;
		case 1:// 价 位
			items = new String[CParam.getPhonePrice().size()];
			itemIds = new String[CParam.getPhonePrice().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhonePrice().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhonePrice().get(i)).getItemId();
			}
			break;
		case 2:// 网 络
			items = new String[CParam.getPhoneNet().size()];
			itemIds = new String[CParam.getPhoneNet().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneNet().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneNet().get(i)).getItemId();
			}
			break;
		case 3:// 操作系统
			items = new String[CParam.getPhoneOS().size()];
			itemIds = new String[CParam.getPhoneOS().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneOS().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneOS().get(i)).getItemId();
			}
			break;
		case 4:// 外观设计
			items = new String[CParam.getPhoneStyle().size()];
			itemIds = new String[CParam.getPhoneStyle().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneStyle().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneStyle().get(i)).getItemId();
			}
			break;
		case 5:// 摄像头
			items = new String[CParam.getPhonePixel().size()];
			itemIds = new String[CParam.getPhonePixel().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhonePixel().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhonePixel().get(i)).getItemId();
			}
			break;
		case 6:// GPS
			items = new String[CParam.getPhoneGPS().size()];
			itemIds = new String[CParam.getPhoneGPS().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneGPS().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneGPS().get(i)).getItemId();
			}
			break;
		case 7:// Wifi
			items = new String[CParam.getPhoneWifi().size()];
			itemIds = new String[CParam.getPhoneWifi().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneWifi().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneWifi().get(i)).getItemId();
			}
			break;
		case 8:// 上市时间
			items = new String[CParam.getPhoneMarketTime().size()];
			itemIds = new String[CParam.getPhoneMarketTime().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneMarketTime().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneMarketTime().get(i)).getItemId();
			}
			break;
		case 9:// 系统内存
			items = new String[CParam.getPhoneRAM().size()];
			itemIds = new String[CParam.getPhoneRAM().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneRAM().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneRAM().get(i)).getItemId();
			}
			break;
		case 10:// 品牌区域
			items = new String[CParam.getPhoneArea().size()];
			itemIds = new String[CParam.getPhoneArea().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneArea().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneArea().get(i)).getItemId();
			}
			break;
		case 11:// 处理器
			items = new String[CParam.getPhoneCPU().size()];
			itemIds = new String[CParam.getPhoneCPU().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneCPU().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneCPU().get(i)).getItemId();
			}
			break;
		case 12:// 分辨率
			items = new String[CParam.getPhoneDistinguish().size()];
			itemIds = new String[CParam.getPhoneDistinguish().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneDistinguish().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneDistinguish().get(i)).getItemId();
			}
			break;
		case 13:// 屏幕尺寸
			items = new String[CParam.getPhoneScreenSize().size()];
			itemIds = new String[CParam.getPhoneScreenSize().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneScreenSize().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneScreenSize().get(i)).getItemId();
			}
			break;
		case 14:// 色 彩
			items = new String[CParam.getPhoneColor().size()];
			itemIds = new String[CParam.getPhoneColor().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneColor().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneColor().get(i)).getItemId();
			}
			break;
		case 15:
			items = new String[CParam.getPhoneHardWareCon().size()];
			itemIds = new String[CParam.getPhoneHardWareCon().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = ((CItem) CParam.getPhoneHardWareCon().get(i)).getItemName();
				itemIds[i] = ((CItem) CParam.getPhoneHardWareCon().get(i)).getItemId();
			}
			break;
		}
		// The position is passed on so that the dialog callback knows which field to write.
		changeItemText(position, items, itemIds);
	}

	/**
	 * position, items and itemIds are final because the anonymous listener captures them and uses
	 * them later, when the user picks an entry.
	 */
	public void changeItemText(final int position, final String[] items,
			final String[] itemIds) {
		new SimpleDialog(this).setTABState(false, false)
				.setItems(items, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int which, long id) {
						// which is the tapped dialog index, and it indexes itemIds for the stored
						// id and items for the shown name. Example: for row 3 (操作系统), picking
						// index 1 sets os to itemIds[1] and shows items[1] in that row.
						switch (position) {
						case 0:// 品 牌
							brand = itemIds[which];
							break;
						case 1:// 价 位
							price = itemIds[which];
							break;
						case 2:// 网 络
							net = itemIds[which];
							break;
						case 3:// 操作系统
							os = itemIds[which];
							break;
						case 4:// 外观设计
							style = itemIds[which];
							break;
						case 5:// 摄像头
							pixel = itemIds[which];
							break;
						case 6:// GPS
							gps = itemIds[which];
							break;
						case 7:// Wifi
							wifi = itemIds[which];
							break;
						case 8:// 上市时间
							marketTime = itemIds[which];
							break;
						case 9:// 系统内存
							ram = itemIds[which];
							break;
						case 10:// 品牌区域
							area = itemIds[which];
							break;
						case 11:// 处理器
							cpu = itemIds[which];
							break;
						case 12:// 分辨率
							distingwish = itemIds[which];
							break;
						case 13:// 屏幕尺寸
							screenSize = itemIds[which];
							break;
						case 14:// 色 彩
							color = itemIds[which];
							break;
						case 15:
							hardwareCon = itemIds[which];
							break;
						}
						// The row shows the human-readable name while the field keeps the id, and
						// notifyDataSetChanged is what makes the new text visible.
						mAdapter.setValue(position, items[which]);
						mAdapter.notifyDataSetChanged();
					}
				}).show();
	}

	/**
	 * Returns true for this screen, overriding whatever BaseActivity would otherwise return.
	 */
	@Override
	protected boolean isFilingBack() {
		return true;
	}

	/**
	 * Switches the title bar, background and search button between day and night resources, with
	 * names ending in n used for night, after letting BaseActivity apply its own changes.
	 */
	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();
		// all_act_main is looked up on each call instead of being kept in a field, so it must be
		// present in the shop layout.
		View view = findViewById(R.id.all_act_main);
		if (day) {
			view.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColor));
			mTitleBarC.mButtonRight.setTextColor(res
					.getColor(R.color.titleColor));
			mTitleBarC.mButtonRight
					.setBackgroundResource(R.drawable.bg_btn_fresh);
			chkText.setBackgroundResource(R.drawable.bluebtn_a);
			chkText.setTextColor(res.getColor(R.color.primaryColor));
		} else {
			view.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColorn));
			mTitleBarC.mButtonRight.setTextColor(res
					.getColor(R.color.secondaryColorn));
			mTitleBarC.mButtonRight
					.setBackgroundResource(R.drawable.bg_btn_freshn);
			chkText.setBackgroundResource(R.drawable.bluebtn_an);
			chkText.setTextColor(res.getColor(R.color.secondaryColorn));
		}
		// mAdapter is assigned only in initView, so this guard skips the redraw if a skin change
		// arrives before the list is built.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
