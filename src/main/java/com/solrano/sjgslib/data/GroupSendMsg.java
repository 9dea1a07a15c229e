/*
 * Sends one message to a whole forum through a man/ endpoint. It uses the signed HttpUtil.get
 * overload and returns a status bean. A transport error carries HttpUtil's code and text, and a
 * reply that cannot be parsed becomes errortype 101.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

public class GroupSendMsg {
	
	private Context context;
	
	public GroupSendMsg(Context _context) {
		this.context = _context;
	}
	
	/**
	 * 全体发消息
	 * @param forumid 圈子id
	 * @param opflag 操作类型
	 * @param content 消息内容
	 */
	public BasePageBean SendMsg(int forumid,int opflag,String content){
		// Returns a non-null bean in every case, as the list methods do.
		BasePageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// A null content skips UrlEncode, and StringBuilder then appends the literal text null as
		// the value.
		paramsb.append("forumid=").append(forumid).append("&opflag=").append(opflag)
			   .append("&content=").append(content == null ? null : HttpUtil.UrlEncode(content));
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/man/groupsendmsg.aspx";
		String clientsign = "YOUR_CLIENT_SIGN";
		// The clientsign is passed as the fourth argument, in the same way as the forum management
		// calls.
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString(),clientsign);
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			// The failure message refers to submitting data, because this call sends content
			// rather than fetching a list.
			if(pageBean==null){
				pageBean = new BasePageBean();
				pageBean.errortype=101;
				pageBean.msg="提交数据失败！";
			}
		}
		return pageBean;
	}
	
}
