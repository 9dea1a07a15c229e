/*
 * Wraps three comment endpoints of the news API: listing one page of comments for a post, posting
 * a reply, and voting on a reply. Each method fills a HashMap of query parameters and sends it
 * with the inherited executeHttpGet, returning its HttpResult as is; all three use GET, including
 * the one that submits content.
 */
package com.solrano.daquan.information.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RemotePhoneInformationCommentDao extends RemoteBaseDao {

    /**
     * 加载某一页评论的数据
     */
    public HttpResult getCommentResult(Integer textId,Integer page,Integer pagesize)
            throws TimeoutException, NetworkException {

        String apiUrl = "http://api.newsapp.example/phone/news/listrly.aspx";
        HashMap<String, String> hmParams = new HashMap<String, String>();
        // The Integer arguments become text by string joining, so a null turns into "null"; note
        // that this listing keys the post as newsid while the other two calls send it as topicid.
        hmParams.put("newsid", "" + textId);
        hmParams.put("p", "" + page);
        hmParams.put("pagesize", "" + pagesize);
        return executeHttpGet(apiUrl, hmParams);
    }

    /**
     * 提交评论
     * 
     * @param textId
     *            帖子的id
     * @param content
     *            评论内容
     * @param quoteid
     *            楼层id
     * @param rlynum
     *            回复组
     * @throws TimeoutException
     * @throws NetworkException
     */
    public HttpResult commitResult(String textId, String content,
            String quoteid, String rlynum) throws TimeoutException,
            NetworkException, UnsupportedEncodingException {
        String apiUrl = "http://api.newsapp.example/phone/news/addrly.aspx";
        HashMap<String, String> hmParams = new HashMap<String, String>();
        hmParams.put("topicid", textId);
        hmParams.put("content", content);
        hmParams.put("quoteid", quoteid);
        hmParams.put("rlynum", rlynum);
        return executeHttpGet(apiUrl, hmParams);
    }
    
    
    /**
     * 评论投票
     * @param textId 帖子ID （必填）
     * @param rid  指定回复id号（必填） 
     * @param act  1=赞，-1=踩  （必填）
     * @throws TimeoutException
     * @throws NetworkException
     */
    public HttpResult getVoteCommentResult(String textId,String rid,String act) throws TimeoutException,
            NetworkException {

        String apiUrl = "http://api.newsapp.example/phone/news/rlyvote.aspx";

        HashMap<String, String> hmParams = new HashMap<String, String>();
        // The vote targets the post (topicid) and reply (rid) pair; act is forwarded as the
        // caller's string with no check that it is 1 or -1.
        hmParams.put("topicid", textId);
        hmParams.put("rid", rid);
        hmParams.put("act", act);

        return executeHttpGet(apiUrl, hmParams);
    }
}
