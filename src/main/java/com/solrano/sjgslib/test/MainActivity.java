/*
 * Activity that, on creation, sets a static value on UserBean and starts a background thread that
 * sends an HTTP GET to a fixed URL and prints the cookievalue from the response. test() turns the
 * HttpUtil result into a TestPageBean. It copies HttpUtil's error when the request reports one,
 * and sets error 101 when the body does not parse into a bean, so callers get a bean rather than
 * null on these failures.
 */
package com.solrano.sjgslib.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.R;
import com.solrano.sjgslib.pagebean.BasePageBean;

public class MainActivity extends Activity {
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must be assigned before the thread starts, because test() passes this field to
		// HttpUtil.get.
		context=this;
		UserBean.lxt="YOUR_LXT_TOKEN";
		content="客户端面测试客户端面测试客户端面测试客很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。户端面测试客户端面测试很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。很多人的无线路由器都设密码，不在家的时候还会关了，一点分享的精神都没有。我就一直开着无线路由器，也从不设密码，让周围的人可以搜到我的信号，连接成功，我就会很开心。虽然我没装宽带，但我觉得这并不重要，因为我给了他们希望。";
		// Fetch the test page off the UI thread and print the returned cookie value
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				TestPageBean bean=test();
				// cookievalue is null on the error beans built in test(), because only msg and
				// errortype are set there.
				System.out.println(bean.cookievalue);
			}
		}).start();
		
	}
	
	private Context context;
		
	private TestPageBean test(){
		TestPageBean pageBean=null; 
		HttpUtil http=HttpUtil.get(context, "http://login.sample-portal.example/client/test.aspx?show=100", "");
		// A positive mErrorType marks a failed request; the body stream is then left unread and
		// the error message and type are copied into a new bean.
		if(http.mErrorType>0){
			pageBean=new TestPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		}else{
			String strJson=StreamUtil.getStreamString(http.mInStream);
			try {
				 // Any parse exception is swallowed and leaves pageBean null, which the check
				 // below handles.
				 pageBean=new Gson().fromJson(strJson, TestPageBean.class);
					
			} catch (Exception e) {
			}
		
			// Also reached when the body is empty, since Gson returns null for empty input.
			if(pageBean==null){
				pageBean=new TestPageBean();
				pageBean.errortype = 101;
				pageBean.msg="获取数据失败！";
			}
			
		}
		
		return pageBean;
	}
	
	/**
	 * Holds the two JSON fields expected in the response, next to the msg and errortype fields
	 * that test() sets from BasePageBean.
	 */
	class TestPageBean extends BasePageBean{

		public String cookievalue;
		public String showcontent;
		
	}
	
}
