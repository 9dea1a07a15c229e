/*
 * Builds the GET requests behind a phone's detail pages. These cover its quoted prices,
 * parameters, comments, guide entries, images, score, votes and comparison images. They also cover
 * posting a comment, a vote or a like. Each method fills a HashMap of query keys and hands it,
 * with the page address, to the inherited executeHttpGet. Methods that take a String[] rely on a
 * fixed position for each field, so callers must fill the array in that order.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.util.HashMap;

public class RemoteDeatilDao extends RemoteBaseDao {

	//报价
	public HttpResult getloadInfoDeatilPrice(String[] datas) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/phoneprice.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		// Missing entries fall back to defaults. For example, datas {"123"} sends pid=123,
		// pagesize=20 and p=1. A null datas sends an empty pid. A null element that is present is
		// passed through unchanged.
		hmParams.put("pid", (datas!=null&&datas.length>0)?datas[0]:"");
		hmParams.put("pagesize", (datas!=null&&datas.length>1)?datas[1]:"20");
		hmParams.put("p", (datas!=null&&datas.length>2)?datas[2]:"1");
		return this
				.executeHttpGet(url, hmParams);
	}
	//参数
	public HttpResult getloadInfoDeatilParams(String pid) throws TimeoutException, NetworkException {
		// This and getloadInfoDeatilPhoneParam send the same single pid to the same page.
		String url = "http://phonedb.example/phone/phone/info.aspx";
		System.out.println("参数URL——————————————————"+url);
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid", pid);
		return this
				.executeHttpGet(url, hmParams);
	}
	//评论
	public HttpResult getloadInfoDeatilPhoneComment(String[] params) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/evaluatelist.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid", params!=null&&params.length>0?params[0]:"");
		// Unlike the price request, a null pagesize or page element here is also replaced by its
		// default of 20 or 1.
		hmParams.put("pagesize", (params!=null&&params.length>1&&params[1]!=null)?params[1]:"20");
		hmParams.put("p", (params!=null&&params.length>2&&params[2]!=null)?params[2]:"1");
		return this
				.executeHttpGet(url, hmParams);
	}
	
	

	// 参数
	public HttpResult getloadInfoDeatilPhoneParam(String mParamPid) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/info.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid", mParamPid);
		return this.executeHttpGet(url, hmParams);
	}
	// 宝典
	public HttpResult getloadInfoDeatilPhoneBaoDian(String[] params ) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/phonebible.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();

		// params needs four entries. pid and bclass are sent as they are, and a null page size or
		// page number becomes 20 or 1.
		hmParams.put("pid", params[0]);
		hmParams.put("bclass", params[1]);
		hmParams.put("pagesize", (params[2]==null)?String.valueOf(20):params[2]);
		hmParams.put("p", (params[3]==null)?String.valueOf(1):params[3]);

		return this.executeHttpGet(url, hmParams);
	}

	/**
	 * 查看手机详情页中的图片列表
	 * @param pid
	 * @param classid
	 * @param p
	 * @return
	 * @throws NetworkException 
	 * @throws TimeoutException 
	 */
	public HttpResult getloadInfoPhoneImageDetail(String pid, String classid, String p) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/imagelist.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		// All three values are sent as they are, with no defaults.
		hmParams.put("pid", pid);
		hmParams.put("classid", classid);
		hmParams.put("p", p);
		return this.executeHttpGet(url, hmParams);
	}
	/**
	 * Asks for the comparison images of two phones, sent as pid1 and pid2.
	 */
	public HttpResult getPkImageDetail(String pid1, String pid2) throws TimeoutException, NetworkException  {
		String url = "http://phonedb.example/phone/phone/pkimg.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid1", pid1);
		hmParams.put("pid2", pid2);
		return this.executeHttpGet(url, hmParams);
	}


	public HttpResult getloadInfoScoreDetail(String pid) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/scoredetail.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid", pid);
		return this.executeHttpGet(url, hmParams);
	}

	public HttpResult upLoadingComment(String[] params)throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/addevaluate.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		// params needs four entries: phone id, advantages, defects, and score. The comment is
		// posted through a GET query.
		hmParams.put("pid", params[0]);
		hmParams.put("advant", params[1]);
		hmParams.put("defect", params[2]);
		hmParams.put("score", params[3]);
		return this.executeHttpGet(url, hmParams);
	}
	

	public HttpResult getPKVoteDetail(String pid) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/phonevote.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid", pid);
		return this.executeHttpGet(url, hmParams);
	}
	
	

	// 投票
	public HttpResult updateDeatilPKVote(String[] params) throws TimeoutException,NetworkException {
		String url = "http://phonedb.example/phone/phone/addvote.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		// params needs seven entries in this order: the six vote fields quality, breed, price,
		// effect, face and other, then the phone id last at index 6.
		hmParams.put("quality", params[0]);
		hmParams.put("breed", params[1]);
		hmParams.put("price", params[2]);
		hmParams.put("effect", params[3]);
		hmParams.put("face", params[4]);
		hmParams.put("other", params[5]);
		hmParams.put("pid", params[6]);
		System.out.println("投票到===============DAO"+url);
		return this.executeHttpGet(url, hmParams);
	}

	//点赞
	public HttpResult doCommitZanResult(String pid, String rid) throws TimeoutException, NetworkException {
		String url = "http://phonedb.example/phone/phone/evaluatevote.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid", pid);
		// The rid argument is sent under the key eid.
		hmParams.put("eid", rid);
		return this.executeHttpGet(url, hmParams);
	}
}
