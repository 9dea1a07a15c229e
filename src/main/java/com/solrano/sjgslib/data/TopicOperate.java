/*
 * Wraps the forum server's topic endpoints as blocking-style calls that each build a form-encoded
 * parameter string, send it through HttpUtil, and turn the JSON reply into a page bean with Gson.
 * Every method follows the same path: a transport error (mErrorType above zero) is copied into a
 * fresh bean, a reply that Gson cannot turn into a bean becomes a bean with errortype 101 and a
 * fixed message, and otherwise the parsed bean is returned, so callers never get null back from
 * these bean-returning methods. The many WriteTopic overloads all funnel into one private
 * 27-argument method that alone builds and sends the posting request. The two list getters for
 * second-hand categories and areas are the exception: they read a local PhoneTopicAdo cache first,
 * fill it from the server on a miss, and return null on failure. The only shared state is the
 * Context given to the constructor, which is handed to HttpUtil and to PhoneTopicAdo.
 */
package com.solrano.sjgslib.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.bean.SclubAreaBean;
import com.solrano.sjgslib.bean.SclubCateBean;
import com.solrano.sjgslib.cache.PhoneTopicAdo;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.BatchLogPageBean;
import com.solrano.sjgslib.pagebean.FootListPageBean;
import com.solrano.sjgslib.pagebean.LogListPageBean;
import com.solrano.sjgslib.pagebean.PhoneUserPagebean;
import com.solrano.sjgslib.pagebean.SclubAreaPageBean;
import com.solrano.sjgslib.pagebean.SclubCatePageBean;
import com.solrano.sjgslib.pagebean.TopicContentPageBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.solrano.sjgslib.pagebean.TopicManagePageBean;
import com.solrano.sjgslib.pagebean.TopicPricePageBean;
import com.solrano.sjgslib.pagebean.TopicPrizeLogPageBean;
import com.solrano.sjgslib.pagebean.TopicRecommendPageBean;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;
import com.solrano.sjgslib.util.JsonUtil;

import java.util.List;

/**
 * Holds no per-request state, so one instance can serve any number of calls in any order; each
 * method is independent and only reads the stored context. The moderation methods that target
 * topicoperation.aspx all share one endpoint and differ only in the managetype value they send, so
 * that number is what selects the server-side action.
 */
public class TopicOperate {
	
	/**
	 * Set once in the constructor and never reassigned; passed to most HttpUtil calls and used to
	 * open PhoneTopicAdo for the cached list lookups.
	 */
	private Context context;
	
	/**
	 * The context is stored as given; nothing here checks it, so whatever HttpUtil or
	 * PhoneTopicAdo need from it must already be valid when a request method runs.
	 */
	public TopicOperate(Context _context){
		this.context=_context;
	}
	
	/**
	 * 提交（发帖、提问）
	 * 
	 * @param forumid 版块id
	 * @param pid 上级id（回帖时使用）
	 * @param writetype 类型（5提问帖；2悬赏帖；3投票帖；1普通贴；0回复帖）
	 * @param cid 类别（0普通帖;1求助帖;2置顶帖）
	 * @param score 悬赏积分（提交悬赏帖时使用）
	 * @param rlyscore 回帖积分（回贴时使用）
	 * @param uploadtype  非上传附件为0，采集上传pr，从相册上传ph
	 * @param classid 帖子分类
	 * @param title 标题（悬赏帖拼上金额如：标题+(**积分）
	 * @param content 继续发帖时使用（否则:空）
	 * @param exid 上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param filedescrip 文件描述（多个以逗号分隔）
	 * @param thanksuid 被感谢人uid（回贴时使用）
	 * @param voteContent 投票帖：投票选项格式如：投票一；投票二；投票三，必填
	 * @param hideContent 凭此帖子介绍内容，隐藏内容才可以看见，选填
	 * @param votescore 投票分为参与投票所需积分，必填
	 * @param votenums 投票数量
	 * @param remark 自定义处罚说明
	 * @param urlresarr 图片路径数组，如"/1.jpg,/2.jpg",与对应的待显示url数组
	 * @param nameresarr 非image类型的文件,名称数组，如1.doc,1.txt;与对应的待显示名称数组
	 * @param hideresarr 隐藏文件的路径数组
	 * @param Exhidearr 扩展字段（暂无用）
	 */
	private WriteTopicPageBean WriteTopic(int forumid, 
			int pid, int writetype, int cid, 
			int score, int rlyscore, int uploadtype, 
			int classid,String title, String content,
			String exid, String prevpath,String actpath, 
			String fileext, String filesize, 
			String filetitle,String filedescrip, 
			int thanksuid, String voteContent,
			String hideContent, int votescore, int votenums,
			String remark,String urlresarr,
			String nameresarr, String hideresarr,
			String Exhidearr) {
		// Stays null until either the error branch or Gson fills it; the null check after parsing
		// is what guarantees a non-null result.
		WriteTopicPageBean pageBean = null;
		StringBuilder sb = new StringBuilder();
		// Free-text and comma-separated file fields go through HttpUtil.UrlEncode so commas,
		// ampersands and non-ASCII title text cannot break the parameter string, while the integer
		// fields are appended as plain decimal digits; Exhidearr is the one string appended
		// without encoding, so it has to be URL-safe already.
		sb.append("forumid=").append(forumid)
		.append("&pid=").append(pid)
		.append("&writetype=").append(writetype)
		.append("&cid=").append(cid)
		.append("&score=").append(score)
		.append("&rlyscore=").append(rlyscore)
		.append("&uploadtype=").append(uploadtype)
		.append("&classid=").append(classid)
		.append("&title=").append(HttpUtil.UrlEncode(title))
		.append("&content=").append(HttpUtil.UrlEncode(content))
		.append("&exid=").append(HttpUtil.UrlEncode(exid))
		.append("&prevpath=").append(HttpUtil.UrlEncode(prevpath))
		.append("&actpath=").append(HttpUtil.UrlEncode(actpath))
		.append("&fileext=").append(HttpUtil.UrlEncode(fileext))
		.append("&filesize=").append(HttpUtil.UrlEncode(filesize))
		.append("&filetitle=").append(HttpUtil.UrlEncode(filetitle))
		.append("&filedescrip=").append(HttpUtil.UrlEncode(filedescrip))
		.append("&thanksuid=").append(thanksuid)
		.append("&voteContent=").append(HttpUtil.UrlEncode(voteContent))
		.append("&hideContent=").append(HttpUtil.UrlEncode(hideContent))
		.append("&urlresarr="+HttpUtil.UrlEncode(urlresarr))
		.append("&nameresarr="+HttpUtil.UrlEncode(nameresarr))
		.append("&hideresarr="+HttpUtil.UrlEncode(hideresarr))
		.append("&exhidearr="+Exhidearr);
		// Sends everything in the POST body rather than a query string, which keeps long content
		// and attachment lists out of the URL.
		HttpUtil http = HttpUtil.post(null, "http://forum-client.example/bbs/writetextapp.aspx", sb.toString());
		// A positive mErrorType means the request itself failed, so the body is not read and
		// HttpUtil's own code and message are passed through to the caller unchanged.
		if(http.mErrorType > 0){
			pageBean = new WriteTopicPageBean();
			pageBean.errortype = http.mErrorType;
			pageBean.msg = http.mErrorMsg;
		}else{
			// Only reached when the transport succeeded; the whole response stream is read into
			// one string before parsing.
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				// Gson throws on malformed JSON and returns null for an empty body; the empty
				// catch turns the first case into the second so both land in the same fallback
				// below.
				pageBean = new Gson().fromJson(strJson, WriteTopicPageBean.class);
			}catch(Exception e){	
			}
			// 101 is the code used throughout this class for a reply that could not be turned into
			// a bean; callers can tell it apart from HttpUtil's transport error codes this way.
			if(pageBean == null){
				pageBean = new WriteTopicPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		// Non-null on every path: transport error, parse failure, or the parsed server reply.
		return pageBean;
	}
	
	/**
	 * 固定以类型6提交（writetype、cid、score、rlyscore、thanksuid及投票、隐藏、remark参数不使用）
	 * @param forumid 版块id
	 * @param pid 上级id（回帖时使用）
	 * @param writetype 类型（5提问帖；2悬赏帖；3投票帖；1普通贴；0回复帖）
	 * @param cid 类别（0普通帖;1求助帖;2置顶帖）
	 * @param score 悬赏积分（提交悬赏帖时使用）
	 * @param rlyscore 回帖积分（回贴时使用）
	 * @param uploadtype  非上传附件为0，采集上传pr，从相册上传ph
	 * @param classid 帖子分类
	 * @param title 标题（悬赏帖拼上金额如：标题+(**积分）
	 * @param content 继续发帖时使用（否则:空）
	 * @param exid 上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param filedescrip 文件描述（多个以逗号分隔）
	 * @param thanksuid 被感谢人uid（回贴时使用）
	 * @param voteContent 投票帖：投票选项格式如：投票一；投票二；投票三，必填
	 * @param hideContent 凭此帖子介绍内容，隐藏内容才可以看见，选填
	 * @param votescore 投票分为参与投票所需积分，必填
	 * @param votenums 投票数量
	 * @param remark 自定义处罚说明
	 * @param Exhidearr 扩展字段（暂无用）
	 */
	private WriteTopicPageBean WriteTopic(int forumid, 
			int pid, int writetype, int cid,
			int score, int rlyscore, 
			int uploadtype, 
			int classid,String title, String content,
			String exid, String prevpath,String actpath, 
			String fileext, String filesize, 
			String filetitle,String filedescrip, 
			int thanksuid, String voteContent,
			String hideContent, int votescore, int votenums,
			String remark,String Exhidearr) {
		// Ignores the caller's writetype, cid, score, rlyscore, thanksuid and the vote, hide and
		// remark arguments: it always sends writetype 6 with cid, scores and thanksuid 0, empty
		// vote and hide text, and empty urlresarr, nameresarr and hideresarr. For example, a call
		// with writetype 2 and score 50 still goes out as writetype=6&score=0.
		return WriteTopic(forumid, pid, 6, 0, 0, 0, uploadtype, classid, title, content, exid, prevpath, actpath, fileext, filesize, filetitle, filedescrip, 0, "", "", 0, 0, "", "", "", "", Exhidearr);
	}
	
	/**
	 * 图片、普通主贴发布
	 * @param forumid 版块id
	 * @param pid 上级id
	 * @param uploadtype  非上传附件为0，采集上传pr，从相册上传ph
	 * @param classid 帖子分类
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 * @param exid 上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param filedescrip 文件描述（多个以逗号分隔）
	 * @param Exhidearr 扩展字段（暂无用）
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid, 
			int uploadtype, 
			int classid,String title, String content,
			String exid, String prevpath,String actpath, 
			String fileext, String filesize, 
			String filetitle,String filedescrip, 
			String Exhidearr) {
		// Delegates to the 24-argument private overload, which in turn forces writetype 6 and
		// empty resource arrays, so posts made through this entry never carry urlresarr,
		// nameresarr or hideresarr.
		return WriteTopic(forumid, pid, 6, 0, 0, 0, uploadtype, classid, title, 
				content, exid, prevpath, actpath, fileext, filesize, filetitle, filedescrip, 0, "", "", 0, 0, "",Exhidearr);
	}
	
	/**
	 * 主要用于图片、普通主贴发布
	 * @param forumid 版块id
	 * @param pid 上级id
	 * @param uploadtype  非上传附件为0，采集上传pr，从相册上传ph
	 * @param classid 帖子分类
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 * @param exid 上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param filedescrip 文件描述（多个以逗号分隔）
	 * @param urlresarr 图片路径数组，如"/1.jpg,/2.jpg",与对应的待显示url数组
	 * @param nameresarr 非image类型的文件,名称数组，如1.doc,1.txt;与对应的待显示名称数组
	 * @param hideresarr 隐藏文件的路径数组
	 * @param Exhidearr 扩展字段（暂无用）
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid, 
			int uploadtype, 
			int classid,String title, String content,
			String exid, String prevpath,String actpath, 
			String fileext, String filesize, 
			String filetitle,String filedescrip,String urlresarr, String nameresarr, String hideresarr,
			String Exhidearr) {
		// Calls the 27-argument method directly with writetype 6 and cid 0, so unlike the overload
		// above, the three resource arrays supplied here reach the server.
		return WriteTopic(forumid, pid, 6, 0, 0, 0, uploadtype, classid, title, 
				content, exid, prevpath, actpath, fileext, filesize, filetitle, filedescrip,0, "", "", 0, 0, "",urlresarr,nameresarr,hideresarr,Exhidearr);
	}
	
	/**
	 * 主要用于悬赏帖发布
	 * @param forumid 版块id
	 * @param pid 上级id
	 * @param writetype 类型（5提问帖；2悬赏帖；3投票帖；1普通贴；0回复帖）
	 * @param score 悬赏积分（提交悬赏帖时使用）
	 * @param title 标题（悬赏帖拼上金额如：标题+(**积分）
	 * @param content 继续发帖时使用（否则:空）
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid,
			int writetype,
			int score,
			String title, String content) {
		// Sends the caller's writetype and score with cid fixed at 5, and leaves every attachment,
		// vote and hide field empty; uploadtype and classid go out as 0. Per the title parameter's
		// note, the reward amount is expected to be written into the title by the caller.
		return WriteTopic(forumid, pid, writetype, 5, 
				score, 0, 0, 0,title, content, "", "", "", "", "", 
				"","",0, "", "", 0,0,"","","","","");
	}
	
	/**
	 * 主要用于图片提问帖发布
	 * @param forumid 版块id
	 * @param pid 上级id
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 * @param exid 上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param filedescrip 文件描述（多个以逗号分隔）
	 * @param Exhidearr 扩展字段（暂无用）
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid, 
			String title, String content,
			String exid, String prevpath,String actpath, 
			String fileext, String filesize, 
			String filetitle,String filedescrip, 
			String Exhidearr) {
		// Fixes writetype 1 and cid 5 and forwards the attachment fields; scores, thanksuid and
		// vote settings are all sent as zero or empty.
		return WriteTopic(forumid, pid,1,5,0,0,0,0, title, 
				content, exid, prevpath, actpath, fileext, filesize, filetitle, filedescrip,0
				, "", "", 0, 0, "",Exhidearr,"","","");
	}
	
	/**
	 * 主要用于图片投票帖发布
	 * @param forumid 版块id
	 * @param pid 上级id
	 * @param writetype 类型（5提问帖；2悬赏帖；3投票帖；1普通贴；0回复帖）
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 * @param exid 上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param filedescrip 文件描述（多个以逗号分隔）
	 * @param urlresarr 图片路径数组，如"/1.jpg,/2.jpg",与对应的待显示url数组
	 * @param nameresarr 非image类型的文件,名称数组，如1.doc,1.txt;与对应的待显示名称数组
	 * @param hideresarr 隐藏文件的路径数组
	 * @param Exhidearr 扩展字段（暂无用）
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid, 
			int writetype,
			String title, String content,
			String exid, String prevpath,String actpath, 
			String fileext, String filesize, 
			String filetitle,String filedescrip, 
			String urlresarr, String nameresarr, String hideresarr,
			String Exhidearr) {
		// Same as the question-post path above, but the caller chooses writetype, and the resource
		// arrays are forwarded in their proper positions.
		return WriteTopic(forumid, pid,writetype,5,0,0,0,0, title, content, exid, prevpath, actpath, 
				fileext, filesize, filetitle, filedescrip,0
				, "", "", 0, 0, "",urlresarr,nameresarr,hideresarr,Exhidearr);
	}
	
	/**
	 * 主要用于投票帖发布
	 * @param forumid 版块id
	 * @param pid 上级id
	 * @param writetype 类型（5提问帖；2悬赏帖；3投票帖；1普通贴；0回复帖）
	 * @param score 悬赏积分（提交悬赏帖时使用）
	 * @param rlyscore 回帖积分（回贴时使用）
	 * @param title 标题（悬赏帖拼上金额如：标题+(**积分）
	 * @param content 继续发帖时使用（否则:空）
	 * @param voteContent 投票帖：投票选项格式如：投票一；投票二；投票三，必填
	 * @param votescore 投票分为参与投票所需积分，必填
	 * @param votenums 投票数量
	 * @param remark 自定义处罚说明
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid,
			int writetype,
			int score,
			int rlyscore,
			String title, String content, 
			String voteContent,
			int votescore,int votenums,
			String remark) {
		// Passes cid 0, uploadtype 0 and classid 0, forwards score and rlyscore, and sends the
		// vote options through voteContent; all attachment fields are empty strings so they encode
		// to nothing.
		return WriteTopic(forumid, pid, writetype,
				0, score, rlyscore, 0, 0,title, 
				content, "", "", "", "", "", "","",0,
				voteContent, "", votescore,votenums,remark,"","","","");
	}
	
	/**
	 * 主要用于主题回复(回复帖)
	 * @param forumid 版块id
	 * @param pid 上级id（回帖时使用）
	 * @param writetype 类型（5提问帖；2悬赏帖；3投票帖；1普通贴；0回复帖）
	 * @param score 悬赏积分
	 * @param rlyscore 回帖积分（要激励时使用）
	 * @param thanksuid 被感谢人uid（要感谢时使用）
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid,
			int writetype,
			int score,
			int rlyscore,
			int thanksuid,
			String title,
			String content) {
		// Forwards score, rlyscore and thanksuid for a reply; uploadtype and classid are 0 and
		// every attachment, vote and hide field is empty.
		return WriteTopic(forumid, pid, writetype, writetype, score, rlyscore, 0, 0,title, content, 
				"", "", "", "", "", "","",thanksuid, 
				"", "", 0,0,"","","","","");
	}
	
	/**
	 * 主要用于隐藏贴发布
	 * @param forumid 版块id
	 * @param pid 上级id
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 * @param hideContent 隐藏内容
	 */
	public WriteTopicPageBean WriteTopic(int forumid, 
			int pid,
			String title, 
			String content, String hideContent) {
		// Uses writetype 5 with cid 0 and sends the caller's hideContent; every other optional
		// field is zero or empty.
		return WriteTopic(forumid, pid, 
				5, 0, 0, 0, 0, 0,title, content, 
				"", "", "", "", "", 
				"","", 0, "", hideContent, 0, 0, "",
				"","","","");
	}
	
	/**
	 * 提交二手帖子
	 * @param forumid 版块id
	 * @param clubid 二手id
	 * @param areaid 地区id
	 * @param province 省
	 * @param city 市
	 * @param district 区
	 * @param cid 版块id
	 * @param cateid 分类id
	 * @param phone 联系电话
	 * @param qq qq是否公开（0否1是）
	 * @param price 金额
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 * @param lng 经度
	 * @param lat 纬度
	 * @param location 具体位置
	 * @param exid  上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param ztid 专题id
	 * @param salary 工资待遇(用于职位)
	 */
	public WriteTopicPageBean WriteSclubTopic(int forumid, 
			int clubid,int areaid,
			String province, 
			String city, 
			String district,
			int cid,int cateid,
			String phone, 
			String qq,
			double price,
			String title, 
			String content, 
			String lng,
			String lat,
			String location, 
			String exid, 
			String prevpath,
			String actpath,
			String fileext, 
			String filesize, 
			String filetitle,
			int ztid,String salary){
		// Same request and fallback pattern as the private WriteTopic, but targeted at the
		// second-hand listing endpoint and sent with the stored context.
		WriteTopicPageBean pageBean = null;
		StringBuilder sb = new StringBuilder();
		// Region names, title, content, location and file fields are URL-encoded; phone, qq, lng,
		// lat and salary are appended raw, so they must not contain characters such as & or =. The
		// double price uses Java's default text form, so 12.5 is sent as 12.5 and 100 as 100.0.
		sb.append("forumid=").append(forumid)
		.append("&clubid=").append(clubid)
		.append("&areaid=").append(areaid)
		.append("&province=").append(HttpUtil.UrlEncode(province))
		.append("&city=").append(HttpUtil.UrlEncode(city))
		.append("&district=").append(HttpUtil.UrlEncode(district))
		.append("&cid=").append(cid)
		.append("&cateid=").append(cateid)
		.append("&phone=").append(phone)
		.append("&qq=").append(qq)
		.append("&price=").append(price)
		.append("&title=").append(HttpUtil.UrlEncode(title))
		.append("&content=").append(HttpUtil.UrlEncode(content))
		.append("&lng=").append(lng)
		.append("&lat=").append(lat)
		.append("&location=").append(HttpUtil.UrlEncode(location))
		.append("&exid=").append(HttpUtil.UrlEncode(exid))
		.append("&prevpath=").append(HttpUtil.UrlEncode(prevpath))
		.append("&actpath=").append(HttpUtil.UrlEncode(actpath))
		.append("&fileext=").append(HttpUtil.UrlEncode(fileext))
		.append("&filesize=").append(HttpUtil.UrlEncode(filesize))
		.append("&filetitle=").append(HttpUtil.UrlEncode(filetitle))
		.append("&ztid=").append(ztid)
		.append("&salary=").append(salary);
		// POST keeps the long content and attachment lists in the request body.
		HttpUtil http = HttpUtil.post(context, "http://forum-client.example/bbs/writesclubapp.aspx", sb.toString());
		// Copies HttpUtil's error code and message when the transport fails, before any body is
		// read.
		if(http.mErrorType > 0){
			pageBean = new WriteTopicPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				// Malformed JSON throws and is swallowed; an empty body yields null; both fall
				// through to the 101 fallback.
				pageBean = new Gson().fromJson(strJson, WriteTopicPageBean.class);
			}catch(Exception e){		
			}
			// Guarantees a non-null bean with errortype 101 when the server's reply could not be
			// parsed.
			if(pageBean == null){
				pageBean = new WriteTopicPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 提交二手帖子
	 * @param forumid 版块id
	 * @param province 省
	 * @param city 市
	 * @param district 区
	 * @param cid 版块id
	 * @param cateid 分类id
	 * @param phone 联系电话
	 * @param qq qq是否公开（0否1是）
	 * @param price 金额
	 * @param title 标题
	 * @param content 继续发帖时使用（否则:空）
	 * @param lng 经度
	 * @param lat 纬度
	 * @param location 具体位置
	 * @param exid  上传文件ids（如1,2）
	 * @param prevpath 文件预览路径（多个以逗号分隔）
	 * @param actpath 文件路径（多个以逗号分隔）
	 * @param fileext 文件后缀（多个以逗号分隔）
	 * @param filesize 文件大小（多个以逗号分隔）
	 * @param filetitle 文件标题（多个以逗号分隔）
	 * @param ztid 专题id
	 * @param salary 工资待遇(用于职位)
	 */
	public WriteTopicPageBean WriteSclubTopic(int forumid, 
			String province, 
			String city, 
			String district,
			int cid,int cateid,
			String phone, 
			String qq,
			double price,
			String title, 
			String content, 
			String lng,
			String lat,
			String location, 
			String exid, 
			String prevpath,
			String actpath,
			String fileext, 
			String filesize, 
			String filetitle,
			int ztid,String salary){
		// Sends clubid 0 and areaid 0; every other field is forwarded unchanged to the full
		// overload.
		return WriteSclubTopic(forumid, 0, 0, province, city, district, 
				cid, cateid, phone, qq, price, title, content, lng, 
				lat, location, exid, prevpath, actpath, fileext, filesize, filetitle,
				ztid,salary);
	}
	
	/**
	 * 获取二手类别列表
	 * */
	public List<SclubCateBean> GetSclubCateList()
	{
		// A new PhoneTopicAdo is opened on every call; the local copy is tried before any network
		// request.
		PhoneTopicAdo phoneTopicAdo = new PhoneTopicAdo(this.context);
		List<SclubCateBean> cateList = phoneTopicAdo.getSclubCateList();
		// An empty cached list counts as a miss, so an empty table always triggers a server fetch
		// rather than being returned.
		if(cateList!=null && cateList.size() > 0)
		{
			return cateList;
		}
		
		// Fetches the whole category list with an empty query; there is no filter parameter.
		HttpUtil http = HttpUtil.get(this.context, "http://forum-client.example/bbs/choosecate.aspx", "");
		if(http.mErrorType > 0){
			// Unlike the bean-returning methods, this returns null on a transport error, so
			// callers must null-check the list.
			return null;
		}else{
			SclubCatePageBean pageBean = null;
			
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{	
				pageBean = new Gson().fromJson(strJson, SclubCatePageBean.class);
			}catch(Exception e){		
			}
			// A reply that Gson cannot parse also returns null instead of a fallback bean.
			if(pageBean == null){
				return null;
			}

			// The server list is written to the local cache before returning, so the next call is
			// served from PhoneTopicAdo without a request as long as the list is non-empty.
			cateList = pageBean.catelist;
			phoneTopicAdo.insertSclubCateList(cateList);
			return cateList;
		}
	}
	
	/**
	 * 获取二手地点列表
	 * @param forumid
	 */
	public List<SclubAreaBean> GetSclubAreaList(int forumid)
	{
		// Cache lookups are keyed by forumid, so each forum's areas are cached and fetched
		// separately.
		PhoneTopicAdo phoneTopicAdo = new PhoneTopicAdo(this.context);
		List<SclubAreaBean> areaList = phoneTopicAdo.getSclubAreaList(forumid);
		// An empty list for this forum is treated as a miss and falls through to the server.
		if(areaList!=null && areaList.size() > 0)
		{
			return areaList;
		}
		
		StringBuilder msg = new StringBuilder();
		msg.append("forumid=").append(forumid);
		// forumid is the only query parameter and is also the cache key used above.
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/sclubarea.aspx", msg.toString());
		// Returns null on a transport error; callers must handle a null list.
		if(http.mErrorType > 0){
			return null;
		}else{
			SclubAreaPageBean pageBean = null;
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{	
				pageBean = new Gson().fromJson(strJson, SclubAreaPageBean.class);
			}catch(Exception e){
			}
			// A reply that could not be parsed also yields null, and nothing is written to the
			// cache.
			if(pageBean == null){
				return null;
			}
			
			// Stores the fetched areas so the next lookup for this forum can skip the network.
			areaList = pageBean.arealist;
			phoneTopicAdo.insertSclubAreaList(areaList);
			return areaList;
		}
	}
	
	
	/**
	 * 获取主题详情
	 * @param topicid 主题id
	 */
	public TopicDetailPageBean GetTopicDetail(int topicid){
		// Defaults clear to false, so the server receives clear=0.
		return GetTopicDetail(topicid, false);
	}
	
	/**
	 * 获取主题详情
	 * @param topicid 主题id
	 * @param clear 有提问语音的贴子(0正常1断网回调失败了)，在详情只取一次后需要调用此接口，其他情况不要调用，这里默认为false
	 */
	public TopicDetailPageBean GetTopicDetail(int topicid,Boolean clear){
		TopicDetailPageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// The Boolean is unboxed here, so passing null throws NullPointerException; true is sent
		// as clear=1 and false as clear=0.
		msg.append("topicid=").append(topicid)
		.append("&clear=").append(clear?"1":"0");
		// Sent as GET with the parameters in the query string.
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/bbs_detail.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicDetailPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{	
				pageBean = new Gson().fromJson(strJson, TopicDetailPageBean.class);
			}catch(Exception e){		
				// This is the only parse failure in the class that is logged: the stack trace and
				// the raw reply under the tag "json" help diagnose a detail page the server
				// formatted unexpectedly.
				e.printStackTrace();
				Log.e("json", strJson);
			}
			// Covers both a parse exception and an empty body, returning errortype 101.
			if(pageBean == null){
				pageBean = new TopicDetailPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 删除主题
	 * @param topicid 主题id
	 */
	public BasePageBean DelTopic(int topicid){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid);
		// Sends only topicid; the caller gets the server's BasePageBean with its own errortype and
		// msg.
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/deltopic.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){	
			}
			// Falls back to errortype 101 when the reply is not parseable.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 举报删除
	 * @param topicid
	 * @param type
	 * @param op
	 * @param reason
	 */
	public BasePageBean DelTopic(int topicid,int type,int op,String reason){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// Goes to informApp.aspx rather than deltopic.aspx; type and op are sent as plain integers
		// and reason is URL-encoded.
		msg.append("topicid=").append(topicid)
		.append("&type=").append(type)
		.append("&op=").append(op)
		.append("&reason=").append(HttpUtil.UrlEncode(reason));
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/informApp.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){
			}
			// Any unparseable reply becomes errortype 101.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}

	
	/**
	 * 收藏主题
	 * @param topicid
	 * @param title
	 */
	public BasePageBean TopicAddFav(int topicid,String title){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// The title is URL-encoded because it is free text carried in a GET query.
		msg.append("topicid=").append(topicid)
		.append("&title=").append(HttpUtil.UrlEncode(title));
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/addfav.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){
			}
			// Falls back to errortype 101 on an unreadable reply.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;		
	}
	
	/**
	 * 取消收藏
	 * @param favid
	 */
	public BasePageBean TopicDelFav(int favid){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// Removal is addressed by favid, not topicid, so the caller needs the id of the favourite
		// record itself.
		msg.append("favid=").append(favid);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/delfav.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){
			}
			// Same 101 fallback as the other calls.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}		
		return pageBean;
	}
	
	
	/**
	 * 取结贴
	 * 
	 * @param topicid
	 *            主题ID
	 */
	public BasePageBean TopicOver(int topicid) {
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// op is fixed at 1 for this edittopic.aspx call; no other op value is sent from this
		// class.
		msg.append("topicid=").append(topicid).append("&op=1");
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/edittopic.aspx",
				msg.toString());
		if (http.mErrorType > 0) {
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {
			}
			// A missing or malformed reply yields errortype 101.
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 主题投票
	 * @param topicid 主题id
	 * @param itemid 投票选项id
	 * @param forumid 版块id
	 * @param topictype 主题类型
	 */
	public BasePageBean TopicVote(int topicid,int itemid,int forumid,int topictype){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// flag is always sent as 1; the caller controls only the topic, option, forum and topic
		// type.
		msg.append("topicid=").append(topicid)
		.append("&itemid=").append(itemid)
		.append("&flag=1")
		.append("&topictype=").append(topictype)
		.append("&forumid=").append(forumid);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicvote.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){
			}
			// Falls back to errortype 101 when parsing fails.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取主题内容
	 * 
	 * @param topicid
	 */
	public TopicContentPageBean GetTopicContent(int topicid){
		TopicContentPageBean pageBean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid);
		// Reads the editable content of a topic from geteditcontent.aspx; GetTopicDetail uses a
		// different endpoint.
		HttpUtil http = HttpUtil.get(context,"http://forum-client.example/bbs/geteditcontent.aspx",sb.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicContentPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, TopicContentPageBean.class);
			}catch(Exception e){	
			}		
			// The fallback message differs from the write operations, but the code is the same
			// 101.
			if(pageBean == null){
				pageBean = new TopicContentPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 修改主题(提交一次修改内容功能)
	 * @param topicid
	 * @param content
	 */
	public BasePageBean EditTopicContent(int topicid,String content){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// Content is URL-encoded and POSTed, since edited post bodies can be long.
		msg.append("topicid=").append(topicid)
		.append("&content=").append(HttpUtil.UrlEncode(content));
		HttpUtil http = HttpUtil.post(context, "http://forum-client.example/bbs/editcontent.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			// Unparseable replies become errortype 101 with a content-edit failure message.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "修改内容失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 修改主题(提交一次修改内容功能)
	 * @param topicid 主题编号
	 * @param content 内容
	 * @param exid 附件ids（多个以逗号分隔）
	 * @param prevpath 附件路径（多个以逗号分隔）
	 * @param actpath 附件路径（多个以逗号分隔）
	 * @param fileext 附件名称（多个以逗号分隔）
	 * @param filesize 附件大小（多个以逗号分隔）
	 * @param filetitle 附件标题（多个以逗号分隔）
	 * @param filedescrip 附件描述（多个以逗号分隔）
	 */
	public BasePageBean EditTopicContent(int topicid,String content,String exid,String prevpath,String actpath,
			String fileext,String filesize,String filetitle,String filedescrip){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// Posts to the same editcontent.aspx endpoint as the two-argument overload, adding the
		// comma-separated attachment fields, each URL-encoded.
		msg.append("topicid=").append(topicid)
		.append("&content=").append(HttpUtil.UrlEncode(content))
		.append("&exid=").append(HttpUtil.UrlEncode(exid))
		.append("&prevpath=").append(HttpUtil.UrlEncode(prevpath))
		.append("&actpath=").append(HttpUtil.UrlEncode(actpath))
		.append("&fileext=").append(HttpUtil.UrlEncode(fileext))
		.append("&filesize=").append(HttpUtil.UrlEncode(filesize))
		.append("&filetitle=").append(HttpUtil.UrlEncode(filetitle))
		.append("&filedescrip=").append(HttpUtil.UrlEncode(filedescrip));
		HttpUtil http = HttpUtil.post(context, "http://forum-client.example/bbs/editcontent.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			// Same 101 fallback as the shorter overload.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "修改内容失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * Posts a new title for a topic to edittitle.aspx; the title is URL-encoded and an unreadable
	 * reply becomes errortype 101.
	 */
	public BasePageBean EditTopicTitle(int topicid,String title){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&title=").append(HttpUtil.UrlEncode(title));
		HttpUtil http = HttpUtil.post(context, "http://forum-client.example/bbs/edittitle.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){			
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "修改标题失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 修改价格
	 * @param topicid
	 * @param price
	 */
	public BasePageBean EditTopicPrice(int topicid,float price){
		// The float is written in Java's default form, so 9.9f is sent as 9.9 and 20f as 20.0;
		// op=1 marks this POST as the write side of editprice.aspx.
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&price=").append(price)
		.append("&op=1");
		// Shares editprice.aspx with GetTopicPrice, which reads with op=0 over GET.
		HttpUtil http = HttpUtil.post(context, "http://forum-client.example/bbs/editprice.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){				
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "修改价格失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取主题价格
	 * @param topicid
	 */
	public TopicPricePageBean GetTopicPrice(int topicid){
		TopicPricePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		// op=0 asks editprice.aspx for the current price instead of changing it.
		msg.append("topicid=").append(topicid)
		.append("&op=0");
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/editprice.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicPricePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, TopicPricePageBean.class);
			}catch(Exception e){				
			}
			// Falls back to errortype 101 if the reply cannot be parsed.
			if(pageBean == null){
				pageBean = new TopicPricePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取价格失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * Fetches the activity log for a topic from topicactivitylog.aspx and parses it as
	 * TopicPrizeLogPageBean, with the usual 101 fallback.
	 */
	public TopicPrizeLogPageBean GetTopicPrizeLog(int topicid){
		TopicPrizeLogPageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid);
		// topicid is the only parameter; there is no paging here.
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicactivitylog.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicPrizeLogPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, TopicPrizeLogPageBean.class);
			}catch(Exception e){				
			}
			if(pageBean == null){
				pageBean = new TopicPrizeLogPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * Sends a reward of cent for a topic to writereward.aspx over GET; the amount is appended as a
	 * plain integer.
	 */
	public BasePageBean TopicReward(int topicid,int cent){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&cent=").append(cent);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/writereward.aspx", msg.toString());
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			// An unparseable reply returns errortype 101.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 1 on topicoperation.aspx; the color string is appended without encoding, so
	 * values such as "#ff0000" need the caller to encode the # themselves.
	 */
	public BasePageBean TopicTitleColor(int topicid,String color){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=1&color=").append(color);
		// Uses the four-argument HttpUtil.get overload, as do all the topicoperation.aspx and man/
		// calls below.
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 2 with IsGood passed through as an integer; the value is not checked here.
	 */
	public BasePageBean TopicGood(int topicid,int IsGood){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=2&IsGood=").append(IsGood);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 17; note the lower-case isfoot parameter name, which differs from the IsGood and
	 * IsTop spelling used by the neighbouring calls.
	 */
	public BasePageBean TopicFoot(int topicid,int IsFoot){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=17&isfoot=").append(IsFoot);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 3 sends both IsTop and TopType; TopicBigTop and TopicFlatTop use codes 4 and 5
	 * and send IsTop alone.
	 */
	public BasePageBean TopicTop(int topicid,int IsTop,int TopType){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=3&IsTop=").append(IsTop)
		.append("&TopType=").append(TopType);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 4 with IsTop only.
	 */
	public BasePageBean TopicBigTop(int topicid,int IsTop){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=4&IsTop=").append(IsTop);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 5 with IsTop only.
	 */
	public BasePageBean TopicFlatTop(int topicid,int IsTop){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=5&IsTop=").append(IsTop);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 6; the reason is URL-encoded because it is free text in a GET query.
	 */
	public BasePageBean TopicLock(int topicid,int IsLock,String reason){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=6&IsLock=").append(IsLock)
		.append("&reason=").append(HttpUtil.UrlEncode(reason));
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	public BasePageBean BlackUser(int forumid,int topicid, int balcktype, int isbalck, String balckremark,int blackday,int balckuserid) {
		// balcktype doubles as the managetype sent to the server, which is why it is bounded from
		// below before the request is built.
		BasePageBean pageBean = null;
		//managetype不小于7
		if(balcktype<7) balcktype = 7;
		// By this point balcktype is at least 7: a value of 3 becomes 7, while 9 stays 9. This
		// keeps the request from landing on the lower codes used by the other topicoperation
		// calls.
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&forumid=").append(forumid)
		.append("&managetype=").append(balcktype)
		.append("&isbalck=").append(isbalck);
		// The parameter names balckremark and balckuserid are sent exactly as spelled here; the
		// server matches on these strings, so they cannot be corrected on this side alone.
		msg.append("&balckremark=").append(HttpUtil.UrlEncode(balckremark))
		.append("&blackday=").append(blackday)
		.append("&balckuserid=").append(balckuserid);
		// Same topicoperation.aspx endpoint and error handling as the other moderation calls.
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 10 with the target forum in newforumid.
	 */
	public BasePageBean TopicMove(int topicid,int newforumid){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=10&newforumid=").append(newforumid);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 11 on topicoperation.aspx; this is separate from DelTopic, which uses
	 * deltopic.aspx.
	 */
	public BasePageBean TopicDel(int topicid){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=11");
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 12 with topicid only.
	 */
	public BasePageBean TopicRecommend(int topicid){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=12");
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 13; cid is forwarded unchecked.
	 */
	public BasePageBean TopicToBible(int topicid,int cid){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=13&cid=").append(cid);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 14; goodexremark is URL-encoded free text.
	 */
	public BasePageBean TopicToGoodResources(int topicid,String goodexremark){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=14&goodexremark=").append(HttpUtil.UrlEncode(goodexremark));
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 15; opflag, ztid and the URL-encoded ZtName are all forwarded as given.
	 */
	public BasePageBean TopicTransferZT(int topicid,int opflag,int ztid,String ZtName){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=15&opflag=").append(opflag);
		msg.append("&ztid=").append(ztid)
		.append("&ZtName=").append(HttpUtil.UrlEncode(ZtName));
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 16 with topicid only.
	 */
	public BasePageBean TopicQwCommend(int topicid){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=16");
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * managetype 18; isclose is lower-case on the wire, and the reason is URL-encoded.
	 */
	public BasePageBean TopicClose(int topicid,int IsClose,String reason){
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid)
		.append("&managetype=18&isclose=").append(IsClose)
		.append("&reason=").append(HttpUtil.UrlEncode(reason));
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if(http.mErrorType > 0){
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{			
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception e){		
			}
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * 获取版主管理信息
	 */
	public TopicManagePageBean CanTopicManage(int topicid){
		TopicManagePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicmanage.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new TopicManagePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, TopicManagePageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new TopicManagePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取批量更新列表
	 * @param forumid 版块id,必填
	 * @param p 页索引(0开始),必填
	 * @param pagesize 每页记录数,必填
	 */
	public BatchLogPageBean GetBatchLog(int p,int pagesize,int forumid){
		// Parameter order here is (p, pagesize, forumid), while the query string is built with
		// forumid first; callers must follow the Java signature, not the wire order. p is
		// zero-based per the Javadoc, so the first page is p=0.
		BatchLogPageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("forumid=").append(forumid).append("&p=").append(p).append("&pagesize=").append(pagesize);
		// One of the man/ endpoints, all of which use the four-argument get overload.
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/man/batchlog.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new BatchLogPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, BatchLogPageBean.class);
			} catch (Exception e) {
			}
			// List fetch failures that cannot be parsed return errortype 101 with a list-failure
			// message.
			if (pageBean == null) {
				pageBean = new BatchLogPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取列表失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取脚贴列表
	 * @param p
	 * @param pagesize
	 * @param forumid
	 */
	public FootListPageBean GetTopicFootList(int p,int pagesize,int forumid){
		// Same paging parameters and order as GetBatchLog, sent to man/footlist.aspx.
		FootListPageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("forumid=").append(forumid).append("&p=").append(p).append("&pagesize=").append(pagesize);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/man/footlist.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new FootListPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, FootListPageBean.class);
			} catch (Exception e) {
			}
			// Falls back to errortype 101 on an unreadable reply.
			if (pageBean == null) {
				pageBean = new FootListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取列表失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取日志列表
	 * @param p
	 * @param pagesize
	 * @param forumid
	 * @param topicid
	 * @param op
	 */
	public LogListPageBean GetTopicLoglist(int p,int pagesize,int forumid,int topicid,int op){
		// Adds topicid and op to the same forumid, p and pagesize paging parameters; all five are
		// plain integers.
		LogListPageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("forumid=").append(forumid).append("&p=").append(p).append("&pagesize=").append(pagesize);
		msg.append("&topicid=").append(topicid).append("&op=").append(op);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/man/loglist.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new LogListPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, LogListPageBean.class);
			} catch (Exception e) {
			}
			// Returns errortype 101 if the log list reply cannot be parsed.
			if (pageBean == null) {
				pageBean = new LogListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取列表失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取推荐帖列表
	 * @param forumid
	 */
	public TopicRecommendPageBean GetTopicRecommendlist(int forumid){
		// optype=0 reads the recommended list; DelTopicRecommend sends optype=1 to the same
		// endpoint.
		TopicRecommendPageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("forumid=").append(forumid).append("&optype=0");
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/man/topicrecommend.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new TopicRecommendPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, TopicRecommendPageBean.class);
			} catch (Exception e) {
			}
			// Parse failures return errortype 101.
			if (pageBean == null) {
				pageBean = new TopicRecommendPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取列表失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 删除推荐贴列表
	 * @param forumid
	 * @param topicid
	 */
	public BasePageBean DelTopicRecommend(int forumid,int topicid){
		// optype=1 turns the topicrecommend.aspx request into a removal of the given topic.
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("forumid=").append(forumid).append("&optype=1").append("&topicid="+topicid);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/man/topicrecommend.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {
			}
			// Any unparseable reply becomes errortype 101, with the same message text as the list
			// fetch.
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取列表失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 处理投诉
	 * @param topicid
	 * @param handflag
	 */
	public BasePageBean HandlerInform(int topicid,int handflag){
		// managetype 19 on topicoperation.aspx; handflag is forwarded as an integer.
		BasePageBean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("topicid=").append(topicid).append("&managetype=19").append("&handflag="+handflag);
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/topicoperation.aspx", msg.toString(),"YOUR_KEY");
		if (http.mErrorType > 0) {
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {
			}
			// Falls back to errortype 101 when the reply cannot be parsed.
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取版块用户列表(版块可传0，热门传俱乐部id)
	 * @param forumid 版块id
	 * @param pid
	 * @param page
	 * @param pagesize
	 * @param clubid
	 * @param orders 排序
	 */
	public PhoneUserPagebean getForumUser(int forumid,int pid,int page,int pagesize,int clubid,int orders){
		// Forwards all six integers as given; per the Javadoc, forumid may be 0 when a clubid is
		// supplied instead.
		PhoneUserPagebean pageBean = null;
		StringBuilder msg = new StringBuilder();
		msg.append("forumid=").append(forumid)
		.append("&pid=").append(pid)
		.append("&page=").append(page)
		.append("&pagesize=").append(pagesize)
		.append("&clubid=").append(clubid)
		.append("&orders=").append(orders);
		// A raw Class is used so it can be handed to JsonUtil.getPageBean, whose result is cast
		// back to PhoneUserPagebean.
		Class c = PhoneUserPagebean.class;
		HttpUtil http = HttpUtil.get(context, "http://forum-client.example/bbs/phoneplayer.aspx", msg.toString(),"YOUR_KEY");
		// Unlike every other method here, reading the response, parsing it and any error fallback
		// are left to JsonUtil.getPageBean, so the result follows that helper's rules rather than
		// the inline 101 pattern.
		pageBean = (PhoneUserPagebean)JsonUtil.getPageBean(c,http);
		return pageBean;
	}
	
}
