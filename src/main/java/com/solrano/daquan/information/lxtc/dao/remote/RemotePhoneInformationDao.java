/*
 * Issues the list, search and image requests for the news information screens via RemoteBaseDao.
 * List and search methods take the endpoint URL from the caller and put menu, search-key and
 * paging values into a HashMap before executeHttpGet, while getSendMessage and getMoreInfo hit
 * fixed URLs with no parameters. The two getBitmapInfoLoad overloads forward to
 * executeHttpGetBitmap with or without a size.
 */
package com.solrano.daquan.information.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;

import java.io.IOException;
import java.util.HashMap;

public class RemotePhoneInformationDao extends RemoteBaseDao {

    /**
     * 加载主页某个类型的第一页数据
     * 
     * @param menuId
     *            菜单的id
     * @return result
     * @throws TimeoutException
     * @throws NetworkException
     */
    public HttpResult getLoadInfoViewWithId(String menuId, int showimg,
            String url) throws TimeoutException, NetworkException {
        HashMap<String, String> hmParams = new HashMap<String, String>();
        hmParams.put("menuid", menuId);
        // A showimg of 0 leaves the parameter out entirely, so the server sees only menuid; any
        // other value, such as 1, is sent as showimg=1.
        if (showimg != 0) {
            hmParams.put("showimg", String.valueOf(showimg));
        }
        return executeHttpGet(url, hmParams);
    }

    public HttpResult getSendMessage() throws TimeoutException,
            NetworkException {
    	String sendUrl = "http://forum.newsapp.example/forjson/topicnotic.aspx";
        return executeHttpGet(sendUrl);
    }

    public HttpResult getBitmapInfoLoad(String iconUrl)
            throws TimeoutException, NetworkException, OutOfMemoryError,
            IOException {
        return executeHttpGetBitmap(iconUrl);
    }
    
    public HttpResult getBitmapInfoLoad(String iconUrl, int imgSize) throws TimeoutException,
	        NetworkException, OutOfMemoryError, IOException {
	    return executeHttpGetBitmap(iconUrl, imgSize);
	}

    /**
     * 获取资讯快速入口的内容
     */
    public HttpResult getMoreInfo() throws TimeoutException, NetworkException {
        String moreInfo = "http://api.newsapp.example/phone/news/newstype.aspx";
        return executeHttpGet(moreInfo);
    }

    public HttpResult getLoadInfoViewWithKey(String searchkey, String url)
            throws TimeoutException, NetworkException {
        // The first search request sends only searchkey, with no paging values.
        HashMap<String, String> hmParams = new HashMap<String, String>();
        hmParams.put("searchkey", searchkey);
        return executeHttpGet(url, hmParams);
    }
    
   
    /**
     * 加载下一页的数据
     */
    public HttpResult getNextPageView(int p, int pageSize, int menuId,
            String url) throws TimeoutException, NetworkException {

        HashMap<String, String> hmParams = new HashMap<String, String>();
        // Paging takes ints and converts them with String.valueOf; for example p 2 and pageSize 20
        // become p=2 and pagesize=20 alongside menuid.
        hmParams.put("menuid", String.valueOf(menuId));
        hmParams.put("p", String.valueOf(p));
        hmParams.put("pagesize", String.valueOf(pageSize));
        return executeHttpGet(url, hmParams);
    }

    /**
     * 加载搜索结果下一页的数据
     */
    public HttpResult getNextViewWithKey(String p, String pagesize,
            String searchkey, String url) throws TimeoutException,
            NetworkException {
        // Unlike getNextPageView, the search paging values arrive as strings and go into the map
        // without conversion.
        HashMap<String, String> hmParams = new HashMap<String, String>();

        hmParams.put("searchkey", searchkey);
        hmParams.put("p", p);
        hmParams.put("pagesize", pagesize);

        return executeHttpGet(url, hmParams);
    }
}
