/*
 * Calls the forum's HTTP endpoints and turns each reply into a typed page bean. Each public method
 * builds a query string from its arguments, sends it with HttpUtil.get using the Context stored at
 * construction, and ends in one of three results. A transport error returns a bean holding
 * HttpUtil's error type and message. JSON that Gson parses returns the server's own bean. JSON
 * that throws or parses to null returns a bean with errortype 101 and a fixed message. The Context
 * is the only shared state, so the methods can be called in any order.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.BlackListPageBean;
import com.solrano.sjgslib.pagebean.ClubListPageBean;
import com.solrano.sjgslib.pagebean.ForumByUaPageBean;
import com.solrano.sjgslib.pagebean.ForumListPageBean;
import com.solrano.sjgslib.pagebean.InformListPageBean;
import com.solrano.sjgslib.pagebean.NoteListPageBean;
import com.solrano.sjgslib.pagebean.TopAswscorePageBean;

/**
 * Every method returns a non-null bean, so callers check errortype rather than catching exceptions
 * or testing for null.
 */
public class ForumOperate {
	
	/**
	 * Passed unchanged to every HttpUtil.get call and read nowhere else.
	 */
	private Context context;
	
	public ForumOperate(Context _context) {
		this.context = _context;
	}
	
	/**
	 * 搜索地方圈子
	 */
	public ForumListPageBean SearchForum(int ppid, String searchkey,int p, int pagesize,int total){
		// Starts as null so that a failed parse and a parse that yields null both reach the same
		// fallback below.
		ForumListPageBean pageBean = null;
		
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// Only the String argument goes through UrlEncode; ints are appended as digits. For
		// example, ppid=3, p=1, pagesize=20, total=0 gives
		// ppid=3&searchkey=<encoded>&p=1&pagesize=20&total=0.
		paramsb.append("ppid=").append(ppid)
			   .append("&searchkey=").append(HttpUtil.UrlEncode(searchkey)).append("&p=").append(p).append("&pagesize=")
			   .append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/searchforum.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		// A positive mErrorType means the request failed, so the stream is never read and
		// HttpUtil's error code and text are returned as they are.
		if(http.mErrorType > 0){
			pageBean = new ForumListPageBean();
			pageBean.errortype = http.mErrorType;
			pageBean.msg = http.mErrorMsg;
		}else{
			// The body is read only on the success branch, where mInStream is expected to hold the
			// reply.
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				// Any parse exception is swallowed and turned into null, so malformed JSON is
				// treated the same as an empty reply.
				pageBean = new Gson().fromJson(strJson, ForumListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			// Code 101 marks a reply that arrived but could not be used, which keeps it apart from
			// HttpUtil's transport error codes.
			if(pageBean==null){
				pageBean = new ForumListPageBean();
				pageBean.errortype=101;
				pageBean.msg="操作失败！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * 地方圈子排行
	 */
	public ForumListPageBean Top50Forum(int p, int pagesize,int total){
		// Follows the same request, error and parse-fallback sequence as SearchForum, with paging
		// arguments only.
		ForumListPageBean pageBean = null;
		
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// p, pagesize and total go to the server as they are; no range is checked here, so zero or
		// negative values reach the endpoint.
		paramsb.append("p=").append(p).append("&pagesize=")
			   .append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/topforum.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new ForumListPageBean();
			pageBean.errortype = http.mErrorType;
			pageBean.msg = http.mErrorMsg;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, ForumListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new ForumListPageBean();
				pageBean.errortype=101;
				pageBean.msg="操作失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 根据机型获取对应地方圈子信息
	 */
	public ForumByUaPageBean PhoneTypeByUa(int uid,String ua){
		ForumByUaPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// The device string is URL-encoded because it can contain spaces and punctuation; uid is
		// sent as digits.
		paramsb.append("uid=").append(uid)
			   .append("&ua=").append(HttpUtil.UrlEncode(ua));
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/forumbyua.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new ForumByUaPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, ForumByUaPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			// A failed parse here reports a device-model match failure rather than the generic
			// message.
			if(pageBean==null){
				pageBean = new ForumByUaPageBean();
				pageBean.errortype=101;
				pageBean.msg="匹配机型数据失败！";
			}
		}
		
		return pageBean;
	}
	
	/**
	 * 用城市名获取相关地方圈子信息
	 * @param clubName	城市名
	 */
	public ClubListPageBean ClubListByName(String clubName){
		ClubListPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// The city name is the only parameter, so an empty name still sends a request with an
		// empty clubname value.
		paramsb.append("clubname=").append(HttpUtil.UrlEncode(clubName));
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/searchclub.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new ClubListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, ClubListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			// The parse-failure message says no matching city was found, even when the actual
			// cause was malformed JSON.
			if(pageBean==null){
				pageBean = new ClubListPageBean();
				pageBean.errortype=101;
				pageBean.msg="没有搜索到相应的城市！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取排行榜用户
	 */
	public TopAswscorePageBean GetTopAswscoreUser(int forumid,int typeid,int p, int pagesize,int total){
		TopAswscorePageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// forumid and typeid select which ranking is requested, and the paging trio that follows
		// has the same meaning as in the other list calls.
		paramsb.append("forumid=").append(forumid).append("&typeid=").append(typeid)
			   .append("&p=").append(p).append("&pagesize=").append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/topaswscore.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new TopAswscorePageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, TopAswscorePageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new TopAswscorePageBean();
				pageBean.errortype=101;
				pageBean.msg="获取数据失败!";
			}
		}
		return pageBean;
	}
	
	/**
	 * 记录用户的地理位置
	 * @param lng	经度
	 * @param lat	纬度
	 */
	public BasePageBean RecordUserLoaction(String province
			,String city
			,String district
			,String lng
			,String lat){
		BasePageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// The three place names are URL-encoded, while lng and lat are appended as given, so
		// callers must pass coordinates that are already safe for a query string.
		paramsb.append("&province=").append(HttpUtil.UrlEncode(province)).append("&city=").append(HttpUtil.UrlEncode(city))
			   .append("&district=").append(HttpUtil.UrlEncode(district)).append("&lng=").append(lng).append("&lat=").append(lat);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/sclublocationlog.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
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
			// Only a status bean comes back, because the call records data and returns no list.
			if(pageBean==null){
				pageBean = new BasePageBean();
				pageBean.errortype=101;
				pageBean.msg="操作失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取黑名单列表
	 */
	public BlackListPageBean GetBlacklist(int p, int pagesize,int forumid,int blackuserid){
		BlackListPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// blackuserid is appended along with the paging values; its effect on the result is
		// decided by the server.
		paramsb.append("forumid=").append(forumid).append("&p=").append(p).append("&pagesize=").append(pagesize)
			   .append("&blackuserid=").append(blackuserid);
		
		//联网获取数据
		String apiurl =  "http://forum-api.example/bbs/man/blacklist.aspx";
		// Passed as the fourth argument to the HttpUtil.get overload; only the three man/
		// endpoints in this class use that overload.
		String clientsign = "YOUR_CLIENT_SIGN";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString(),clientsign);
		if(http.mErrorType > 0){
			pageBean = new BlackListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, BlackListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new BlackListPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取列表失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取举报列表
	 */
	public InformListPageBean GetInformlist(int p, int pagesize,int forumid,int ishandler){
		InformListPageBean pageBean = null;
		
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// ishandler is sent as an int alongside forumid and the paging values.
		paramsb.append("forumid=").append(forumid).append("&p=").append(p).append("&pagesize=").append(pagesize)
			   .append("&ishandler=").append(ishandler);
		
		//联网获取数据
		String apiurl =  "http://forum-api.example/bbs/man/informlist.aspx";
		String clientsign = "YOUR_CLIENT_SIGN";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString(),clientsign);
		if(http.mErrorType > 0){
			pageBean = new InformListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, InformListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new InformListPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取列表失败！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * 获取公告列表
	 */
	public NoteListPageBean GetNotelist(int forumid){
		NoteListPageBean pageBean = null;
		
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// Sends no paging parameters, so the server decides how many notices come back in one
		// reply.
		paramsb.append("forumid=").append(forumid);
		
		//联网获取数据
		String apiurl =  "http://forum-api.example/bbs/man/notelist.aspx";
		String clientsign = "YOUR_CLIENT_SIGN";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString(),clientsign);
		if(http.mErrorType > 0){
			pageBean = new NoteListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, NoteListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			// On a parse failure this returns the same list-failure message as the blacklist and
			// report-list calls.
			if(pageBean==null){
				pageBean = new NoteListPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取列表失败！";
			}
		}
		return pageBean;
	}
	
}
