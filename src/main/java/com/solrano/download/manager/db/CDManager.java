/*
 * Wraps a CDDB instance with file-level operations on download records: listing, lookup, state and
 * size updates, renaming and deletion. Deletions pair the database rows with the files on disk.
 * Records are keyed by fileid, and the URL overloads resolve the id first. Disk paths are plain
 * concatenations of SavePath and fileName, or of a part's temp path and temp name, so a stored
 * path must carry its own trailing separator.
 */
package com.solrano.download.manager.db;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.bean.CDPart;

import java.io.File;
import java.util.List;

public class CDManager {
	private CDDB db = new CDDB();

	/**
	 * acontext is not read; which rows come back depends only on the code 7 handed to CDDB.
	 */
	public List<CDFile> getAllDownLoadedFile(Application app, Context acontext) {
		return db.getDownLoadFileList(app, 7);
	}

	/**
	 * Passes 6, which the CDFile.state notes list as the downloading state; acontext is not read.
	 */
	public List<CDFile> getAllDownLoadingFile(Application app,
			Context acontext) {
		return db.getDownLoadFileList(app, 6);
	}

	public CDFile getDownloadFile(Application app, String url) {
		return db.getDownLoadFileinfo(app, url);
	}

	public void updateDownState(Application app, int fileId, int state) {
		db.updateDownLoadfileState(app, fileId, state);
	}

	public void deleteAllDownLoadedFile(Application app, boolean isDeleteFile,
			Context acontext) {
		// Reads the same list as getAllDownLoadedFile. For each record it removes the disk file
		// (only when isDeleteFile) and then its row. A null list does nothing.
		List<CDFile> list = db.getDownLoadFileList(app, 7);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CDFile c = list.get(i);
				if (isDeleteFile)
					DeleteFile(c.SavePath + c.fileName);
				db.deleteFile(app, c.fileid);
			}
		}
	}

	/**
	 * 删除正在下载中的文件,用于已存片段的删除工作
	 * 
	 * @param app
	 * @param fileurl
	 * @param acontext
	 */
	public void deleteDownLoadingFile(Application app, String fileurl,
			Context acontext) {
		// Resolves the id from the URL, then runs the same steps as the int overload.
		int fileid = db.getFileidByDownLoadFileUrl(app, fileurl);
		List<CDPart> listpart = db.getDownLoadFilePartList(app, fileid);
		// Temp files and part rows are touched only when parts exist. In either case, the file row
		// is removed afterwards.
		if (listpart.size() > 0) {
			for (int i = 0; i < listpart.size(); i++) {
				CDPart p = listpart.get(i);
				DeleteFile(p.partTempSavePath + p.partTempfilename);
			}
			db.deletepart(app, fileid);
		}
		// 删除文件
		db.deleteFile(app, fileid);
	}

	public void deleteDownLoadingFile(Application app, int fileid,
			Context acontext) {
		List<CDPart> listpart = db.getDownLoadFilePartList(app, fileid);
		if (listpart.size() > 0) {
			for (int i = 0; i < listpart.size(); i++) {
				CDPart p = listpart.get(i);
				DeleteFile(p.partTempSavePath + p.partTempfilename);
			}
			db.deletepart(app, fileid);
		}
		// 删除文件
		db.deleteFile(app, fileid);
	}

	public void deleteDownLoadedFile(int fileid, Application app,
			String fileurl, Context acontext) {
		// -1 means no id was given, so the URL resolves one; otherwise fileurl is ignored.
		if (fileid == -1) {
			fileid = db.getFileidByDownLoadFileUrl(app, fileurl);
		}
		CDFile dfile = db.getDownLoadFileinfo(app, fileid);
		// The finished file is deleted only when both path pieces are non-empty. The temp parts
		// and all rows are then removed through deleteDownLoadingFile.
		if (!TextUtils.isEmpty(dfile.SavePath)
				&& !TextUtils.isEmpty(dfile.fileName)) {
			DeleteFile(dfile.SavePath + dfile.fileName);
		}
		deleteDownLoadingFile(app, fileid, acontext);
	}

	/**
	 * 删除文件
	 * 
	 * @param FilePathAndName
	 */
	public void DeleteFile(String FilePathAndName) {
		// The boolean from File.delete is dropped, so a missing or undeletable file raises no
		// error here.
		File f = new File(FilePathAndName);
		f.delete();
	}

	public CDFile detailDownLoadFile(Application app, int fileid,
			Context acontext) {
		return db.getDownLoadFileinfo(app, fileid);
	}

	public CDFile detailDownLoadFile(Application app, String fileurl,
			Context acontext) {
		return db.getDownLoadFileinfo(app, fileurl);
	}

	/**
	 * 更新文件的大小
	 * 
	 * @param fileid
	 * @param totalsize
	 */
	public void updatedownfiletotalsize(Application app, int fileid,
			long totalsize) {
		db.updatedownfiletotalsize(app, fileid, totalsize);
	}

	/**
	 * 删除已经下载的文件
	 * 
	 * @param fileid
	 * @param acontext
	 */
	public void deleteDownFile(Application app, int fileid, Context acontext,
			boolean isDeleteFile) {
		CDFile c = db.getDownLoadFileinfo(app, fileid);
		if (isDeleteFile) {
			DeleteFile(c.SavePath + c.fileName);
		}
		// Deletes the row by the id read back from the record.
		db.deleteFile(app, c.fileid);
	}

	/**
	 * 重命名下载完成的文件
	 * 
	 * @param fileid
	 * @param newfileName
	 */
	public boolean RenameFile(Application app, Context acontext, int fileid,
			String newfileName) {
		CDFile c = db.getDownLoadFileinfo(app, fileid);
		// An unchanged name returns true without touching the database or disk.
		if (newfileName.equals(c.fileName))
			return true;
		// The record is renamed before the disk file; a false return below puts the old name back.
		db.renameFile(app, fileid, newfileName);
		CDFile c2 = new CDFile();
		// The re-read record gives the path under the new name, e.g. SavePath "/sd/dl/" plus
		// "b.mp4" gives "/sd/dl/b.mp4".
		c2 = db.getDownLoadFileinfo(app, fileid);
		File oldf = new File(c.SavePath + c.fileName);
		if (oldf == null)
			return false;
		File newf = new File(c2.SavePath + c2.fileName);
		// An existing file at the target blocks the rename. The row goes back to the old name and
		// false is returned, so nothing is overwritten.
		if (newf.exists()) {
			db.renameFile(app, fileid, c.fileName);
			return false;
		}
		// File.renameTo reports failure only through its return value, which is passed straight to
		// the caller.
		boolean isok = oldf.renameTo(newf);
		if (!isok)
			db.renameFile(app, fileid, c.fileName);
		return isok;
	}

	/**
	 * 初始化，在应用启动的时候执行 防止被强行杀掉了，将所有下载状态为6的文件（正在下载）改成2（手动暂停状态）
	 */
	public void resetDownloadingfile(Application app, Context mContext) {
		db.updatealltoflag2(app);
	}

	/**
	 * 获得一个downloadFile对象实例
	 * 
	 * @param context
	 * @param url
	 */
	public CDFile getDownLoadFile(Context context, String url) {
		// Neither argument is read. The result carries the CDFile field defaults, such as state
		// -1.
		CDFile downLoadFileInfo = new CDFile();

		return downLoadFileInfo;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param app
	 * @param FileUrl
	 */
	public boolean isExists(Application app, String FileUrl) {
		return db.isExists(app, FileUrl);
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param app
	 * @param FileUrl
	 */
	public boolean isExistsDownloaded(Application app, String FileUrl) {
		// Runs the same CDDB check as isExists(app, FileUrl).
		return db.isExists(app, FileUrl);
	}

	/**
	 * 判断此文件是否已下载结束
	 * 
	 * @param app
	 * @param FileUrl
	 */
	public boolean isFinishDownloaded(Application app, String FileUrl) {
		int flag = db.getOneFileUploadState(app, FileUrl);
		// 4 is the completed value in the CDFile.state notes, so any other stored state gives
		// false.
		return flag == 4;
	}

	public boolean isExists(Application app, int fileid) {
		return db.isExists(app, fileid);
	}
}
