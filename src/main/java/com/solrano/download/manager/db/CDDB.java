/*
 * Reads and writes download records in table t_file and their byte-range parts in t_filepart,
 * using SQLAdapter's writable database. Each file row holds its URL, total and downloaded sizes,
 * state and save location, and part rows link back to it by fileid. Downloaded sizes are kept in
 * both tables, so methods that change a part's size adjust the file's downsize in the same call.
 * State 4 marks a finished file and 5 an error, and finishing deletes the parts.
 */
package com.solrano.download.manager.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.bean.CDPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录(t_file)及其分块(t_filepart)，库为SQLAdapter的lexundownload.db。
 */
public class CDDB {
	/**
	 * The column order here is the index order that fill reads, so both must change together.
	 */
	private static final String FILE_COLS = "fileid,fileurl,totalsize,downsize,state,supportmuldown,filename,savepath";

	private SQLiteDatabase db(Application app) {
		return SQLAdapter.getInstance(app).getWriteDatabase();
	}

	private static String[] args(Object... a) {
		// Turns any values into strings for SQL placeholders. Example: args(3, 42L) gives {"3",
		// "42"}.
		String[] s = new String[a.length];
		for (int i = 0; i < a.length; i++)
			s[i] = String.valueOf(a[i]);
		return s;
	}

	private CDFile readFile(Application app, String where, String[] args) {
		// When no row matches, fill is skipped and the CDFile keeps its default field values.
		// getFileId and getOneFileUploadState rely on this.
		CDFile f = new CDFile();
		// Only the first matching row is used.
		Cursor c = db(app).rawQuery("SELECT " + FILE_COLS + " FROM t_file WHERE " + where, args);
		if (c.moveToFirst())
			fill(f, c);
		c.close();
		return f;
	}

	private static void fill(CDFile f, Cursor c) {
		f.fileid = c.getInt(0);
		f.fileUrl = c.getString(1);
		f.totalsize = c.getLong(2);
		f.downsize = c.getLong(3);
		f.state = c.getInt(4);
		f.supportmuldown = c.getInt(5);
		f.fileName = c.getString(6);
		f.SavePath = c.getString(7);
	}

	/** 不存在时返回的对象fileName为null */
	public CDFile getDownLoadFileinfo(Application app, String url) {
		return readFile(app, "fileurl=?", args(url));
	}

	public CDFile getDownLoadFileinfo(Application app, int fileid) {
		return readFile(app, "fileid=?", args(fileid));
	}

	public long DownLoadFile_save(Application app, CDFile f) {
		ContentValues v = new ContentValues();
		v.put("fileurl", f.fileUrl);
		v.put("totalsize", f.totalsize);
		v.put("downsize", f.downsize);
		v.put("state", f.state);
		v.put("supportmuldown", f.supportmuldown);
		v.put("filename", f.fileName);
		v.put("savepath", f.SavePath);
		// fileid is not put, so the database assigns it. insert returns the new row id, or -1 on
		// failure.
		return db(app).insert("t_file", null, v);
	}

	/** 不存在时为0 */
	public int getFileId(Application app, String url) {
		// Relies on the CDFile that readFile returns unfilled when the URL is unknown.
		return getDownLoadFileinfo(app, url).fileid;
	}

	public int getFileidByDownLoadFileUrl(Application app, String url) {
		return getFileId(app, url);
	}

	public void DownLoadFilePart_save(Application app, CDPart p) {
		ContentValues v = new ContentValues();
		v.put("fileid", p.fileid);
		v.put("startposition", p.startPosition);
		// The column names here, including endpostion, must match t_filepart exactly.
		v.put("endpostion", p.endpostion);
		v.put("parttotal", p.partTotal);
		v.put("downsize", p.downsize);
		v.put("ordernum", p.ordernum);
		v.put("isOK", p.isOK);
		v.put("parttempfilename", p.partTempfilename);
		v.put("parttempsavepath", p.partTempSavePath);
		db(app).insert("t_filepart", null, v);
	}

	public List<CDPart> getDownLoadFilePartList(Application app, int fileid) {
		List<CDPart> list = new ArrayList<CDPart>();
		// Ordered by ordernum, so parts come back in their numbered order rather than insertion
		// order.
		Cursor c = db(app).rawQuery("SELECT partid,fileid,startposition,endpostion,parttotal,downsize,"
				+ "ordernum,isOK,parttempfilename,parttempsavepath FROM t_filepart WHERE fileid=?"
				+ " ORDER BY ordernum", args(fileid));
		while (c.moveToNext()) {
			CDPart p = new CDPart();
			p.partId = c.getInt(0);
			p.fileid = c.getInt(1);
			p.startPosition = c.getLong(2);
			p.endpostion = c.getLong(3);
			p.partTotal = c.getLong(4);
			p.downsize = c.getLong(5);
			p.ordernum = c.getInt(6);
			p.isOK = c.getInt(7);
			p.partTempfilename = c.getString(8);
			p.partTempSavePath = c.getString(9);
			list.add(p);
		}
		c.close();
		return list;
	}

	/** 分块及文件的已下载大小清零 */
	public void DownLoadPartrest(Application app, int fileid) {
		// Sets every part to downsize 0 and isOK 0, and the file to downsize 0, so all parts count
		// as not downloaded.
		db(app).execSQL("UPDATE t_filepart SET downsize=0,isOK=0 WHERE fileid=?", args(fileid));
		db(app).execSQL("UPDATE t_file SET downsize=0 WHERE fileid=?", args(fileid));
	}

	/** 分块临时文件丢失：该分块已下载大小清零，并从文件的已下载大小中减去 */
	public void ResetFileSize(Application app, int fileid, int partId) {
		SQLiteDatabase d = db(app);
		// The file's downsize is reduced by the part's value before the part is zeroed. Swapping
		// the two statements would subtract 0. Example: file 900 and part 300 give file 600 and
		// part 0.
		d.execSQL("UPDATE t_file SET downsize=downsize-(SELECT downsize FROM t_filepart WHERE partid=?)"
				+ " WHERE fileid=?", args(partId, fileid));
		d.execSQL("UPDATE t_filepart SET downsize=0,isOK=0 WHERE partid=?", args(partId));
	}

	public void updatePartInfoSize(Application app, int fileid, int partId, int n) {
		SQLiteDatabase d = db(app);
		// Adds n bytes to the part and the file together and sets isOK to 1; finishDownLoadPart
		// later sets it to 2. Example: part 100 and file 500 with n = 50 become 150 and 550.
		d.execSQL("UPDATE t_filepart SET downsize=downsize+?,isOK=1 WHERE partid=?", args(n, partId));
		d.execSQL("UPDATE t_file SET downsize=downsize+? WHERE fileid=?", args(n, fileid));
	}

	public void finishDownLoadPart(Application app, int partId) {
		db(app).execSQL("UPDATE t_filepart SET isOK=2 WHERE partid=?", args(partId));
	}

	/** 合并完成：状态4，分块记录删除 */
	public void finishDownLoad(Application app, int fileid) {
		// downsize is set to totalsize, so a finished file always reads as complete.
		db(app).execSQL("UPDATE t_file SET state=4,downsize=totalsize WHERE fileid=?", args(fileid));
		deletepart(app, fileid);
	}

	public void finishDownLoadError(Application app, int fileid) {
		updateDownLoadfileState(app, fileid, 5);
	}

	public void updateDownLoadfileState(Application app, int fileid, int state) {
		db(app).execSQL("UPDATE t_file SET state=? WHERE fileid=?", args(state, fileid));
	}

	public void updateDownLoadfilesupportmuldown(Application app, int fileid, int supportmuldown) {
		db(app).execSQL("UPDATE t_file SET supportmuldown=? WHERE fileid=?", args(supportmuldown, fileid));
	}

	public void updatedownfiletotalsize(Application app, int fileid, long totalsize) {
		db(app).execSQL("UPDATE t_file SET totalsize=? WHERE fileid=?", args(totalsize, fileid));
	}

	/** flag 6：未完成的，7：已完成的 */
	public List<CDFile> getDownLoadFileList(Application app, int flag) {
		List<CDFile> list = new ArrayList<CDFile>();
		// Flag 7 selects state 4, and every other flag, not only 6, selects all unfinished rows.
		// Results are ordered by fileid.
		Cursor c = db(app).rawQuery("SELECT " + FILE_COLS + " FROM t_file WHERE state"
				+ (flag == 7 ? "=4" : "<>4") + " ORDER BY fileid", null);
		while (c.moveToNext()) {
			CDFile f = new CDFile();
			fill(f, c);
			list.add(f);
		}
		c.close();
		return list;
	}

	public void deleteFile(Application app, int fileid) {
		// Removes only the file row; deletepart deletes the parts separately.
		db(app).delete("t_file", "fileid=?", args(fileid));
	}

	public void deletepart(Application app, int fileid) {
		db(app).delete("t_filepart", "fileid=?", args(fileid));
	}

	public void renameFile(Application app, int fileid, String fileName) {
		ContentValues v = new ContentValues();
		v.put("filename", fileName);
		db(app).update("t_file", v, "fileid=?", args(fileid));
	}

	/** 程序重启时，正在下载(1或6)的记录改为手动暂停(2) */
	public void updatealltoflag2(Application app) {
		// States 1 and 6 both become 2, so no record is left marked as downloading after a
		// restart.
		db(app).execSQL("UPDATE t_file SET state=2 WHERE state IN (1,6)");
	}

	public boolean isExists(Application app, String url) {
		// Any fileid above 0 counts as an existing record.
		return getFileId(app, url) > 0;
	}

	public boolean isExists(Application app, int fileid) {
		return getDownLoadFileinfo(app, fileid).fileid > 0;
	}

	/** 不存在时为-1 */
	public int getOneFileUploadState(Application app, String url) {
		CDFile f = getDownLoadFileinfo(app, url);
		// Existence is judged by fileName, not fileid, so a row stored with a null file name also
		// reports -1.
		return f.fileName == null ? -1 : f.state;
	}
}
