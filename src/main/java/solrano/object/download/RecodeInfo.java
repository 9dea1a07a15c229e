/*
 * Keeps the persisted record of downloads: mList holds unfinished seeds in insertion order and
 * mFinishedList holds finished ones. downloadFileSeed and resumeOneWatingFileSeed admit a seed to
 * DOWNLOADING only while fewer than three are flagged as downloading, and otherwise queue it as
 * DOWNLOAD_WAITING. The whole object is saved to fileSeed.dat under the internal data path.
 * Reading it back runs Init, which drops records whose file is gone, moves finished ones across
 * and turns interrupted ones into DOWNLOAD_STOP. Lookups search the unfinished list first, then
 * the finished one.
 */
package solrano.object.download;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import solrano.config.PathConfig;
import solrano.utils.ObjectIO;

public class RecodeInfo implements Serializable{

	private static final long serialVersionUID = -7561751879361536011L;
	private static final String FILENAME = "fileSeed.dat";
	private static RecodeInfo recodeInfo=null;
	public static final String PATH=PathConfig.DATA_INTERNAL_PATH;
 	private static final String ABSOLUTEPATH = PATH+FILENAME;
	private List<FileSeed> mList;
	private List<FileSeed> mFinishedList;
	
	private RecodeInfo(){
		mList=new LinkedList<FileSeed>();
		mFinishedList=new LinkedList<FileSeed>();
	}
	/**
	 * Shares the two lists of ri by reference rather than copying them.
	 */
	private RecodeInfo(RecodeInfo ri){
		mList=ri.mList;
		mFinishedList=ri.mFinishedList;
	}
	/** 获取正在处理下载的任务数 */
	public int getDealingCount(){return mList.size();}
	public int getFinishCount(){return mFinishedList.size();}
	/** 获取正在处理下载的任务列表 */
	public List<FileSeed> getLoadingList(){
		// Returns a new list, so callers can change it without touching mList; the seeds
		// themselves are shared.
		List<FileSeed> mLoadingList=new LinkedList<FileSeed>();
		for(FileSeed fs:mList){if(fs.isState(FileSeed.DOWNLOADING))mLoadingList.add(fs);}
		return mLoadingList;
	}
	/** 获取正在下载的任务数 */
	public int getLoadingListSize(){
		int num=0;
		// Counts by the isDownload flag that DownloadTask sets while running, not by state, so a
		// seed marked DOWNLOADING whose task has not yet started is not counted.
		for(FileSeed fs:mList){if(fs.isDownload()==true)num++;}
		return num;
	}
	/** 取出正在等待下载的任务中的第一个，并将其置为下载中 */
	public FileSeed resumeOneWatingFileSeed(){
		// Returns the first waiting seed in list order, now set to DOWNLOADING, or null when three
		// are running or none is waiting.
		if(getLoadingListSize()<3){
			for(FileSeed fs:mList){if(fs.isState(FileSeed.DOWNLOAD_WAITING)){
				fs.setState(FileSeed.DOWNLOADING);
				return fs;
			}
			}}
		return null;
	}
	/**
	 * 将任务加入下载列表
	 * @param fs 下载任务
	 * @return 可立即开始下载时返回该任务，否则返回null
	 */
	public FileSeed downloadFileSeed(FileSeed fs){
		// A seed already in the list and running returns null unchanged, and a failed seed is
		// reset so it starts again from byte 0. With three seeds flagged as downloading, a new
		// fourth seed is added as DOWNLOAD_WAITING and null is returned.
		if(fs==null)return null;
		if(!mList.contains(fs)){
			mList.add(fs);
		}else if(fs.isDownload())return null;
		if(fs.isState(FileSeed.DOWNLOAD_ERROR))fs.reset();
		if(getLoadingListSize()>=3)
		{fs.setState(FileSeed.DOWNLOAD_WAITING);
		return null;}
		else {fs.setState(FileSeed.DOWNLOADING);
		return fs;}
	}
	public FileSeed FinishGet(int position){
		// A position past the end gives null instead of reaching get.
		return position>mFinishedList.size()-1?null:mFinishedList.get(position);
	}
	public FileSeed NotFinishGet(int position){
		return position>mList.size()-1?null:mList.get(position);
	}
	public FileSeed isExisted(String url,String name){
		for(FileSeed fs:mList){if(fs.getURL().equals(url)&&fs.getFileName().equals(name))return fs;}
		for(FileSeed fs:mFinishedList){if(fs.getURL().equals(url)&&fs.getFileName().equals(name))return fs;}
		return null;
	}
	public FileSeed isExisted(String url){
		for(FileSeed fs:mList){if(fs.getURL().equals(url))return fs;}
		for(FileSeed fs:mFinishedList){if(fs.getURL().equals(url))return fs;}
		return null;
	}
	public FileSeed isExistedByPath(String path){
		for(FileSeed fs:mList){if((fs.getSavePath()+fs.getFileName()).equalsIgnoreCase(path))return fs;}
		for(FileSeed fs:mFinishedList){if((fs.getSavePath()+fs.getFileName()).equalsIgnoreCase(path))return fs;}
		return null;
	}
	/** 检查下载列表是否有对应文件名的任务，且在24小时内的 */
	public FileSeed isExistedByName(String name,boolean isNeedJudgeTime){
		FileSeed fs=null;
		// endsWith lets the name match the end of a file name, so song.mp3 matches (1)song.mp3.
		for(FileSeed file:mList){if(file.getFileName().endsWith(name)){
			if(!isNeedJudgeTime){fs=file;break;}
			// True while the record is under 24 hours old; one made 25 hours ago gives false and
			// the search goes on.
			boolean isDateOver=System.currentTimeMillis()-file.getTime()<1000L*60*60*24;
			if(isDateOver){fs=file;break;}//尚在有效期内
		}}
		if(fs==null){
			for(FileSeed file:mFinishedList){if(file.getFileName().endsWith(name)){
				if(!isNeedJudgeTime){fs=file;break;}
				boolean isDateOver=System.currentTimeMillis()-file.getTime()<1000L*60*60*24;
				if(isDateOver)fs=file;//尚在有效期内
			}}
			// Only a match from the finished list is checked on disk; if its file is gone, the
			// record is dropped and null is returned.
			if(fs!=null&&!new File(fs.getSavePath()+fs.getFileName()).exists()){
				remove(fs);
				fs=null;
			}
		}
		return fs;
	}
	/**
	 * Takes the seed out of whichever list holds it, then appends it to the finished list.
	 */
	public void removeToFinished(FileSeed fileSeed){
		remove(fileSeed);
		mFinishedList.add(fileSeed);
	}
	public void remove(FileSeed fileSeed){
		if(mList.contains(fileSeed))mList.remove(fileSeed);
		if(mFinishedList.contains(fileSeed))mFinishedList.remove(fileSeed);
	}

	/**
	 * Hands this object and both paths to ObjectIO.SaveFile; the lock keeps two saves of this
	 * object from overlapping.
	 */
	public synchronized void saveToFile(){
		ObjectIO.SaveFile(this,PATH,ABSOLUTEPATH);
	}
	public static RecodeInfo readFromFile()
	{
		RecodeInfo ri=(RecodeInfo) ObjectIO.ReadFileObject(ABSOLUTEPATH);
		Init(ri);
		return ri;
	}
	public static RecodeInfo getInstance(){
		// Returns the cached instance when set; otherwise it reads the file, or builds an empty
		// record when the read yields null.
		if(recodeInfo!=null) return recodeInfo;
		RecodeInfo mfs=readFromFile();
		return mfs==null?new RecodeInfo():mfs;
	}
	private static void Init(RecodeInfo ri){
		if(ri==null) return;
		// Lists missing from the stored object are replaced by empty ones, so later calls need no
		// null checks.
		if(ri.mList==null)ri.mList=new LinkedList<FileSeed>();
		if(ri.mFinishedList==null)ri.mFinishedList=new LinkedList<FileSeed>();
		Iterator<FileSeed> it=ri.mList.iterator();
		FileSeed fs;
		File file;
		while(it.hasNext()){
			fs=it.next();
			// No task survives a restart, so every unfinished seed's flag is cleared.
			fs.setDownload(false);
			file=new File(fs.getSavePath()+fs.getFileName());
			// An unfinished record whose file is missing is dropped, and a finished one moves to
			// the finished list. Waiting or downloading seeds become DOWNLOAD_STOP so they no
			// longer look active, and the rest only lose their open request.
			if(!file.exists()) {
				it.remove();
			}else if(fs.isState(FileSeed.DOWNLOAD_FINISH)) {
				it.remove();
				ri.mFinishedList.add(fs);
			}else if(fs.isState(FileSeed.DOWNLOAD_WAITING)||fs.isState(FileSeed.DOWNLOADING)) 
				fs.setState(FileSeed.DOWNLOAD_STOP);
			else fs.setOpen(false);
		}
		// Finished records are also dropped when their file is gone, and the rest lose their open
		// request.
		Iterator<FileSeed> itf=ri.mFinishedList.iterator();
		while(itf.hasNext()){
			fs=itf.next();
			file=new File(fs.getSavePath()+fs.getFileName());
			if(!file.exists()) {
				itf.remove();
			}else {
				fs.setOpen(false);
			}
		}
 	}
}
