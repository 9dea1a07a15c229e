/*
 * Decides between launching an installed app and offering to install it. checkAppAndDo checks the
 * package list, then starts either the forum screen through SjgsLaucherHelper or an explicit
 * activity. If the app is missing, it shows a MyDialog whose confirm button starts a
 * WebView-driven download and whose cancel button opens WebViewAct on a fallback URL. Instance
 * fields carry state between calls: setLunTanParams must run before a forum launch, and dowloadUrl
 * and tipContent are written by checkAppAndDo and read later by the button listener.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.daquan.data.lxtc.view.WebViewAct;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.widget.MyDialog;
import com.solrano.download.manager.CDownload;
import com.solrano.lexunsjgssdk.SjgsLaucherHelper;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import java.util.List;

public class AppUtils {

	private Context context;
	private String appName;
	/**
	 * Set in checkAppAndDo and read when the confirm button is clicked. A non-null appName
	 * matching neither known name leaves the values from an earlier call, which are null on first
	 * use.
	 */
	String dowloadUrl=null;
	String tipContent=null;
	private int pid;
	private String name;
	private LayoutInflater mInflater;
	public AppUtils(Context context,String appName){
		this.context=context;
		this.appName=appName;
		mInflater=LayoutInflater.from(context);
	}
	public void setLunTanParams(int pid,String name){
		this.pid=pid;
		this.name=name;
	}
	/**
	 * 检测是否安装该应用
	 * @param context
	 * @param pagckageName
	 * @return true 安装了该应用；  否则返回false
	 */
	public boolean isAppAvilible(Context context,String pagckageName){
		// Null or empty names short-circuit to false. Otherwise it does a linear, case-insensitive
		// scan of every installed package.
		if(pagckageName == null || "".equals(pagckageName)) return false;
		PackageManager packageManager=context.getPackageManager();
		List<PackageInfo> pagckageInfos=packageManager.getInstalledPackages(0);
		for (int i = 0; i < pagckageInfos.size(); i++) {
			if(pagckageInfos.get(i).packageName.equalsIgnoreCase(pagckageName))return true;
		}
		return false;
	}
	
	/**
	 * 检查相应的应用,然后做相关的操作
	 * @param pagckageName
	 * @param activityName
	 * @param url
	 * @param webTitle
	 * @param goLuntan  true 进入相应的论坛appb ; false 进入相应的app
	 */
	public void checkAppAndDo(String pagckageName,final String activityName,final String url,final String webTitle,boolean goLuntan){
		
		final boolean app=isAppAvilible(context, pagckageName);
		if(app){
			if(goLuntan){
				//进入相应的论坛模块
				SjgsLaucherHelper.getInstance(context).startSjgsMain(pid, 0, name);
				
			}else{
				//直接启动程序
				goApplication(context, pagckageName, activityName);
			}
		}else{
			//弹出相应的提示对话框
			if(appName!=null){
				if(appName.equals("手机高手")){
					dowloadUrl="http://down.vendor.example/download/wap/1_89972";
					tipContent="使用手机高手客户端体验优质论坛服务";
				}
				else if(appName.equals("乐讯论坛")){
					dowloadUrl="http://client.vendor.example/wp8/ToUrl.aspx?f=3&rid=80";
					tipContent="使用乐讯论坛客户端体验优质论坛服务";
				}
			}else {
				dowloadUrl="";
				tipContent="";
			}
			
			
			View tipView=mInflater.inflate(R.layout.sjdq_pop_up_page, null);
			
			//设置标题
			TextView title=(TextView) tipView.findViewById(R.id.sjdq_tip_title_id);
			title.setText("温馨提示");
			//设置内容
			TextView content=(TextView) tipView.findViewById(R.id.sjdq_tip_content_id);
			content.setText(tipContent);
			//设置按钮
			Button sure=(Button) tipView.findViewById(R.id.sjdq_jxpk_tj_btn_id);
			sure.setText("立即体验");
			Button cancel= (Button) tipView.findViewById(R.id.sjdq_jxpk_qx_btn_id);
			
			final MyDialog dialog=new MyDialog(context, 0, 0, tipView, R.style.my_dialog);
			
			sure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					ToastHelper.showShortMsg(context, "准备下载应用...");
					DownloadUrl(dowloadUrl);
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				// Cancel does not just close the dialog: it opens WebViewAct with the caller's url
				// and webTitle as the "Url" and "title" extras.
				public void onClick(View arg0) {
					Intent intent = new Intent(context, WebViewAct.class);
					intent.putExtra("Url", url);
					intent.putExtra("title", webTitle);
					context.startActivity(intent);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	private static void goApplication(Context con,String pkgName,String actName) {  
	      
        Intent it = new Intent();  
        // Builds an explicit intent from the package and activity class names, so actName must be
        // the activity's full class name within pkgName.
        ComponentName cn = new ComponentName(pkgName, actName);
        it.setComponent(cn);  
        con.startActivity(it);  
    } 
	
	
	
	
	public void checkSolranoForum(String pagckageName,final String activityName,final String url,final String webTitle){
		final boolean app=isAppAvilible(context, pagckageName);
		// When the package is missing nothing happens: no dialog and no download.
		if(app){
				goApplication(context, pagckageName, activityName);
		}
	}
	
	/**
	 * 从指定的URL中下载程序到手机中
	 * @param url
	 */
	public void DownloadUrl(String url){
        //构造WebView
		WebView webView = new WebView(context);  
        // The WebView is never attached to a layout. It only follows the URL and its redirects
        // until the server answers with a download, which the listener then hands to CDownload.
        webView.loadUrl(url);
        //监听请求事件
        webView.setWebViewClient(new MyWebViewClient());
        //监听下载事件
        webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				//使用下载任务下载文件
				CDownload.addTask(DaquanApplication.getApp(), context, AppUtils.DelUrlParams(url), R.drawable.daquan_icon_main_small, R.drawable.daquan_icon_main);
			}
		});
	}
	
	/**
	 * 去掉URL中的参数部分
	 * @param url
	 * @return
	 */
	public static String DelUrlParams(String url){
      // Cuts at the first "?"; a URL without one is returned unchanged.
      int index = url.indexOf("?");
      if(index!=-1){
    	  return url.substring(0,index);
      }
      return url;
	}
	
	/**
	 * 初始化userbean
	 * @param lh
	 */
	public static void initUserBean(LoginHelper lh){
		 // Copies the login data into UserBean's static fields; a null helper leaves them
		 // untouched. Both face fields get the same getUserFace value.
		 if(lh != null){
			 UserBean.userid=lh.getUserid();
			 UserBean.lxt=lh.getUserLxt();
			 UserBean.nick = lh.getNick();
			 UserBean.userface=lh.getUserFace();
			 UserBean.userfacesmall=lh.getUserFace();
		 }
	}
	
	static class MyWebViewClient extends WebViewClient{
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);//重定向到指定URL
            // Returning true after loading the URL in the same view keeps redirects inside this
            // WebView, so its download listener still fires.
            return true;
        }	
	}
}
