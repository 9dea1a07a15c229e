/*
 * Downloads one FileSeed over HTTP on a background thread, resuming from the seed's loaded size
 * with a Range request and writing into the target file at that offset. The constructor starts the
 * task at once, and doInBackground runs run(), which streams 4 KB chunks while the seed stays
 * DOWNLOADING and then marks it finished, stopped or failed. onPostExecute runs on the main
 * thread: it clears the seed's download flag, calls newDownloadTask on the manager, saves the
 * record and shows a message for the outcome. Progress is kept only in the seed, which other
 * threads can read.
 */
package solrano.object.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import solrano.utils.CMessage;
import solrano.utils.FileUtils;
import solrano.utils.Global;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {
	private Context mContext;
	private FileSeed mFileSeed;
    
	public DownloadTask(Context act, FileSeed fileSeed,RecodeInfo mRecodeInfo) {
		mContext = act;
		mFileSeed = fileSeed;
		this.mRecodeInfo=mRecodeInfo;
		// The task starts as soon as it is constructed, so all fields must be assigned before this
		// call. Each download runs on the pool, beside the others the manager allows.
		this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public FileSeed getmFileSeed(){
		return mFileSeed;
	}
	public void setmFileSeed(FileSeed fileSeed){
		mFileSeed = fileSeed;
	}

	private final int MAX_BUFFER_SIZE=1024*4;//缓冲器的容量为4KB

	/**
	 * Reports progress and outcome only through mFileSeed: its loaded size grows as bytes arrive,
	 * and the loop halts as soon as another thread moves the state away from DOWNLOADING, for
	 * example to pause.
	 */
	public void run() {
		int startPos = mFileSeed.getLoadedSize();
		// A resumed download backs up one byte and rewrites it, so 1000 loaded bytes give a
		// request for bytes=999- and a seek to 999. Values 0 and 1 are left unchanged.
		if(startPos>1){startPos--; mFileSeed.setLoadedSize(startPos); }//断点续传时读取位置回退1字节
		mFileSeed.setDownload(true);
		try {
			URL url  = new URL(mFileSeed.getURL());
			HttpURLConnection http;
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(5 * 1000);
			http.setRequestMethod("GET");
			http.setRequestProperty("Accept","image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			http.setRequestProperty("Accept-Language", "zh-CN");
			http.setRequestProperty("Referer", url.toString());
			http.setRequestProperty("Charset", "UTF-8");
			// The range starts at startPos, so a fresh download (0) asks for the whole file from
			// byte 0.
			http.setRequestProperty("RANGE", "bytes=" + startPos + "-");
			http.setRequestProperty("Connection", "Keep-Alive");
			http.connect();
			// Any status other than 206 or 200 throws, and the catch turns that into
			// DOWNLOAD_ERROR.
			if (http.getResponseCode() != HttpURLConnection.HTTP_PARTIAL && http.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception();
			// A server that ignores the range sends the whole file, which is written from the start.
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) { startPos = 0; mFileSeed.setLoadedSize(0); }
			// The content length counts only the bytes sent, so the offset is added back: 5000
			// bytes sent from offset 999 give a total of 5999. An unknown length (-1) leaves the
			// total one below startPos.
			mFileSeed.setFileSize(http.getContentLength()+startPos);
            InputStream inStream = http.getInputStream();
            byte[] buffer = new byte[MAX_BUFFER_SIZE];

            FileUtils.openOrCreatDir(mFileSeed.getSavePath());
            // Mode rwd writes each chunk's content through to storage synchronously. The path is
            // the save path and file name joined directly, so the save path must end in a
            // separator.
            RandomAccessFile file = new RandomAccessFile(mFileSeed.getSavePath()+mFileSeed.getFileName(), "rwd");
            file.seek(startPos);
            int offset = 0;
            int loadedSize=mFileSeed.getLoadedSize();
            while ((offset = inStream.read(buffer)) != -1&&mFileSeed.isState(FileSeed.DOWNLOADING)) {
                file.write(buffer, 0, offset);
                loadedSize+=offset;
                mFileSeed.setLoadedSize(loadedSize);
            }
            // The seed is finished only if it is still DOWNLOADING and the count has reached the
            // total; a pause and a short stream both end as DOWNLOAD_STOP.
            if(mFileSeed.isState(FileSeed.DOWNLOADING)&&mFileSeed.getLoadedSize()>=mFileSeed.getFileSize()) mFileSeed.setState(FileSeed.DOWNLOAD_FINISH);
            else mFileSeed.setState(FileSeed.DOWNLOAD_STOP);
            file.close();
            inStream.close();
        } catch (Exception e) {
        	e.printStackTrace();
            mFileSeed.setState(FileSeed.DOWNLOAD_ERROR);
        }
	}
	RecodeInfo mRecodeInfo;

	@Override
	protected Integer doInBackground(String... params) {
		run();
		return null;
	}
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}
    
	@Override
	protected void onPostExecute(Integer result) {
		// The flag is cleared before the manager is called, so this seed no longer counts in
		// getLoadingListSize.
		mFileSeed.setDownload(false);
		DownloadManager dm=DownloadManager.getInstance();
		dm.newDownloadTask(mContext);
		dm.mRecodeInfo.saveToFile();
		switch(mFileSeed.getState()){
		case FileSeed.DOWNLOAD_FINISH:
			dm.mRecodeInfo.removeToFinished(mFileSeed);
			CMessage.Show(Global.getMainAct(), mFileSeed.getFileName()+"  下载完成");
			// Opening happens once: the request flag is cleared after the file is opened.
			if(mFileSeed.isOpen()){
				dm.openFile(Global.getMainAct(), mFileSeed);
				mFileSeed.setOpen(false);
			}
			break;
		case FileSeed.DOWNLOAD_STOP:
			CMessage.Show(Global.getMainAct(), mFileSeed.getFileName()+"  下载暂停");
			break;
		case FileSeed.DOWNLOAD_ERROR:
			CMessage.Show(Global.getMainAct(), mFileSeed.getFileName()+"  下载失败");
			break;
		}
	}

}
