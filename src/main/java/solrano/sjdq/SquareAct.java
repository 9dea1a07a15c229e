/*
 * Shows a grid of navigation tiles and opens a WebViewAct page for the tapped tile, passing the
 * tile id, phone model and pid in the query. onCreate calls initView, which fills meumList before
 * the adapter is attached, and then initAction, which wires the back button and the grid clicks.
 * The tenth tile depends on BllData.isNotDown(). The click handler reads the same flag, so the id
 * it sends matches the tile that is shown.
 */
package solrano.sjdq;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import solrano.bll.BllData;
import solrano.config.UrlPhoneConfig;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.utils.Http;
import solrano.utils.Phone;

public class SquareAct extends MenuActivity {
	private TitleBarC mTitleBarC;
	private GridView mGridview;
	private SimpleAdapter saMenuItem;
	/**
	 * Backs the SimpleAdapter, so the insertion order is the grid order and a click position
	 * indexes straight into the tiles added in initView.
	 */
	private ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mSelfAct serves as the Context that the grid click listener hands to WebViewAct.loadUrl.
		mSelfAct = this;

		initView();
		initData();
		initAction();
	}

	protected void initView() {
		setContentView(R.layout.square);

		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(R.drawable.bg_btn_return, "云帆地图", -1);

		mGridview = (GridView) findViewById(R.id.gv);
		AddItem(R.drawable.navigate1, "云帆首页");
		AddItem(R.drawable.navigate2, "云帆论坛");
		AddItem(R.drawable.navigate3, "炫情乐圈");
		AddItem(R.drawable.navigate4, "我的空间");
		AddItem(R.drawable.navigate5, "好友");
		AddItem(R.drawable.navigate6, "信箱");
		AddItem(R.drawable.navigate7, "手机高手");
		AddItem(R.drawable.navigate8, "游戏高手");
		AddItem(R.drawable.navigate9, "工友乐园");
		
		// This tile has to stay in the tenth slot (position 9), because onItemClick maps that
		// position to id 13 only when the same flag is true.
		if(BllData.isNotDown()){
			AddItem(R.drawable.navigate13, "手机商城");
		}else{
			AddItem(R.drawable.navigate10, "下载中心");
		}
		AddItem(R.drawable.navigate11, "游戏大厅");
		AddItem(R.drawable.navigate12, "聊天室");

		// Spacing scales with screen height using integer division: an 800 px display gives a top
		// padding of 24 and a row spacing of 33.
		int height = getWindowManager().getDefaultDisplay().getHeight();
		mGridview.setPadding(0, (int) (height / 33), 0, 0);
		mGridview.setVerticalSpacing((int) (height / 24));
		// The keys must match the ones AddItem puts into each map, or the image and text views
		// stay empty.
		saMenuItem = new SimpleAdapter(this, meumList, R.layout.mainitem, new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
		mGridview.setAdapter(saMenuItem);
	}

	protected void initData() {

	}

	protected void initAction() {
		mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ids are position plus one, so the first tile sends toid=1 and the last sends 12.
				// Position 9 sends 10, or 13 when isNotDown() is true.
				int toid = position + 1;
				if(BllData.isNotDown() && position == 9){
					toid = 13;
				}
				// The raw query is passed through Http.GetParams before it is appended to the
				// square base URL.
				String params = "toid=" + toid + "&phonename=" + Http.UrlEncode(Phone.GetModel()) + "&pid=" + Phone.getMyPid();
				String url = UrlPhoneConfig.UrlSquare() + "?" + Http.GetParams(params);
				WebViewAct.loadUrl(mSelfAct, url);
			}
		});
	}

	public void AddItem(int drawableID, String text) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", drawableID);
		map.put("ItemText", text);
		meumList.add(map);
	}

	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();
		if (day) {
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));

			findViewById(R.id.main).setBackgroundResource(R.color.background);
		} else {
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));

			findViewById(R.id.main).setBackgroundResource(R.color.backgroundn);
		}
	}
}
