package com.solrano.socketuploadfile.cache;

import android.app.Application;

/** 上传记录 */
public class CUploadDB {

	public CUploadDB(Application app) {
	}
}
