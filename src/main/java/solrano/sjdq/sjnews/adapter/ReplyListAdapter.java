/*
 * Renders a BllReply's replies as chat rows with nickname, floor and time, HTML content and an
 * optional animated face. Rows are recycled through a ViewHolder stored in the view's tag. The
 * skin flag is read at construction and on each notifyDataSetChanged and picks day or night text
 * colours. mBllReply is public and is read directly by CacheNEWS.
 */
package solrano.sjdq.sjnews.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import solrano.bll.sjnews.BllReply;
import solrano.object.sjnews.Reply;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.FaceSelectView;
import solrano.sjdq.coustom.view.GifView;

/**
 * 回复列表适配器
 */
public class ReplyListAdapter extends BaseAdapter {

	/**
	 * Count, items and rows all read its Replys list, so it must not be null once the list is
	 * shown.
	 */
	public BllReply mBllReply;

	private LayoutInflater mInflater;

	private int mResourceId = R.layout.item_chat_msg2;

	private Context mContext;

	boolean mSkinMode;
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param bllReply
	 */
	public ReplyListAdapter(Context context, BllReply bllReply) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mBllReply = bllReply;
		this.mContext = context;
		this.mSkinMode = DQApp.getContext().isLight();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		this.mSkinMode = DQApp.getContext().isLight();
	}

	@Override
	public int getCount() {
		return mBllReply.Replys.size();
	}

	@Override
	public Object getItem(int position) {
		return mBllReply.Replys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are list positions, so they are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			// Only views made by this adapter carry a ViewHolder tag.
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = mInflater.inflate(mResourceId, null);
			holder.mName = ((TextView) convertView
					.findViewById(R.id.TV_chat_msg_item_username));
			holder.mTime = ((TextView) convertView
					.findViewById(R.id.TV_chat_msg_item_time));
			holder.mMsg = ((TextView) convertView
					.findViewById(R.id.TV_chat_msg_item_msg));
			holder.mFace = ((GifView) convertView
					.findViewById(R.id.TV_chat_msg_item_face));

			convertView.setTag(holder);
		}
		// Dark mode sets the night text colours and day mode the layout's, on every bind, so
		// recycled rows follow a skin change.
		if(!mSkinMode){
			Resources res=mContext.getResources();
			  holder.mName.setTextColor(res.getColor(R.color.tertidaryColorn));
			  holder.mTime.setTextColor(res.getColor(R.color.secondaryColorn));
			  holder.mMsg.setTextColor(res.getColor(R.color.primaryColorn));
		} else {
			Resources res=mContext.getResources();
			holder.mName.setTextColor(res.getColor(R.color.tertidaryColor));
			holder.mTime.setTextColor(res.getColor(R.color.secondaryColor));
			holder.mMsg.setTextColor(res.getColor(R.color.primaryColor));
		}
		// 获取当前回复信息
		Reply reply = mBllReply.Replys.get(position);
		// 显示用户昵称
		String usrNick = reply.getUsernick();
		// Only an exact empty nickname gets the "乐友" default; null is passed on unchanged.
		if ("".equals(usrNick)) {
			usrNick = "乐友";
		}
		holder.mName.setText(usrNick);
		// 显示日期及楼层
		holder.mTime.setText(reply.getFloor() + "楼: " + reply.getWritetime());
		// 显示回复内容
		String content = reply.getContent();
		if (content != null && content.length() > 0) {
			holder.mMsg.setVisibility(View.VISIBLE);
			// Content is parsed as HTML, so its tags render as formatting.
			holder.mMsg.setText(Html.fromHtml(reply.getContent()));
		} else {
			// 若不存在，则隐藏内容显示控件
			holder.mMsg.setVisibility(View.GONE);
		}
		// 显示表情
		if (reply.getFace() > 0) {
			holder.mFace.setVisibility(View.VISIBLE);
			holder.mFace.setGifRawResource(FaceSelectView.getResourceId(reply
					.getFace() - 1));
		} else {
			holder.mFace.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Cached in the row's tag so recycled rows skip the findViewById lookups.
	 */
	public final class ViewHolder {
		public TextView mName;
		public TextView mTime;
		// 信息体
		public TextView mMsg;
		// 表情
		public GifView mFace;
	}
}
