/*
 * Downloads one HTTP or HTTPS file in byte ranges and stores progress in a CDDB record, so that a
 * download that stopped can resume. The constructor loads or creates the file record, then starts
 * a background thread. For a new file, that thread asks the server for the length and splits it
 * into part records, each with an empty temp file. StartDownLoad submits a downLoadOnePartThread
 * to the shared pool for each unfinished part; each thread writes its range into its own temp file
 * and updates the DB and the shared downLoadSize under one lock. When the total is reached, one
 * thread merges the temp files into the target file, and callback posts progress and state
 * Messages to the handler.
 */
package com.solrano.download.manager;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.bean.CDPart;
import com.solrano.download.manager.bean.CDResult;
import com.solrano.download.manager.db.CDDB;
import com.solrano.download.manager.utils.CUtils;
import com.solrano.download.manager.utils.StringUtils;
import com.solrano.download.manager.utils.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLSocketFactory;

public class DLoadThread{

	//核心业务类..
	public long downSpeed;
	public CDFile dfile;
	public ExecutorService pool ;//线程池
	public List<CDPart> listpart ;
	public List<downLoadOnePartThread> listThread ;
	public boolean isDownlaodFileExist=false;
	public Application app;
	public long currentFileId = 0;
	public boolean isRunning;
	public String mNetType;// 网络连接类型
	public Context context;
	public boolean mHaveNet;
	public Handler handler ;
	public long TotalSize;
	/**
	 * Size of the buffer each part thread reads from its socket into, so one write covers at most
	 * 50 KiB.
	 */
	private final int BUFFER_SIZE = 50*1024;//1024
	/**
	 * Running byte count shared by all part threads; it is only changed while holding lock, and it
	 * is compared against TotalSize to decide when to merge.
	 */
	public volatile long downLoadSize;
	/**
	 * Set inside the lockObject block so that finishDownLoad runs once, even when several part
	 * threads see the total reached at the same moment.
	 */
	public boolean isCombine = false;
	public String mAPNType;

	public String downLoadPath = "AppDownLoad";
	public int downLoadMode = 0;
	public static CDResult tresult;
	private String fileName;
	public int callbacksize;
	/**
	 * callbacksize is summed across all part threads; a progress callback(1) fires each time it
	 * passes this value, so the handler gets a message roughly every 500 KiB rather than on every
	 * read.
	 */
	public int maxcallbacksize = 500*1024;//500k
	private OnReceiverMessage mOnReceiver;
	public int fileState;
	/**
	 * Monitor that guards the isCombine check-and-set in the part threads.
	 */
	private final Object lockObject = new Object();
	public int ThreadCount = 1;//默认是 1 个线程下载
	public String downLoadFileUrl;
	public long uDownLoadSize;
	public long nTime;
	public long uTime;
	public boolean isWifi;
	public boolean isTest = false;
	/**
	 * DB access object that holds file and part records; every state change below is written
	 * through it.
	 */
	private final CDDB db;
	/**
	 * One ReentrantLock shared by all part threads; it serializes temp-file writes, part-size
	 * updates, the downLoadSize counter and progress callbacks.
	 */
	private final Lock lock;
	public int minSize = 200*1024;//200k
	public boolean isSupportMultdownload;//是否支持多线程/断点续传下载.
	public String returnMsg;
	public boolean isReset = false;
	
	/**
	 * Returns true only when the external storage state equals MEDIA_MOUNTED; any exception while
	 * reading the state gives false.
	 */
	public boolean IsCanUseSdCard() {
		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	 
	/**
	 * 读取或创建下载记录，并在后台线程中初始化下载
	 */
	public DLoadThread(String aDownLoadPath, String adownLoadFileUrl,Context acontext,Handler ahandler,ExecutorService apool,Application aapp,String fileName)
	{		
		// Five parts are planned for each new file; dePartFile drops this to one when
		// isSupportMultdownload is false.
		this.fileName = fileName;
		this.callbacksize = 0;
		this.ThreadCount = 5;
		this.downLoadPath = aDownLoadPath;
		this.downLoadMode = 1;
		// The URL is decoded once here; the decoded form is the DB lookup key and is also what
		// every later connection is built from.
		this.downLoadFileUrl=this.UrlDecode(adownLoadFileUrl);
		this.context=acontext;
		this.isRunning=true;
		this.handler=ahandler;
		tresult=new CDResult();
		this.pool=apool;
		this.app=aapp;
		this.listThread=new ArrayList<downLoadOnePartThread>();
		this.listpart=new ArrayList<CDPart>();
		this.downSpeed=0;
		this.uTime=System.currentTimeMillis();
		this.nTime=System.currentTimeMillis();
		this.returnMsg="";

		this.lock = new ReentrantLock();
		
		this.db = new CDDB(); 
		// A record counts as existing only when it has a file name and its state is not 5;
		// otherwise a fresh record is built and saved.
		dfile = db.getDownLoadFileinfo(this.app, this.downLoadFileUrl);
		// 状态 5 表示出错，需要重新下载
		isDownlaodFileExist = (dfile.fileName == null || dfile.state == 5) ? false : true;
		
		if(this.isDownlaodFileExist)
		{
			initData();
		} else {
		
			dfile.fileid = 0;
			if(StringUtils.isEmpty(fileName))
				dfile.fileName = getFileNameByHttpUrl(downLoadFileUrl);
			else
				dfile.fileName = StringUtils.addExFromUrl(fileName, downLoadFileUrl);
			dfile.fileUrl = downLoadFileUrl;
			dfile.downsize = 0;
			dfile.totalsize = 0;
			dfile.state = 1;
			dfile.SavePath = this.downLoadPath;
			dfile.supportmuldown = 1;
			// The id is read back by URL after saving; if that lookup gives 0, the value returned
			// by the save call is used instead.
			currentFileId = db.DownLoadFile_save(app, dfile);
			dfile.fileid =  db.getFileId(app, dfile.fileUrl);
			if (dfile.fileid == 0) 
				dfile.fileid = (int)currentFileId;
			
			initData();
		}
	}
	
	/**
	 * Runs initDownLoadData off the caller's thread. Any exception it throws marks the record with
	 * state 5 and posts callback(5), so the handler learns of the failure.
	 */
	private void initData()
	{
		Thread t = new Thread(new Runnable() {
            
		     @Override
             public void run() {
		    	 try{
		    		 initDownLoadData();
		    	 }catch(Exception ex)
		    	 {
		    			db.updateDownLoadfileState(app,dfile.fileid, 5);
		    			callback(5);
		    			if(isTest)
		    				ex.printStackTrace();
		    		 
		    	 }
		    		 
		    		 if(isTest)
			    		 Log.d("线程结束", "线程结束");
		     }
		 });
		 t.start();
		
	}
	
	/**
	 * For a new file, this first gets the length and creates the parts. If the stored total does
	 * not exceed the stored downloaded size, it reports completion (4). Otherwise it reloads the
	 * record, reports 5 if the record is in that state, and else loads the part list and starts
	 * the part threads.
	 */
	public void initDownLoadData() {
		
		if (!this.isDownlaodFileExist){
			initFileDownLoad();
			if(this.isTest)
				Log.i("dlt", "本地文件不存在！去服务器请求");
		}else if(this.isTest)
			Log.i("dlt", "本地文件存在！");

		if (dfile.totalsize <= dfile.downsize){
			callback(4);
		}
		else {
			dfile = db.getDownLoadFileinfo(app, downLoadFileUrl);
			if(dfile.state == 5)
			{
				callback(5);
			}
			else
			{		
				if(isDownlaodFileExist)
					if (dfile.supportmuldown == 0){
						if(dfile.downsize <= 0){
							Log.v("lx", "不支持断点");
							db.DownLoadPartrest(app, dfile.fileid);
							dfile = db.getDownLoadFileinfo(app, downLoadFileUrl);
						}
					}
				if(this.isTest)
				{
					Log.d("lx", Integer.toString(dfile.fileid));					
					Log.d("lx", dfile.fileName);	
					Log.d("lx", this.downLoadFileUrl);
				}
				listpart = db.getDownLoadFilePartList(app,dfile.fileid);
				this.TotalSize= dfile.totalsize;
				this.downLoadSize= dfile.downsize;
				StartDownLoad();
			}
		}
	}
	

	/**
	 * Clears isRunning first, so that read loops and retry loops stop, then interrupts each listed
	 * part thread; the record is then set to state 2.
	 */
	public void stopdownload(){
		isRunning =false;
		for(int i=0;i<this.listThread.size();i++){
			downLoadOnePartThread t = this.listThread.get(i);
			if(t!=null){
				try{
				t.interrupt();
				}catch(Exception ex){
					
				}
				
			}
			
		}
		db.updateDownLoadfileState(app,dfile.fileid, 2);
		callback(2);
	}
	
	
	/**
	 * Gets the length, stores it, and splits the file into parts. A length of zero or less, which
	 * includes an unknown content length, marks the record with state 5 and ends the download
	 * through the DB error path.
	 */
	private void initFileDownLoad()
	{
		
		getDownLoadFileSize();
		db.updatedownfiletotalsize(app, dfile.fileid, TotalSize);
		if(TotalSize <= 0) {
			db.updateDownLoadfileState(app,dfile.fileid, 5);
			callback(5);
			stopdownload();
			db.finishDownLoadError(app,dfile.fileid);
			return ;
		}else {

			dfile = db.getDownLoadFileinfo(app, downLoadFileUrl);
			dePartFile();
		}
	}
	
	
	
	/**
	 * Builds a file name from the decoded URL. If an fsname or fn query parameter is present, the
	 * text after it is used; otherwise the last path segment is used, after CUtils.DelUrlParams.
	 * An extension is added through StringUtils.addExFromUrl only when that last segment has no
	 * dot, because poit is set only in the path branch.
	 */
	private String getFileNameByHttpUrl(String url)
	{
		String tmps = url;
			
		try {
			tmps = URLDecoder.decode(tmps);
		} catch (Exception e) {	
		}
	 
		int poit = 0;
		try {
			if (url.contains("&fsname="))
				tmps = baseName(tmps.substring(tmps.indexOf("&fsname=") + 8));
			else if (url.contains("&fn="))
				tmps = baseName(tmps.substring(tmps.indexOf("&fn=") + 4));
			else if (tmps.contains("/")) { 				
				tmps =  CUtils.DelUrlParams(tmps);
				tmps = tmps.substring(tmps.lastIndexOf("/")+1);
				poit = tmps.lastIndexOf(".");
			}
			
			if(poit == -1)
				tmps = StringUtils.addExFromUrl(tmps, url);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			if(this.isTest)
				Log.e("dlt", ex.toString());
		}
		return tmps;
	}
	
	/**
	 * Returns the text after the last forward slash or backslash; if there is neither, the index
	 * is -1 and the whole name is returned.
	 */
	private static String baseName(String name) {
		int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(sep + 1);
	}
	
	/**
	 * Splits TotalSize into contiguous inclusive ranges. For example, with TotalSize 1003 and 5
	 * parts, temp is 200 and the ranges are 0-199, 200-399, 400-599 and 600-799, each 200 bytes;
	 * the last part is stretched to 800-1002, 203 bytes, so the remainder is not lost.
	 */
	private void dePartFile() {
		long temp = TotalSize / ThreadCount;
		// All parts of one file share this temp directory, which lets finishDownLoad remove it
		// through the path of any single part.
		String tmpdir = getRandNum();
		
		int tempthreadcount = ThreadCount;		
		if (!this.isSupportMultdownload) {
			tempthreadcount = 1;
			db.updateDownLoadfilesupportmuldown(app,dfile.fileid,0);
		}
		
		for (int i = 0; i < tempthreadcount; i++) {
			
			long start = i * temp;
			long end = (i + 1) * temp - 1;
			
			CDPart p = new CDPart(); 
			
			// With a single part, i = 0 is also the last part, so it covers 0 to TotalSize-1
			// whatever temp works out to.
			if (i == tempthreadcount - 1) {
				p.startPosition = start;
				p.endpostion = TotalSize-1;
				p.partTotal = TotalSize - start;
			} else {
				p.startPosition = start;
				p.endpostion = end;
				p.partTotal = end - start + 1;
			}
			p.downsize = 0;
			p.fileid = dfile.fileid;
			p.isOK = 0;
			p.ordernum = i;
			p.partId = 0;

			p.partTempSavePath = downLoadPath + "temp/"+ tmpdir + "/";
			p.partTempfilename = getRandNum() + ".tmp";
			
			// The part record is saved before its temp file exists; a part thread that later finds
			// the file missing creates it and resets the part size in the DB.
			db.DownLoadFilePart_save(app,p);
			File fdir = new File(p.partTempSavePath);
			if(fdir != null && !fdir.exists())
			{
				fdir.mkdirs();
			}
			
			File temppartfile = new File(p.partTempSavePath+p.partTempfilename);
			
			if (!temppartfile.exists()) {
				try {
					temppartfile.createNewFile();
				} catch (IOException e) {
					if(this.isTest)
					{
						Log.e("appdownlaod", e.toString());
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns a timestamp with millisecond precision, followed by a numeric suffix; it is used for
	 * the temp directory name and for the temp file names.
	 */
	public String getRandNum() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");//设置日期格式
		Date date = new Date();
		String randstr = df.format(date);
		return randstr + ((int) Math.random());
	}
	
	/**
	 * Sends a GET request with a 5 second connect timeout. Only a 200 response sets TotalSize, to
	 * the Content-Length, which is -1 when the server sends none. Any other status or an exception
	 * leaves TotalSize as it was.
	 */
	public void getDownLoadFileSize() {		
		try{

			String ul = SystemUtil.encodeOnlyChinese(this.downLoadFileUrl) ;
			URL url=new URL(ul);
		     HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		     conn.setConnectTimeout(5 * 1000);
		     conn.setRequestMethod("GET"); 
		     conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
		     conn.setRequestProperty("Accept-Language", "zh-CN");
		     conn.setRequestProperty("Charset", "UTF-8");
		     conn.setRequestProperty("Connection", "Keep-Alive");
		     conn.connect();
		        
			if (conn.getResponseCode() == 200){
				    TotalSize=conn.getContentLength();

			}
			
		}catch(Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * When contentLe is nonzero, reads exactly that many bytes. When it is zero, reads up to and
	 * including a line feed and throws if the stream ends first. The bytes are decoded as UTF-8,
	 * so a header line comes back with its CRLF, and a blank line is exactly "\r\n".
	 */
	private String readLine(InputStream is, int contentLe) throws IOException{
		List<Byte> lineByteList = new ArrayList<Byte>();
		byte readByte;
		int total = 0;
		if(contentLe != 0){
			do{
				readByte = (byte)is.read();
				lineByteList.add(Byte.valueOf(readByte));
			}while(++total < contentLe);
		}else{
			do{
				int r = is.read();
				if(r == -1)
					throw new IOException("end of stream before end of line");
				readByte = (byte)r;
				lineByteList.add(Byte.valueOf(readByte));
			}while(readByte != 10);
		}
		
		byte[] tmpByteArr = new byte[lineByteList.size()];
		for(int i = 0;i<lineByteList.size();i++)
		{
			tmpByteArr[i] = lineByteList.get(i).byteValue();
		}
		
		lineByteList.clear();		
		return new String(tmpByteArr, "utf-8");
	}
	
	/**
	 * Does nothing when checkNetwork finds no network. Otherwise it submits a part thread for each
	 * part whose downsize is below partTotal, and sets the record to state 1. An empty part list
	 * is reported as completion (4).
	 */
	private void StartDownLoad() {
		
		checkNetwork(context);
		if (mHaveNet){
			isRunning=true;
			if (listpart.size() != 0){
				for(int i=0;i<listpart.size();i++){
					CDPart p=listpart.get(i);
					if (p.downsize < p.partTotal){
						downLoadOnePartThread dthread = new downLoadOnePartThread();
						dthread.setDaemon(true);
						
						dthread.downfile = dfile;
						dthread.part = p;
						dthread.TheadNames = "子线程:" + Integer.toString(i+1);
						
						listThread.add(dthread);
						if(this.isTest)
							Log.d("lx","开始线程" + (i+1));
						
						pool.submit(dthread);
					}
					else if(this.isTest)
						Log.d("lx","子线程:" + (i+1) +  "已经下载完毕");
				}
				db.updateDownLoadfileState(app,dfile.fileid, 1);
			}else callback(4);
		}
	}


	/**
	 * Posts nothing once isRunning is false. For state 4, the sizes are first refreshed from the
	 * DB and downLoadSize is clamped to TotalSize, so the handler never sees more than 100
	 * percent. The speed is recomputed before the Message is built.
	 */
	public void callback(int adownState) {
		
		if (!isRunning){
			Log.d("lx","isRunning==false");
		}else {
			Message msg=new Message();	
			if(adownState == 4)
			{
				dfile = db.getDownLoadFileinfo(app, downLoadFileUrl);
				this.TotalSize= dfile.totalsize;
				this.downLoadSize= dfile.downsize;
				if(downLoadSize >  TotalSize)
					downLoadSize = TotalSize;
			}
			caluDownloadSpeed();
			// Data keys read by the handler: fileid, filurl, totalsize, downsize, speed and
			// downstate.
			msg.getData().putInt("fileid", dfile.fileid);
			msg.getData().putString("filurl", dfile.fileUrl);
			msg.getData().putLong("totalsize", this.TotalSize);
			msg.getData().putLong("downsize", this.downLoadSize);
			msg.getData().putLong("speed", this.downSpeed);
			msg.getData().putInt("downstate", adownState);
			
			//刷新UI
			if(handler!=null)
				handler.sendMessage(msg);
		}
	}

	/**
	 * Reloads the record and parts from the DB, so the merge works from stored paths rather than
	 * from in-memory objects. It recreates an empty target file, merges, deletes each temp file
	 * and then the shared temp directory, and finally marks the record finished with state 4.
	 */
	public void finishDownLoad() {

		Log.d("lx","000000000000000000000000000000000000000000000");
		
		dfile = db.getDownLoadFileinfo(app, downLoadFileUrl);
		listpart = db.getDownLoadFilePartList(app,dfile.fileid);
		Log.d("lx","开始合并文件");
		
		BufferedOutputStream outputStream = null;
	    try {
	    	String destFilePathandName = dfile.SavePath + dfile.fileName;
	    	Log.d("lx","destFilePathandName:" + destFilePathandName);
	        File destfile = new File(dfile.SavePath, dfile.fileName);
	        if (destfile.exists()) {
	            destfile.delete();
	        }
	        destfile.createNewFile();
	        
            combineFiles(listpart, destFilePathandName);
            String partemppath = "";
            for(int i=0; i<listpart.size(); i++){
            	CDPart p=listpart.get(i);
            	String tempfilePathname = p.partTempSavePath + p.partTempfilename;
            	String partTempSavePath = p.partTempSavePath;
            	File tempFile = new File(tempfilePathname);
				if(tempFile.delete() == true){
					if(isTest)
						Log.d("lx","tempfilePathname:"+ tempfilePathname + " 删除成功");
				} else{
					if(isTest)
						Log.d("lx","tempfilePathname:"+ tempfilePathname + " 删除失败");
				}
				
				partemppath = p.partTempSavePath;
            }
            Log.d("lx","partemppath:" + partemppath);
			if(partemppath != "")
				delpathandfile(partemppath);

            db.finishDownLoad(app,dfile.fileid);
            db.updateDownLoadfileState(app,dfile.fileid, 4);
	        
	    } catch (IOException e) {
	        e.printStackTrace();
	        db.updateDownLoadfileState(app,dfile.fileid, 5);
	        callback(5);
	        isRunning = false;
	    } catch (Exception e){
	    	e.printStackTrace();
	    } finally {
	        try {
	            if (outputStream != null) {
	                outputStream.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    Log.d("lx","合并文件完成");
	}
	
	
	@SuppressWarnings("resource")
	public void combineFiles(List<CDPart> files, String saveFileName)
            throws IOException {
        File mFile = new File(saveFileName);
        if (!mFile.exists()) {
            mFile.createNewFile();
        }
        
        if(this.isTest)
			 Log.v("lx", "合并文件，start....." + "path." + saveFileName + "-- size:" + mFile.length());
        
        FileChannel mFileChannel = new FileOutputStream(mFile).getChannel();
        for (int i = 0; i < listpart.size(); i++) {
        	CDPart p=listpart.get(i);      
			String tempfilePathname = p.partTempSavePath + p.partTempfilename;
        	File file = new File(tempfilePathname);
        	if(this.isTest)  
				Log.d("lx", "开始合并，cpart filesize: "+file.length() + "   cpart path:" + tempfilePathname + "  ||  " + p.partTempSavePath +"   -tmp:  " + p.partTempfilename);
        				
        	if(file.exists()) {   
            	Log.d("lx", "文件存在，开始合并");
            	FileChannel inFileChannel = new FileInputStream(file).getChannel();
                inFileChannel.transferTo(0, inFileChannel.size(), mFileChannel);
                inFileChannel.close();
            	
        	}else{
        		Log.d("lx", "文件不存在，不合并");
        	}
		}
        
        
        mFileChannel.close();
        if(this.isTest)
			Log.v("lx", "合并后文件， filesize: " + mFile.length());
    }
	
	/**
	 * Removes a directory's entries, descending into subdirectories; the directory itself is
	 * deleted only on the branch where it is already empty.
	 */
	public void delpathandfile(String filepath){
		
		File f = new File(filepath);
		if(f.exists() && f.isDirectory()){
			if(f.listFiles().length == 0){
				f.delete();
			} else{
				File[] delFile = f.listFiles();
				int i = f.listFiles().length; 
				for(int j = 0;j < i; j++){
					if(delFile[j].isDirectory()){
						delpathandfile(delFile[j].getAbsolutePath()); 
					}
					delFile[j].delete();
				}
			}
		}
	}
	
	/**
	 * Strips the scheme and returns the text before the first slash, without any ":port". For
	 * example, "h:8080/x" gives "h:8080" and then "h". If there is no slash after the host, the
	 * result is "".
	 */
	public String GetHostFromFileUrl(String fileUrl) {


			try{
				
				String s = "";			
				if(fileUrl != ""){
					String s1 = fileUrl.replaceAll("(?i)https?://", "");				
					int index = s1.indexOf("/", 0);
					if (index > 0){
						s = s1.substring(0, index);				
						if (s.indexOf(":") > 0){
							s = s.substring(0, s.indexOf(":"));
						} 
				}
				}
				return s;		
			}catch(Exception e){
				return "";
			}
			
		}
		
		/**
		 * Strips the scheme and returns everything from the first slash on, query included; this
		 * is the request target sent in the raw HTTP request line.
		 */
		public String GetUrlFromFileUrl(String fileUrl) {

			try{
			
				String s = "";
				if(fileUrl == ""){	
					return "";
				}
				String s1 = fileUrl.replaceAll("(?i)https?://", "");
				int index = s1.indexOf("/", 0);
				if (index > 0)
					s = s1.substring(index);
				
				return s;
			}catch(Exception e){
				
			}
			
			return "";
		}
		/**
		 * Parses an explicit port after the host. For example, "h:8080/x" gives 8080. A URL with
		 * no port, with no slash after the host, or with a port that fails to parse falls back to
		 * 443 for https and 80 otherwise.
		 */
		public int GetPortFromFileUrl(String fileUrl){

			try{
				if(!TextUtils.isEmpty(fileUrl)) {
					String s = fileUrl.replaceAll("(?i)https?://", "");
					int index = s.indexOf("/", 0);
					
					if (index > 0){
						String retval = s.substring(0, index);
						if (retval.indexOf(":")>0){
							return Integer.valueOf(retval.substring(retval.indexOf(":") +1));
						}else{
							// The scheme's port (443 for https, else 80) is the default whenever
							// no ":port" is present or parsing fails.
							return fileUrl.regionMatches(true, 0, "https:", 0, 6) ? 443 : 80;
						}
					}
					
				}
			}catch(Exception e){
				
			}
			
			return fileUrl != null && fileUrl.regionMatches(true, 0, "https:", 0, 6) ? 443 : 80;
			
		}
		
		/**
		 * Sets mHaveNet, mNetType, mAPNType and isWifi from the active network. With no usable
		 * network, callback(2) runs before isRunning is cleared, so the message is still posted
		 * while isRunning is true.
		 */
		public void checkNetwork(Context context) {
			if (context != null) {
				ConnectivityManager cwjManager = (ConnectivityManager) context
						.getSystemService("connectivity");
				NetworkInfo info = cwjManager.getActiveNetworkInfo();

				if (info != null && info.isAvailable()) {
					mHaveNet = true;
					mNetType = info.getTypeName();
					mAPNType = info.getExtraInfo();
					if(mNetType != null){
						if(mNetType.toLowerCase().contains("wifi"))
							isWifi = true;
						else isWifi = false;
						
					}					
				} else {
					callback(2);
					isRunning = false;
					returnMsg="没有网络链接";
				}
			}
		}

		/**
		 * Measures speed in bytes per second once more than a second has passed. For example,
		 * 2,000,000 new bytes over 2,500 ms divides by 2 whole seconds, giving 1,000,000. Within a
		 * second, the previous speed is kept.
		 */
		public  void caluDownloadSpeed(){
				nTime=System.currentTimeMillis();
				if(uTime !=0){
					if(nTime - uTime > 1000){
						this.downSpeed=(this.downLoadSize  - uDownLoadSize) /((nTime - uTime)/1000);
						this.uTime=nTime;
						uDownLoadSize=this.downLoadSize;						
					}
				}
		
			
		}
		
	 	/**判断卡类型**/
	    public String getMobileNet(Context context) {
	        // Maps known prefixes of the subscriber ID to a carrier label; a null ID or an unknown
	        // prefix returns an empty string.
	        TelephonyManager telManager = (TelephonyManager) context
	                .getSystemService(Context.TELEPHONY_SERVICE);
	        String imsi = telManager.getSubscriberId();
	        if (imsi != null) {
	            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
	                return "中国移动";
	            } else if (imsi.startsWith("46001")) {
	                return "中国联通 ";
	            } else if (imsi.startsWith("46003")) {
	                return "中国电信 ";
	            }
	        }
	        return "";
	    }
	 
		
		/**
		 * Refreshes the network fields, then compares the APN extra info with "cmwap"; a null APN
		 * gives false.
		 */
		public boolean isCmwapType(){
			checkNetwork(context);
			return  mAPNType== null ? false : mAPNType.equals("cmwap");
		}

		/**编码url
		 */
		public String UrlEncode(String url) {

			// Decodes before encoding, so input that is already encoded is not encoded twice;
			// empty or null input gives "".
			return  TextUtils.isEmpty(url) ? "" : URLEncoder.encode(UrlDecode(url));
			
			
		}
		/**解码url
		 */
		public String UrlDecode(String url){

			return TextUtils.isEmpty(url) ? "" : URLDecoder.decode(url);
			
		}
		/**
		 * Clears isRunning and sets isFinish on each listed thread, so the read loops stop and no
		 * retry attempt follows.
		 */
		public void finishAllThreads(){
			try {
				this.isRunning = false;
				if(listThread != null && listThread.size()>0){
					for(downLoadOnePartThread t : listThread){
						if(t != null)
							t.isFinish = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public interface OnReceiverMessage{
			//定义一个接口回调函数
			void onReceiverMessage(Message msg);
		}
		
		/**
		 * 一个下载文件分片线程
		 *
		 */
		public class downLoadOnePartThread extends Thread
		{
			
			public CDFile downfile;
			public CDPart part;
			String inStr = "";
			public String TheadNames = "";
			private boolean isFinish =false;
			private int try_num = 0;
			
			
			/**
			 * Makes up to three attempts at its range. It stops early once isFinish is set, and it
			 * also stops when the temp file cannot be created or opened.
			 */
			public void run() {
				while(true){
					if(isFinish  || try_num>=3){
						break;
					}
					try_num += 1;
					
					if(isTest)
					{
						Log.d("lx","开始子线程" + TheadNames + "--try_num:" + try_num );
						Log.d("lx","文件位置" + TheadNames + part.startPosition + "-" + part.endpostion + "/" + part.downsize + "-" + part.partTotal);
					}
					
					long EndPosition = part.endpostion;
					long Position = part.startPosition;
					long partDownSize = part.downsize;
					String localPath = part.partTempSavePath + part.partTempfilename;
					
					if(isTest)
						Log.d("lx","开始子线程 的 保存 localPath" + localPath );
					
			        File file = new File(localPath);  
			        if (!file.exists()) {  
			            try {
							file.createNewFile();
							db.ResetFileSize(app, downfile.fileid, part.partId);
						} catch (IOException e3) {
							break;
						}  
						
			        }  
					
					// Resumes after the bytes already stored. For example, a part covering 200-399
					// with downsize 50 requests bytes=250-399.
					if (part.downsize > 0){
						Position = part.startPosition+part.downsize;
					}

			          RandomAccessFile randomAccessFile;
					try {
						randomAccessFile = new RandomAccessFile(file, "rwd");
					} catch (FileNotFoundException e3) {
						break;
					} 
							 
					if (isRunning){
						try {
							   // This sleep is where an interrupt() from stopdownload surfaces as
							   // an InterruptedException.
							   sleep(10); 

								String host = GetHostFromFileUrl(downLoadFileUrl);
								String url = GetUrlFromFileUrl(downLoadFileUrl);
								int port = GetPortFromFileUrl(downLoadFileUrl);					
								String method = "GET";	
								url = SystemUtil.encodeOnlyChinese(url);
								// An https URL gets a TLS socket from the default
								// SSLSocketFactory; any other URL gets a plain socket. Either way
								// the request is written by hand.
								Socket socket = downLoadFileUrl.regionMatches(true, 0, "https:", 0, 6)
										? SSLSocketFactory.getDefault().createSocket(host, port) : new Socket(host,port);
								OutputStream os = socket.getOutputStream();
								InputStream ins = socket.getInputStream();
								
								StringBuffer sb=new StringBuffer();
								
								sb.append(method + " " + url + " HTTP/1.1\r\n");
								sb.append("Host:" + host+"\r\n");
								sb.append("Accept: :*/* \r\n");
								sb.append("Accept-Language: zh-cn\r\n");			
								sb.append("Connection: Keep-Alive\r\n");	
								
								
								String Rangess = Position+"-"+EndPosition;
								sb.append("Range: bytes=" + Rangess + "\r\n");		
								sb.append("\r\n");
								//发送请求头

								os.write(sb.toString().getBytes());
								os.flush();
								
								
								if (TheadNames.contains("1"))
									Log.d("lx", TheadNames + "http请求:" + sb.toString());
							    						
								
								int fileid = downfile.fileid ;//先把 fileid 缓存
								byte[] b = new byte[BUFFER_SIZE];
								String inStr;
								String statusLine = null;
								boolean chunked = false;
								// The status line and headers are read up to the blank line;
								// the body starts right after it.
								do{        
									 inStr = DLoadThread.this.readLine(ins,0);	
									 if (TheadNames.contains("1"))
									 	Log.d("lx", TheadNames + "http响应头:" + inStr);
									 if (statusLine == null)
									 	statusLine = inStr.trim();
									 else if (inStr.toLowerCase().startsWith("transfer-encoding:") && inStr.toLowerCase().contains("chunked"))
									 	chunked = true;
					 			}while (!inStr.equals("\r\n"));  
								
								// Only 206 Partial Content is accepted, or 200 when the range
								// starts at 0. A 200 at a later offset would resend the file from
								// its first byte into this part, and a chunked body would mix
								// chunk-size lines into the data.
								if (chunked || !(statusLine.matches("HTTP/\\S+ 206( .*)?")
										|| (Position == 0 && statusLine.matches("HTTP/\\S+ 200( .*)?"))))
									throw new IOException("unexpected response: " + statusLine);
								int nRead;
								while ((nRead = ins.read(b)) > 0 && isRunning) {
									if(lock != null)
										lock.lock();
									try {									
										// The temp file holds only this part, so writes are
										// positioned by partDownSize, the offset within the part,
										// and not by the offset within the whole file.
										randomAccessFile.seek(partDownSize);
										randomAccessFile.write(b,0,nRead);
										
										partDownSize = partDownSize + nRead;								
										db.updatePartInfoSize(app, fileid, part.partId, nRead);
										downLoadSize += nRead;										
										Position+=nRead;										
										if(isTest)
											Log.d("lx",(TheadNames + "已经完成：" + partDownSize + "所有:" + part.partTotal + "  /all:"+downLoadSize +" of "+ TotalSize));								
										if(downLoadSize > TotalSize)
										{
											Log.d("lx","partlen:"+ randomAccessFile.length());
											Log.d("lx","partDownSize:"+ partDownSize);
											Log.d("lx","part.partTotal:"+ part.partTotal);
										}
										callbacksize += nRead;
										
										if(callbacksize > maxcallbacksize){
											
											callbacksize = 0;
											callback(1);
										}
										
										if(!isRunning)
											break;
										// Stops reading once the part is exactly full; it does not
										// wait for the server to close the connection.
										if(partDownSize==part.partTotal){
											isFinish = true;
											break;
										}																						
									} catch (Exception e) {	
									} finally		{
										if(lock != null)
											lock.unlock();
									}
								}								
								randomAccessFile.close();
								// After the stream ends and while still running, the part is
								// marked done in the DB if it is full. The first thread to see the
								// total reached merges the parts and reports 4.
								if (isRunning) {
									if(lock != null)
										lock.lock();
									try {
										if (partDownSize >= part.partTotal){
											db.finishDownLoadPart(app,part.partId);
											Log.d("lx",(TheadNames + "已经完成本部分下载"));
											isFinish=true;										
										}
											
										if (downLoadSize >= TotalSize) {
											Log.d("lx","所有内容下载完毕000");
											synchronized(lockObject)
											{
												if(!isCombine){
													isCombine = true;
													finishDownLoad();
													if(isTest)
														Log.d("lx","所有内容下载完毕");
													callback(4);
												}
											}
										}
									} catch (Exception e) {

									} finally {
										if(lock != null)
											lock.unlock();
									}

								}else {
									callback(2);
								}								
								ins.close();
								os.close();						
								socket.close();
						} catch (UnknownHostException e1) {
							if(isRunning)
							{
								callback(22);	
								db.updateDownLoadfileState(app,dfile.fileid, 2);
							}
							e1.printStackTrace();
						} catch (IOException e2) {
							if(isRunning)
							{
								callback(22);		
								db.updateDownLoadfileState(app,dfile.fileid, 2);
							}
							e2.printStackTrace();
						} catch (InterruptedException e3) {
							if(isRunning)
							{
								callback(22);
								db.updateDownLoadfileState(app,dfile.fileid, 2);	
							}
							
							if(isTest)
							{
								Log.d("error", e3.toString());
								Log.d("error", "线程终止！！！！");
							}
						}
						finally  {
							// The thread is dropped from listThread after every attempt, whatever
							// its outcome.
							listThread.remove(this);
						}

						if(isTest)
							Log.d("lx","子线程" + TheadNames );

						if(isTest)
							Log.d("lx", "子线程" + TheadNames + part.startPosition+"-"+part.endpostion+"/"+part.downsize+"-"+part.partTotal + "结束！" );
					} else {
						callback(2);
						break;
					}
				}
			}
		}
		
		/**
		 * Builds, in the background, the same default record the constructor creates for a new
		 * URL, and assigns it to dfile on the UI thread; this task does not save it to the DB.
		 */
		class DoSaveData extends AsyncTask<String,Integer,CDFile>{
			
			
			@Override
			protected CDFile doInBackground(String... params) {
				CDFile downloadfile=new CDFile();
				downloadfile.fileid = 0;

				if(StringUtils.isEmpty(fileName))
					downloadfile.fileName = getFileNameByHttpUrl(downLoadFileUrl);
				else
					downloadfile.fileName = StringUtils.addExFromUrl(fileName, downLoadFileUrl);

				downloadfile.fileUrl = downLoadFileUrl;
				downloadfile.downsize = 0;
				downloadfile.totalsize = 0;
				downloadfile.state = 1;
				downloadfile.SavePath = downLoadPath;
				downloadfile.supportmuldown = 1;
				
				return downloadfile;
			}

			@Override
			protected void onPostExecute(CDFile result) {
				super.onPostExecute(result);
				dfile=result;
			}

		}
		
	}
