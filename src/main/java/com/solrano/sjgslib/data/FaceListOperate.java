/*
 * Keeps the face category JSON in a file in app-private storage. getFaceList reads and parses that
 * file. If the file is missing, it calls insertFaceList up to three times to download it.
 * insertFaceList streams the HTTP body straight into the file and reports the outcome as a
 * BasePageBean. getFaceList always returns a bean, and every failure yields errortype 101.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.FaceInfosJsonBean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Face文件操作
 *
 */
public class FaceListOperate {
	private Context context = null;
	/**
	 * The content is parsed as JSON whatever the extension says. Both methods must use this same
	 * name.
	 */
	private final String filename = "solrano_sjgs_downdload_face.xml";
	
	public FaceListOperate(Context _context) {
		this.context = _context;
	}
	
	/**
	 * 获取face文件内容，本地文件不存在时先下载
	 */
	public FaceInfosJsonBean getFaceList(){
		FaceInfosJsonBean fijb = null;
		FileInputStream fis = null;
		try {
			try{
				fis = context.openFileInput(filename);
				if(fis == null){
					insertFaceList();
					fis = context.openFileInput(filename);
				}
			}catch(FileNotFoundException e){
				// Each pass downloads the file and then reopens it, stopping at the first
				// successful open. After three failed passes fis stays null and the error bean is
				// returned.
				int i = 0 , itimes = 3;
				while(i<itimes){
					i++;
					try{
						insertFaceList();
						fis = context.openFileInput(filename);
						if(fis != null) break;
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}				
			}
			if(fis!=null){
				String strContent = StreamUtil.getStreamString(fis);
				fijb = new Gson().fromJson(strContent, FaceInfosJsonBean.class);
			}
			// A null parse result falls through to the errortype 101 bean below.
			if(fijb!=null) return fijb;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		fijb = new FaceInfosJsonBean();
		fijb.errortype = 101;
		fijb.msg = "操作失败！";
		return fijb;
	}
	
	/**
	 * 更新face文件内容
	 */
	public BasePageBean insertFaceList(){
		BasePageBean pageBean = null;
		try{
			HttpUtil httputil = HttpUtil.get(context,"http://api.example/bbs/userfacecate.aspx","");
			if(null == httputil || httputil.mErrorType>0){
				pageBean = new BasePageBean();
				pageBean.msg = httputil.mErrorMsg;
				pageBean.errortype = httputil.mErrorType;
				return pageBean;
			}
			// MODE_PRIVATE truncates any existing file, so a new download fully replaces the old
			// content.
			FileOutputStream op = context.openFileOutput(filename, Context.MODE_PRIVATE);
			InputStream is = httputil.mInStream;
			try{
	            int len = -1;
	            // Copies in 50 KB chunks and flushes after each one.
	            byte[] data = new byte[1024 * 50];
	            while ((len = is.read(data)) != -1 ) {
	                op.write(data, 0, len);           
	                op.flush();
	            }
        	} finally {
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	            if (op != null) {
	            	try {
						op.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	            }
			}
			pageBean = new BasePageBean();
			pageBean.msg = "数据成功获取并写入本地";
			pageBean.errortype = 0;
		}catch (FileNotFoundException e){
			pageBean = new BasePageBean();
			pageBean.errortype = 101;
			pageBean.msg = "写入数据失败！";
			e.printStackTrace();
		}catch(IOException e){
			pageBean = new BasePageBean();
			pageBean.errortype = 101;
			pageBean.msg = "IO异常！";
			// Deleting the partly written file makes the next getFaceList hit
			// FileNotFoundException and download it again.
			context.deleteFile(filename);
			e.printStackTrace();
		}catch(Exception e){
			pageBean = new BasePageBean();
			pageBean.errortype = 101;
			pageBean.msg = "出现异常";
			e.printStackTrace();
		}
		return pageBean;
	}
}
