package com.solrano.socketuploadfile;

import com.solrano.socketuploadfile.bean.UploadResult;

/** 上传进度及结果，在上传线程中回调 */
public interface UploadCallback {
	void callback(UploadResult result);
}
