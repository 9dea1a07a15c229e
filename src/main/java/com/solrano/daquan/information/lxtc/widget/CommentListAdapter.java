/*
 * Binds a list of comment beans to reply rows and drives voting and replying on them. getView
 * fills each row and picks vote handlers from the user id and a locally stored vote record. A vote
 * click disables its button and calls the comment controller; DoVoteCommentCallBack then either
 * updates the count and stored record or re-enables the button. A reply click writes a floor
 * prefix into the shared reply EditText and records quoteid and floor, which the text watcher
 * clears when that field is emptied. Emoticons in comment HTML come from faceMap, or from remote
 * images cached after an async load.
 */
package com.solrano.daquan.information.lxtc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.bean.BasePageBean;
import com.solrano.daquan.information.lxtc.bean.CommentBean;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationCommentController;
import com.solrano.daquan.information.lxtc.db.IfVoteCommentDBManager;
import com.solrano.daquan.information.lxtc.db.bean.IfVoteCommentBean;
import com.solrano.daquan.information.lxtc.util.ImageUtils;
import com.solrano.daquan.information.lxtc.util.StringUtils;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends BaseAdapter {
	private List<CommentBean> comments; // 内容
	private LayoutInflater mInflater;// 视图容器
	private Map<String, Integer> faceMap;
	/**
	 * Remote emoticon drawables keyed by image source; filled by the loader callback in
	 * FaceImageGetter and read on later binds.
	 */
	private Map<String, Drawable> remoteImages = new HashMap<String, Drawable>();
	private Context context;
	// 内部类，用于保存优化的view控件
	class CommentView {
		public TextView rlynick;// 回复人昵称
		public TextView date; // 日期
		public TextView content; // 内容
		public TextView floor; // 楼层
		public TextView goodVotes; // 好评数
		public TextView badVotes; // 差评数
		public ImageButton relyOther; //回复
		public ImageView headView;  //回复人头像
	}

	private int userid;      //用户ID
	private LoginOnclickListener loginClick;
	private IfVoteCommentDBManager dbManager;
	private VotesClickListener votesGoodClick; // 顶
	private VotesClickListener votesBadClick; // 踩
	private RelyOnclickListener relyClick; // 回复
	private PhoneInformationCommentController commentController;
	/**
	 * Zero means no reply target; a reply click sets it, and relyWatcher resets it to zero when
	 * the reply field becomes empty.
	 */
	private int quoteid = 0;           //被回复ID
	private int floor; //回复楼层
	private String floorMessage; //楼层信息
	private EditText relyText;
	public int getQuoteid() {
		return quoteid;
	}

	public void setQuoteid(int quoteid) {
		this.quoteid = quoteid;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}
	
	public IfVoteCommentDBManager getDbManager() {
		return dbManager;
	}

	public String getFloorMessage() {
		return floorMessage;
	}

	public void setFloorMessage(String floorMessage) {
		this.floorMessage = floorMessage;
	}
    /**
     * Must be called before any reply button is clicked, since RelyOnclickListener writes into
     * relyText; the watcher attached here keeps quoteid, floor and floorMessage in step with the
     * field.
     */
    public void setRelyText(EditText editText){
        this.relyText = editText;
        relyText.addTextChangedListener(relyWatcher);
    }
	/**
	 * Read each time a row is bound and when a vote result arrives, so a new id only affects rows
	 * bound after the change.
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}

	public List<CommentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	public CommentListAdapter(PhoneInformationCommentController controller,List<CommentBean> comments, Context context, Map<String, Integer> facemap) {
		this.commentController = controller;
		this.comments = comments;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.faceMap = facemap;
		votesGoodClick = new VotesClickListener(true);
		votesBadClick = new VotesClickListener(false);
		relyClick = new RelyOnclickListener();
		dbManager = new IfVoteCommentDBManager("SJDQ_VOTE.db", 1);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentView cView = null;
		if (convertView == null) {
			cView = new CommentView();
			convertView = mInflater.inflate(R.layout.sjdq_sjzx_comment_item, null);
			cView.rlynick = (TextView) convertView.findViewById(R.id.sjdq_sjzx_comment_item_text_yhm_id);
			cView.date = (TextView) convertView.findViewById(R.id.sjdq_sjzx_comment_item_text_xsf_id);
			cView.content = (TextView) convertView.findViewById(R.id.sjdq_sjzx_comment_item_text_pl_id);
			cView.floor = (TextView) convertView.findViewById(R.id.sjdq_sjzx_comment_item_text_lou_num_id);
			cView.goodVotes = (TextView) convertView.findViewById(R.id.sjdq_sjzx_btn_zan_id);
			cView.badVotes = (TextView) convertView.findViewById(R.id.sjdq_sjzx_btn_nozan_id);
			cView.relyOther = (ImageButton) convertView.findViewById(R.id.sjdq_sjzx_btn_caozhuo_id);
			cView.headView = (ImageView) convertView.findViewById(R.id.sjdq_sjzx_comment_item_headimg_yhm_id);
			convertView.setTag(cView);
		} else {
			// A recycled row brings its holder via the tag set when it was inflated.
			cView = (CommentView) convertView.getTag();
		}
		CommentBean bean = comments.get(position);
		cView.rlynick.setText(bean.getRlynick());
		cView.date.setText(bean.getRlydate());
		cView.floor.setText(bean.getFloor() + "楼");
		//显示顶、踩数
		cView.goodVotes.setText("(" + bean.getGoodvotes() + ")");
		cView.badVotes.setText("(" + bean.getBadvotes() + ")");
		cView.content.setText(getImageString(bean.getContent()));
		// The bean rides on the button's tag, letting the single shared reply listener know which
		// comment was clicked.
		cView.relyOther.setTag(bean);
		cView.relyOther.setOnClickListener(relyClick);
		if(!StringUtils.isEmpty(bean.getRlyheadimg()))
			ImageLoader.getInstance().displayImage(bean.getRlyheadimg(), cView.headView, ImageUtils.getRoundedBitmapOptions(4));
		else {
			// Cancelling the loader task matters on a recycled row: an earlier avatar load for
			// another comment could otherwise replace the default picture.
			ImageLoader.getInstance().cancelDisplayTask(cView.headView);
			cView.headView.setImageResource(R.drawable.boy);
		}
		// Below this id both vote buttons only open the login flow, and no vote record is read.
		if(userid<10000){
			if(loginClick==null)
				loginClick = new LoginOnclickListener();
			cView.goodVotes.setOnClickListener(loginClick);
			cView.badVotes.setOnClickListener(loginClick);
		} else {
			// The stored record for this topic, comment and user says which votes were already
			// cast; good and bad are handled independently below.
			IfVoteCommentBean vb = dbManager.queryAndInsert(bean.getTopicid(), bean.getRid(), userid);	
			boolean vgood = vb.isVoteGood();
			boolean vbad = vb.isVoteBad();
			//开始处理顶事件
			if(vgood){
				//该回复已被点顶
				cView.goodVotes.setOnClickListener(null);
			} else {
				// Not yet voted, so the bean is tagged for the shared listener; a voted button got
				// a null listener instead, so the same vote cannot be sent twice.
				cView.goodVotes.setTag(bean);
				cView.goodVotes.setOnClickListener(votesGoodClick);   //开始给顶注册监听回调
			}
			// Selection is set on every bind in this branch, so a recycled row does not keep
			// another comment's highlight.
			cView.goodVotes.setSelected(vgood);
			//开始处理踩事件
			if(vbad){
				//该回复已被点踩
				cView.badVotes.setOnClickListener(null);
			}else{
				cView.badVotes.setTag(bean);
				cView.badVotes.setOnClickListener(votesBadClick);   //开始给踩注册监听回调
			}
			cView.badVotes.setSelected(vbad);
		}
		return convertView;
	}
	
	/**
	 * 显示表情
	 * @param content
	 * @return
	 */
	public Spanned getImageString(String content) {
		// Each img tag in the content is resolved through FaceImageGetter; other markup is
		// rendered as styled text.
		Spanned spanned = Html.fromHtml(content, new FaceImageGetter(), null);
		return spanned;
	}
	
	class LoginOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			LoginHelper lh = new LoginHelper(context);
			lh.isLogin(1);
		}
	}
	
	class RelyOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			CommentBean cb = (CommentBean)v.getTag();
			if(cb != null){
			    //设置点击编辑框为焦点，且能输入。
			    relyText.setFocusableInTouchMode (true);
				// Clearing fires relyWatcher with an empty field, which resets quoteid, floor and
				// floorMessage; that is why they are assigned only afterwards.
				relyText.setText("");
				floorMessage = "回复"+cb.getFloor()+"楼:";
				// Appending leaves the cursor after the prefix; for floor 5 the field starts with
				// 回复5楼: before whatever the user types.
				relyText.append(floorMessage);
				setQuoteid(cb.getRid());
				setFloor(cb.getFloor());
				SystemUtil.showInputMethod(context, relyText);
			}
		}
		
	}
	
	class VotesClickListener implements View.OnClickListener{
       private boolean isGood;
		public VotesClickListener(boolean isGood){
			this.isGood = isGood;
		}
		@Override
		public void onClick(View v) {
			CommentBean cb = (CommentBean)v.getTag();
			if(cb != null){
				String act;
				if(isGood)
					act = "1";
				else
					act = "0";
				// Selecting and detaching the button before the request goes out stops a second
				// tap from sending a duplicate vote while the first is pending.
				v.setSelected(true);
				v.setOnClickListener(null);
				// act is "1" for good and "0" for bad; both ids are sent as strings.
				commentController.doVoteComment(new DoVoteCommentCallBack(v,isGood,cb), cb.getTopicid()+"",cb.getRid()+"",act);
			}
		}
	}
	
	class DoVoteCommentCallBack extends
	BaseController.CommonUpdateViewAsyncCallback<BasePageBean> {
      private boolean isGood;
      private TextView tv;
      private CommentBean bean;
      public DoVoteCommentCallBack(View v,boolean isGood,CommentBean cb) {
		  this.isGood = isGood;
		  tv = (TextView)v;
		  this.bean = cb;
      }

		@Override
		public void onPostExecute(BasePageBean result) {
			if(result!=null){
				 // errortype 0 is success: the bean's count is raised so later binds show it (7
				 // good votes become "(8)"), and the stored record is marked and saved.
				 if(result.errortype==0){
					 ToastHelper.showShortMsg(context, result.msg);
					IfVoteCommentBean cb = dbManager.queryAndInsert(bean.getTopicid(),
							bean.getRid(), userid);
					 if(isGood){
						 //顶成功回调
						 bean.setGoodvotes(bean.getGoodvotes()+1);
						 tv.setText("("+bean.getGoodvotes()+")");
						 cb.setVoteGood(true);
					 } else {
						//踩成功回调
						 bean.setBadvotes(bean.getBadvotes()+1);
						 tv.setText("("+bean.getBadvotes()+")");
						 cb.setVoteBad(true);
					 }
					 dbManager.updateVoteInfo(cb);
				 }else if(result.errortype==103){
					 // For 103 and for any other nonzero errortype, the count is unchanged and the
					 // button stays selected and unclickable.
					 ToastHelper.showShortMsg(context, result.msg);
				}
				
			}else{
		      // A null result restores the button to unselected with its listener, so the user can
		      // vote again.
		      tv.setSelected(false);
				if(isGood){
					tv.setOnClickListener(votesGoodClick);
					ToastHelper.showShortMsg(context, "顶回复操作失败！");
				}
				else{
					tv.setOnClickListener(votesBadClick);
					ToastHelper.showShortMsg(context, "踩回复操作失败！");
				}
			}
		}

		@Override
		public void onException(IException ie) {
			
		}
	}
	/**
	 * 负责解析正文中的表情图片
	 *
	 */
	class FaceImageGetter implements Html.ImageGetter {
		public FaceImageGetter() {
		}
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			// A local face resource wins over a remote image; it is sized to its minimum width and
			// height.
			if (faceMap.containsKey(source)) {
				drawable = context.getResources().getDrawable(faceMap.get(source));
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
			} else {
				// A remote picture is fetched by the image loader, off the main thread; the rows are
				// bound again once it has arrived.
				drawable = remoteImages.get(source);
				if (drawable == null) {
					ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							remoteImages.put(imageUri, new BitmapDrawable(context.getResources(), loadedImage));
							notifyDataSetChanged();
						}
					});
					// While the image loads, the getter returns null for this pass; the rebind
					// triggered by notifyDataSetChanged finds it in remoteImages and sizes it to
					// its intrinsic dimensions.
					return null;
				}
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			}
			return drawable;
		}
	}
	/**
	 * Only afterTextChanged acts: once the field is emptied while a reply target is set, the
	 * target is dropped so the text no longer carries a reply.
	 */
	private TextWatcher relyWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()==0){
				if(quoteid != 0){
					quoteid=0;
					floor=0;
					floorMessage = null;
				}
			}
		}
		
	};
}
