/*
 * Runs the drop-down menu of an article detail screen. The constructor puts a list inside a
 * PopupWindow, the caller fills the labels with addItems and opens it with showAsDropDown, and
 * PopAdapter draws each label with an icon picked by row and by dayState. Taps reach onItemClick,
 * which switches the theme, opens the font dialog, shares the article or toggles its saved state,
 * rewrites the tapped label in itemList, then closes the menu. Font changes go either to the
 * textViews list or to the WebView from initBible, chosen by isBible.
 */
package com.solrano.daquan.information.lxtc.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.daquan.information.lxtc.widget.MyTextView;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息弹窗Util
 */
public class PopmenuUtil implements AdapterView.OnItemClickListener {
	
	/**
	 * Scratch slot that getView uses for the icon it is binding; it carries nothing from one row
	 * to the next.
	 */
	private Drawable tempDrawable;
	
	/**
	 * False picks the first icon of each pair in drawables and true the second; onItemClick sets
	 * it to true when it switches to the dark theme.
	 */
	private boolean dayState = false;
	
	private FileUtils fileUtils=new FileUtils();
	
	private ListView listView;

	private PopupWindow popupWindow;
	
	private ArrayList<String> itemList;
	
	/**
	 * Icons come in pairs, two per menu row: row p uses index p*2 or p*2+1, so the eight entries
	 * cover rows 0 to 3.
	 */
	private ArrayList<Drawable> drawables;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Article id, used both in the share link and as the key when saving and unsaving.
	 */
	private int textId;
	
	private String title;
	
	private List<MyTextView> textViews;
	
	private WebView bibleView;
	
	/**
	 * Zero sends font changes to textViews; any other value sends them to bibleView.
	 */
	private int isBible;
	
	private Dialog screenDialog;
	
	private List<String> contentList;

	private ArrayList<String> imageUrlList;

	public PopmenuUtil(Context context) {
		super();
		
		this.context = context;
		// Starts empty and gets its labels later through addItems or addItem. PopAdapter reads
		// this list directly, so its order decides which action each row runs in onItemClick.
		itemList = new ArrayList<String>(4);

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.sjdq_sjzx_content_popmenu_list, null);
		listView = (ListView)view.findViewById(R.id.sjdq_sjzx_con_popmenu_ltvw_id);
		listView.setDivider(null);
		// This object is the click listener, so taps on rows reach onItemClick below.
		setListView(new PopAdapter(), this);
		popupWindow = new PopupWindow(view,
				ResMap.dimenValue(R.dimen.sjdq_sjzx_con_popmenu_width, context), ViewGroup.LayoutParams.WRAP_CONTENT);

		// Lets the root view take focus, so the key listener gets the menu key while the popup has
		// focus.
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 菜单键在弹窗显示时关闭弹窗
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (isShowing())) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	/**
	 * Only this constructor fills drawables, and getView indexes that list for every row, so menus
	 * that show rows are built through this one.
	 */
	public PopmenuUtil(Context context,int textId,String title,List<MyTextView> textViews) {
		this(context);
		this.textId=textId;
		this.textViews=textViews;
		this.title=title;
		drawables=new ArrayList<Drawable>();
		drawables.add(0,getDrawable(R.drawable.mobile_phone_information_icon_night));
		drawables.add(1,getDrawable(R.drawable.mobile_phone_information_icon_sun));
		drawables.add(2,getDrawable(R.drawable.mobile_phone_information_icon_text));
		drawables.add(3,getDrawable(R.drawable.mobile_phone_information_icon_text));
		drawables.add(4,getDrawable(R.drawable.mobile_phone_information_icon_share));
		drawables.add(5,getDrawable(R.drawable.mobile_phone_information_icon_share));
		drawables.add(6,getDrawable(R.drawable.mobile_phone_information_icon_collection));
		drawables.add(7,getDrawable(R.drawable.mobile_phone_information_icon_collection));
	}
	
	private Drawable getDrawable(int resid){
		return context.getResources().getDrawable(resid);
	}
	
	public void initBible(int isBible,WebView bibleView){
		this.isBible=isBible;
		this.bibleView=bibleView;
	}
	public boolean isDayState() {
		return dayState;
	}
	public void setDayState(boolean dayState) {
		this.dayState = dayState;
	}
	public void setContentList(List<String> contentList) {
		this.contentList = contentList;
	}
	public void setImageUrlList(ArrayList<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DaquanApplication app=(DaquanApplication) DaquanApplication.getAppContext();
		switch (position) {
		case 0:	
			// The cast needs the hosting context to be a PhoneInformationDetail; with any other
			// context, tapping row 0 throws ClassCastException.
			PhoneInformationDetail pi=(PhoneInformationDetail) context;
			// The label tells the current mode: "夜间模式" is shown in day mode, so tapping it
			// switches to the dark theme, stores false as the day flag and changes the label to
			// "白天模式". The else branch does the reverse.
			if (itemList.get(position).equals("夜间模式")) {
				app.changeTheme(false,R.style.Theme_dark);
				// Removing and then adding at the same index keeps the other rows in place.
				itemList.remove(position);
				itemList.add(position,"白天模式");
				FileUtils.putDayOrNightData(context, false);
				dayState=true;
				pi.refresh();
			} else {
				app.changeTheme(true,R.style.Theme_light);
				itemList.remove(position);
				itemList.add(position,"夜间模式");
				FileUtils.putDayOrNightData(context, true);
				dayState=false;
				pi.refresh();
			}
			break;
		case 1:	
			changeFrontShow2();
			break;
		case 2:
			sharePhoneNews();
			break;
		case 3:
			// The saved state is read from the label, not from storage. "收藏" means the article is
			// not saved yet, so this branch saves it and changes the label to "取消收藏"; the else
			// branch removes the saved entry and changes the label back.
			if (itemList.get(position).equals("收藏")) {
				itemList.remove(position);
				itemList.add(position,"取消收藏");
				fileUtils.doCollectInfo(textId, title);
				ToastHelper.showShortMsg(context,"收藏成功!");
			} else {
				itemList.remove(position);
				itemList.add(position,"收藏");
				fileUtils.cancelCollect(textId, title);
				ToastHelper.showShortMsg(context,"取消成功!");
			}
			break;
		default:
			break;
		}
		// Every position, including unknown ones, closes the menu after its action.
		dismiss();
	}	
	
	public boolean isNull() {
		return popupWindow == null;
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * 设置菜单项
	 */
	public void setListView(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	/**
	 * 添加菜单项
	 */
	public void addItems(String[] items) {
		for (String s : items)
			itemList.add(s);
	}

	public void deleteItem(int position) {
		itemList.remove(position);
	}

	public void addItem(String item) {
		itemList.add(item);
	}

	public void showAsDropDown(View parent) {
		// Offsets come from dimension resources and are measured from the bottom-left corner of
		// the anchor.
		popupWindow.showAsDropDown(parent, 
				ResMap.dimenValue(R.dimen.sjdq_sjzx_con_popmenu_xoff, context), 
				ResMap.dimenValue(R.dimen.sjdq_sjzx_con_popmenu_yoff, context));
		// 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The focus and outside-touch flags change after the window is already showing, so
		// update() is needed to apply them.
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled convertView only supplies its holder; the text and icon are set again
			// below for every row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sjdq_sjzx_content_popmenu_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.groupItem = (TextView) convertView.findViewById(R.id.sjdq_sjzx_con_popmenu_text_id);
			} else
				holder = (ViewHolder) convertView.getTag();
				holder.groupItem.setText(itemList.get(position));
				if(dayState==false) {
					// Example: row 2 takes index 4 in day mode and index 5 in night mode.
					tempDrawable =drawables.get(position*2);
					}else {
					tempDrawable =drawables.get(position*2+1);
				}
				// setCompoundDrawables draws with whatever bounds the drawable already has, so the
				// bounds are set here to its minimum size.
				tempDrawable.setBounds(0, 0, tempDrawable.getMinimumWidth(), tempDrawable.getMinimumHeight());
				holder.groupItem.setCompoundDrawables(tempDrawable, null, null, null);
			return convertView;
		}

		private final class ViewHolder {
			TextView groupItem;
		}
	}
	/**
	 * 分享新闻
	 */
	public void sharePhoneNews(){
		// The text is an HTML anchor that links to the article page for textId, with the title as
		// the link text and a source note after it. It is sent as plain text, so the receiving app
		// decides whether the markup is rendered.
		String txt = "<a href=\"" + "http://news.example/touch/detail.aspx?vs=1&textid=" + textId + "\">"+title+"</a>(来自：手机大全客户端)";
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");

		intent.putExtra(Intent.EXTRA_TEXT, txt);
		// NEW_TASK lets the send start even when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Checks first that some app can take the send; if none can, a toast is shown instead.
		if ( SystemUtil.isIntentAvailable(context, intent)) {
			context.startActivity(intent);
		} else {
			ToastHelper.showShortMsg(context, "没有可以分享的应用！");
		}
		
		
	}
	
	/**
	 * 更改字体大小
	 */
	public void changeFrontShow(){
		new AlertDialog.Builder(context).setTitle("设置字体")
		.setSingleChoiceItems(new String[] { "大", "中","小" }, FileUtils.getFrontState(context), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				FileUtils.putFrontData(context, which);
				switch (which) {
				case 0:
					changeTextFont(20);
					break;
				case 1:
					changeTextFont(18);
					break;
				case 2:
					changeTextFont(16);
					break;
				default:
					break;
				}
				ToastHelper.showShortMsg(context, "修改成功！");
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).show();
	}
	
public void changeFrontShow2(){
	// Each image and row carries its size as a tag, and one ScreenDialogClick reads it, so the big
	// image and the big row both act as size 20; the cancel button carries -1.
	View fontDialog = inflater.inflate(R.layout.sjdq_more_szzt_page, null);
	ScreenDialogClick click=new ScreenDialogClick();
	ImageButton bigImage=(ImageButton) fontDialog.findViewById(R.id.sjdq_more_szst_yes_da_imgbtn_id);
	bigImage.setTag(20);
	ImageButton middleImage=(ImageButton) fontDialog.findViewById(R.id.sjdq_more_szst_yes_zhong_imgbtn_id);
	middleImage.setTag(18);
	ImageButton smallImage=(ImageButton) fontDialog.findViewById(R.id.sjdq_more_szst_yes_xiao_imgbtn_id);
	smallImage.setTag(16);
	Button cancel=(Button) fontDialog.findViewById(R.id.sjdq_more_szzt_qx_btn_id);
	cancel.setTag(-1);
	LinearLayout bigLay=(LinearLayout) fontDialog.findViewById(R.id.sjdq_more_big_layout_id);
	bigLay.setTag(20);
	LinearLayout midLay=(LinearLayout) fontDialog.findViewById(R.id.sjdq_more_middle_layout_id);
	midLay.setTag(18);
	LinearLayout smallLay=(LinearLayout) fontDialog.findViewById(R.id.sjdq_more_small_layout_id);
	smallLay.setTag(16);
	
	bigImage.setOnClickListener(click);
	middleImage.setOnClickListener(click);
	smallImage.setOnClickListener(click);
	cancel.setOnClickListener(click);
	
	bigLay.setOnClickListener(click);
	midLay.setOnClickListener(click);
	smallLay.setOnClickListener(click);
	
		// Marks the stored choice, using the same 0, 1, 2 indices that ScreenDialogClick writes.
		switch (FileUtils.getFrontState(context)) {
		case 0:
			bigImage.setSelected(true);
			break;
		case 1:
			middleImage.setSelected(true);
			break;
		case 2:
			smallImage.setSelected(true);
			break;
		default:
			break;
		}
	// screenDialog is kept so ScreenDialogClick can close it. The custom view is set on the window
	// after show(), once the dialog has built its own layout, so it replaces that layout.
	screenDialog = new AlertDialog.Builder(context).create();
	screenDialog.show();
	screenDialog.getWindow().setContentView(fontDialog);	
}
	class ImageItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				
			
		}
	} 

	class ScreenDialogClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A view without a tag leaves the dialog open. Every tagged view closes it, and -1
			// (cancel) closes it without saving.
			if(v.getTag()!=null){
				int font=(Integer) v.getTag();
				if(font!=-1){
					// 20/18/16 保存为 0/1/2
					FileUtils.putFrontData(context,10-font/2);
					// Picks the target by isBible: the text views for zero, otherwise the
					// WebView's default font size.
					if(isBible==0){
						changeTextFont(font);
					}else{
						changeWebFont(font);
					}
					ToastHelper.showShortMsg(context, "修改成功！");
				}
				screenDialog.dismiss();
			}
		}	
	};
	
	/**
	 * 更改文本字号
	 */
	public void changeTextFont(int size){
		// textViews is set only by the four-argument constructor; every view in it gets the same
		// size.
		for (MyTextView tv : textViews) {
			tv.setTextSize(size);
		}
	}
	
	/**
	 * 更改webView字号
	 */
	public void changeWebFont(int size){
		// Does nothing until initBible has supplied a WebView.
		if(bibleView!=null)bibleView.getSettings().setDefaultFontSize(size);
	}
	
}
