/*
 * Loads the featured-resource pages. The entry-page call reads a local cache first and uses the
 * network only when that cache is missing or old. The other methods send paged list queries
 * through HttpUtil.get with the stored Context and parse the JSON with Gson. A transport error
 * returns a bean with HttpUtil's error code and text. A parse failure returns a bean with
 * errortype 101 in every method except the entry page, which falls back to the cached rows
 * instead. ResourceGoodAdo is the only state shared with other code, and only the entry-page
 * method reads or writes it.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.bean.ResourcePageElementBean;
import com.solrano.sjgslib.cache.ResourceGoodAdo;
import com.solrano.sjgslib.pagebean.ResourceGoodUserPageBean;
import com.solrano.sjgslib.pagebean.ResourceZtPageBean;
import com.solrano.sjgslib.pagebean.ResourcepagePageBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

public class GoodResourceOperate {
	
	/**
	 * The stored Context is used both for HttpUtil.get and to open the ResourceGoodAdo cache.
	 */
	private Context context;
	
	public GoodResourceOperate(Context _context) {
		this.context = _context;
	}
	
	/**
	 * 获取游戏精华首页所有入口
	 */
	public ResourcepagePageBean GetResourcesPageElement() {
		// Unlike the other methods, this one can return a bean built from cached rows that has no
		// error fields set.
		ResourcepagePageBean pageBean = null;
		
		//先从本地数据库中获取页面元素数据，一小时内的数据直接使用
		ResourceGoodAdo  resourceGoodAdo = new ResourceGoodAdo(context);
		// Only the first row's addtime is checked, so the cached list counts as fresh or stale as
		// a whole.
		List<ResourcePageElementBean> elementlist = resourceGoodAdo.getAllPageElement();
		// The one-hour limit is 60*60*1000 = 3,600,000 ms. A row stored 30 minutes ago passes and
		// no request is made; a row stored 61 minutes ago fails, and so does an empty or null
		// list.
		if(elementlist!=null&&elementlist.size()>0&&elementlist.get(0).addtime>System.currentTimeMillis()-60*60*1000){
			pageBean = new ResourcepagePageBean();
			pageBean.elementlist = elementlist;
		}else{
			//联网获取数据
			String apiurl = "http://forum-api.example/bbs/resourcepage.aspx";
			// No query parameters are sent, because the endpoint returns every entry at once.
			HttpUtil http = HttpUtil.get(context,apiurl,"");
			// On a transport error this returns the error bean and does not fall back to the
			// cache, even when cached rows exist.
			if(http.mErrorType > 0){
				pageBean = new ResourcepagePageBean();
				pageBean.msg=http.mErrorMsg;
				pageBean.errortype=http.mErrorType;
			}else{
				//解析
				String strJson = StreamUtil.getStreamString(http.mInStream);
				try{
					pageBean = new Gson().fromJson(strJson, ResourcepagePageBean.class);
					// Only a non-empty list is written to the cache, so an empty reply cannot wipe
					// existing rows. If elementlist is null, size() throws into the empty catch
					// while pageBean stays non-null and is returned without cache data.
					if(pageBean!=null&&pageBean.elementlist.size()>0){
						resourceGoodAdo.insertPageElement(pageBean.elementlist);
					}
				} catch (Exception e) {
				}
				// pageBean is null here only if fromJson threw or returned null, because an
				// exception from insertPageElement leaves the parsed bean in place.
				if(pageBean==null){
					//解析失败时从本地数据库中获取页面元素数据
					elementlist = resourceGoodAdo.getAllPageElement();
					pageBean = new ResourcepagePageBean();
					pageBean.elementlist = elementlist;
				}
			}
		}
		
		
		return pageBean;
	}
	
	/**
	 * 获取优质精华列表
	 * @param pid	 父id
	 * @param forumid 圈子id
	 * @param typeid 帖子类型
	 * @param classid 分类id
	 * @param ordertype 排序方式
	 */
	public TopicListPageBean GetResourceGood(int pid,int forumid,int typeid,int classid,int ordertype,int p, int pagesize, int total){
		TopicListPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// Eight integers are sent as digits and none is encoded. For example, pid=0, forumid=5,
		// ordertype=1 and p=1 appear as pid=0&forumid=5&...&ordertype=1&p=1&....
		paramsb.append("pid=").append(pid).append("&forumid=").append(forumid).append("&typeid=").append(typeid)
			   .append("&classid=").append(classid).append("&ordertype=").append(ordertype).append("&p=").append(p)
			   .append("&pagesize=").append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/resourcegood.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, TopicListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			// From here on, every method reports a parse failure as code 101 with the same generic
			// message and never reads the cache.
			if(pageBean==null){
				pageBean = new TopicListPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取个人优质精华列表
	 */
	public TopicListPageBean GetResourceGoodByUser(int uid,int p, int pagesize, int total){
		TopicListPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// Lists one user's featured posts, using the same paging trio as the other list methods.
		paramsb.append("uid=").append(uid).append("&p=").append(p)
			   .append("&pagesize=").append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/resourcegoodbyuser.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, TopicListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new TopicListPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取数据失败！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * 搜索资源精华
	 * @param pid			父id
	 * @param forumid		圈子id
	 * @param searchkey		搜索关键字
	 * @param typeid		帖子类型
	 */
	public TopicListPageBean GetResourceGoodSearch(int pid,int forumid,String searchkey,int typeid,int p, int pagesize, int total){
		TopicListPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// Only searchkey is URL-encoded, and it appears in the middle of the integer parameters;
		// the order of parameters has no effect in a query string.
		paramsb.append("pid=").append(pid).append("&forumid=").append(forumid).append("&searchkey=").append(HttpUtil.UrlEncode(searchkey))
			   .append("&typeid=").append(typeid).append("&p=").append(p)
			   .append("&pagesize=").append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/resourcesearch.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, TopicListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new TopicListPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取专题下的帖子列表
	 * @param sid  专题id
	 */
	public TopicListPageBean GetResourceGoodByZt(int sid,int p, int pagesize, int total){
		TopicListPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// sid picks the topic whose posts are listed, and the reply is parsed into the same
		// TopicListPageBean as the other post lists.
		paramsb.append("sid=").append(sid).append("&p=").append(p)
			   .append("&pagesize=").append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/resourcegoodbyzt.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new TopicListPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, TopicListPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new TopicListPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 获取发表优质精华排行的资格用户列表
	 * @param type 资格用户类型
	 */
	public ResourceGoodUserPageBean GetResourceGoodUser(int type,int p,int pagesize,int total){
		ResourceGoodUserPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// type selects which group of qualifying users is returned, and the reply has its own bean
		// type rather than a topic list.
		paramsb.append("type=").append(type).append("&p=").append(p).append("&pagesize=")
			   .append(pagesize).append("&total=").append(total);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/resourcegooduser.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new ResourceGoodUserPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, ResourceGoodUserPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new ResourceGoodUserPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取数据失败！";
			}
		}
		return pageBean;
	}
	
	
	
	/**
	 * 获取专题列表
	 * @param typeid  专题类型
	 */
	public ResourceZtPageBean GetResourceZt(int typeid,int p, int pagesize, int total,int pid,int forumid){
		ResourceZtPageBean pageBean = null;
		//提交参数
		StringBuilder paramsb = new StringBuilder();
		// pid and forumid come after the paging values here, while the post-list methods put them
		// first.
		paramsb.append("typeid=").append(typeid).append("&p=").append(p).append("&pagesize=")
			   .append(pagesize).append("&total=").append(total)
			   .append("&pid=").append(pid).append("&forumid=").append(forumid);
		
		//联网获取数据
		String apiurl = "http://forum-api.example/bbs/resourcezt.aspx";
		HttpUtil http = HttpUtil.get(context,apiurl,paramsb.toString());
		if(http.mErrorType > 0){
			pageBean = new ResourceZtPageBean();
			pageBean.msg=http.mErrorMsg;
			pageBean.errortype=http.mErrorType;
		}else{
			//解析
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, ResourceZtPageBean.class);
			} catch (Exception e) {
				pageBean = null;
			}
			if(pageBean==null){
				pageBean = new ResourceZtPageBean();
				pageBean.errortype=101;
				pageBean.msg="获取数据失败！";
			}
		}
		return pageBean;
	}
	
	
}
