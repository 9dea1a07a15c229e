/*
 * Turns the account list from BllAccount into list rows, inflating item_hint_more2 and restyling
 * every row in getView. The light or dark colour pair is read from DQApp into mSkinMode at
 * construction and again on each plain notifyDataSetChanged. The boolean overload stores cutover,
 * which shows or hides the delete buttons. The last list entry is always drawn as an "add new
 * account" row. The entry whose user id matches BllData.User gets its own icon, and a delete click
 * passes the row position to AccountAct.remove.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import solrano.bll.BllAccount;
import solrano.bll.BllData;
import solrano.object.CUser;
import solrano.sjdq.AccountAct;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;

// 账户管理自定义适配器
public class AccountListAdapter extends BaseAdapter{
	private Context mContext = null;
	private LayoutInflater mInflater;
	private TextView mNick, mUserid;					// 显示昵称，账号
	/**
	 * Cached skin flag: true selects primaryColor/tertidaryColor, false selects the resources
	 * ending in "n".
	 */
	boolean mSkinMode ;
	private ImageView mButton, mIcon;					// 删除按钮，账号图标
	/**
	 * When true, every row except the last shows its delete button; only
	 * notifyDataSetChanged(boolean) sets it.
	 */
	private boolean cutover;
	/**
	 * The list reference is fetched once in the constructor and then read directly for count,
	 * items and rows.
	 */
	private List<CUser> list;
	public AccountListAdapter(Context context) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		BllAccount bAccount = BllAccount.getInstance();
		this.list = bAccount.getAccount();
		mSkinMode = DQApp.getContext().isLight();
	}
	/**
	 * Re-reads the skin flag, so rows bound after this call use the current light or dark colours.
	 */
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
		mSkinMode = DQApp.getContext().isLight();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	// 更新界面
	public void notifyDataSetChanged(boolean cutover) {
		this.cutover = cutover;
		super.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The right icon is hidden only at inflation, but the same view serves as the delete
		// button below, and each bind resets its visibility.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hint_more2, null); 
			ImageView avatarright = (ImageView)convertView.findViewById(R.id.item_hint_more_iconb);
			avatarright.setVisibility(View.GONE);

		}
		Resources res = mContext.getResources();
		int primaryColor = res.getColor(R.color.primaryColor);
		int tertidaryColor = res.getColor(R.color.tertidaryColor);
		if(!mSkinMode){
			primaryColor = res.getColor(R.color.primaryColorn);
			tertidaryColor = res.getColor(R.color.tertidaryColorn);
		}

		CUser cUser = (CUser) list.get(position);
		mNick = (TextView) convertView.findViewById(R.id.item_hint_more_info);
		mNick.setTextSize(15);
		mNick.setTextColor(tertidaryColor);
		mNick.setText(cUser.getNick());
		mUserid = (TextView) convertView.findViewById(R.id.item_hint_more_infob);
		mUserid.setText(" (" + cUser.getUserid() + ")");
		mUserid.setBackgroundResource(0);
		mUserid.setTextSize(15);
		mUserid.setTextColor(primaryColor);
		mIcon = (ImageView) convertView.findViewById(R.id.item_hint_more_icon);
		// Padding values are raw pixels, not density-scaled.
		mIcon.setPadding(17, 27, 15, 27);	
		mButton = (ImageView) convertView.findViewById(R.id.item_hint_more_iconb);
		mButton.setImageResource(R.drawable.del_btn1);		
		// A new listener is made on every bind and captures this row's position, so a recycled
		// view deletes the row it currently shows.
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AccountAct.remove(position);
			}
		});
		if (cutover) {
			mButton.setVisibility(View.VISIBLE);			
		} else {
			mButton.setVisibility(View.INVISIBLE);			
		}
		CUser mUserCurrent = BllData.User;
		// The last position becomes the add row. For example, with 3 entries, position 2 shows
		// "添加新账号" and the add icon, its user id text is blanked, and it has no delete button even
		// in cutover mode.
		if(position == list.size() - 1){		// 如果为最后一条显示为添加新账号
			mButton.setVisibility(View.INVISIBLE);			
			mNick.setText("添加新账号");
			mNick.setTextColor(primaryColor);
			mUserid.setText("");
			mIcon.setImageResource(R.drawable.add);
		}
		else if(mUserCurrent != null && !mUserCurrent.isEmpty() && mUserCurrent.getUserid() == cUser.getUserid()){		// 当前账号
			mIcon.setImageResource(R.drawable.round_1);
		}
		else{						// 其它账号
			mIcon.setImageResource(R.drawable.round_2);
		}
		
		return convertView;
	}
}
