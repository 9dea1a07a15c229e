/*
 * Builds query strings for the bonus endpoints and sends them with HttpUtil.get. Every response
 * goes through getPageBean, which turns a transport error, a parse failure or JSON into the
 * requested page-bean type, so callers read errortype and msg instead of catching exceptions. The
 * three read calls share one list endpoint and differ only by optype (1, 2, 3). The three write
 * calls share a second endpoint, with optype 1 for sending, 2 for opening and 5 for one-key open.
 * A single Context, set in the constructor, is passed to every request.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.BonusFriendsPageBean;
import com.solrano.sjgslib.pagebean.BonusMainPageBean;
import com.solrano.sjgslib.pagebean.BonusOnekeyOpenPageBean;
import com.solrano.sjgslib.pagebean.BonusOpenOperatePageBean;
import com.solrano.sjgslib.pagebean.BonusOpenPageBean;
import com.solrano.sjgslib.pagebean.BonusStatePageBean;

/**
 * 福利操作类
 */
public class BonusOperate {
	private Context context = null;

	public BonusOperate(Context _context) {
		this.context = _context;
	}
	
	/**
	 * 获取福利首页信息
	 */
	public BonusMainPageBean getMain(){
		StringBuilder sb = new StringBuilder();
		sb.append("optype=1");
		HttpUtil http = HttpUtil.get(context, "http://api.example/redgift/redgiftactivitylist.aspx", sb.toString(), "YOUR_KEY");		
		return getPageBean(BonusMainPageBean.class, http);
	}
	
	/**
	 * 获取福利好友信息
	 */
	public BonusFriendsPageBean getFriends(int page,int pagesize){
		StringBuilder sb = new StringBuilder();
		// For page=1 and pagesize=20 this yields "optype=2&page=1&pagesize=20". Neither value is
		// checked, so zero or negative numbers are sent as they are.
		sb.append("optype=2").append("&page=").append(page).append("&pagesize=").append(pagesize);
		HttpUtil http = HttpUtil.get(context,"http://api.example/redgift/redgiftactivitylist.aspx", sb.toString(), "YOUR_KEY");
		return getPageBean(BonusFriendsPageBean.class, http);
	}
	
	/**
	 * 获取福利记录详细信息
	 */
	public BonusOpenOperatePageBean getBonusList(int isopen,int page,int pagesize){
		StringBuilder sb = new StringBuilder();
		// isopen is sent as a plain int filter next to the paging values, with no range check
		// here.
		sb.append("optype=3").append("&isopen=").append(isopen).append("&page=").append(page).append("&pagesize=").append(pagesize);
		HttpUtil http = HttpUtil.get(context,"http://api.example/redgift/redgiftactivitylist.aspx", sb.toString(), "YOUR_KEY");
		return getPageBean(BonusOpenOperatePageBean.class, http);
	}
	
	/**
	 * 开红包操作
	 * @param params 拼接的附加参数字符段
	 */
	public BonusOpenPageBean openBonus(int givenuserid,int rid,int userid,String params){
		StringBuilder sb = new StringBuilder();
		// The clienttype value wraps userid between two fixed strings and is not URL-encoded.
		// params is appended verbatim after '&', so it must already be in encoded key=value form.
		// An empty params leaves a trailing '&'.
		sb.append("optype=2").append("&givenuserid=").append(givenuserid).append("&rid=").append(rid)
		.append("&clienttype=").append("SALT_PREFIX"+userid+"SALT_SUFFIX")
		.append("&").append(params);
		HttpUtil http = HttpUtil.get(context,"http://api.example/redgift/redgiftactivity.aspx", sb.toString(), "YOUR_KEY");
		return getPageBean(BonusOpenPageBean.class, http);
	}
	
	/**
	 * 赠送福利
	 * @param params 拼接的附加参数字符段
	 */
	public BasePageBean sendBonus(int bygivenuserid,int userid,String params){
		StringBuilder sb = new StringBuilder();
		// Same layout as openBonus, but with optype=1 and the recipient in bygivenuserid.
		sb.append("optype=1").append("&bygivenuserid=").append(bygivenuserid).append("&clienttype=").append("SALT_PREFIX"+userid+"SALT_SUFFIX").append("&").append(params);
		HttpUtil http = HttpUtil.get(context,"http://api.example/redgift/redgiftactivity.aspx", sb.toString(), "YOUR_KEY");
		return getPageBean(BasePageBean.class, http);
	}
	
	/**
	 * 一键开启
	 */
	public BonusOnekeyOpenPageBean onekeyOpen(int userid,String params){
		StringBuilder sb = new StringBuilder();
		sb.append("optype=5").append("&clienttype=").append("SALT_PREFIX"+userid+"SALT_SUFFIX").append("&").append(params);
		HttpUtil http = HttpUtil.get(context,"http://api.example/redgift/redgiftactivity.aspx", sb.toString(), "YOUR_KEY");
		return getPageBean(BonusOnekeyOpenPageBean.class, http);
	}
	
	/**
	 * 获得福利状态信息
	 */
	public BonusStatePageBean getBonusState(){
		// No query parameters are sent, only the empty string.
		HttpUtil http = HttpUtil.get(context,"http://api.example/redgift/redgiftstate.aspx","", "YOUR_KEY");
		return getPageBean(BonusStatePageBean.class, http);
	}
	
	/**
	 * 统一http错误处理
	 */
	private <T extends BasePageBean> T getPageBean(Class<T> cl,HttpUtil http){		
		// T must have an accessible no-argument constructor, because both error branches build it
		// through Class.newInstance.
		T t = null;
		try{
			// A positive mErrorType means the request failed. The bean then carries HttpUtil's
			// message and code, and the stream is never read.
			if (http.mErrorType > 0) {
				t = cl.newInstance();
				t.msg = http.mErrorMsg;
				t.errortype = http.mErrorType;
				return t;
			}
			// Gson returns null for an empty body, so this method can hand back null even without
			// an exception.
			t = new Gson().fromJson(StreamUtil.getStreamString(http.mInStream), cl);
		}catch(Exception e){
			// Any failure while reading, parsing or reflecting ends here and becomes errortype -1.
			try
			{
				t = cl.newInstance();
				t.errortype = -1;
				t.msg = e==null?"数据异常":"请求数据错误";
			}catch (InstantiationException e1){
				e1.printStackTrace();
			}catch (IllegalAccessException e1){
				e1.printStackTrace();
			}
		}
		return t;	
	}
}
