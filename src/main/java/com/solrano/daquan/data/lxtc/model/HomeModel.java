/*
 * Uploads the saved crash log: doUploadErrorData looks for solrano_daquan_error.log in the
 * directory SystemUtil.errorMessageSavePath gives for the model's context, and posts its absolute
 * path through ErrorAdo.post.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;

import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.frame.reporterror.ErrorAdo;
import com.solrano.lexunframemessageback.bean.BaseJsonBean;

import java.io.File;

public class HomeModel extends BaseModel {

	private FileUtils fileUtils;

	public HomeModel(Context context) {

		fileUtils = new FileUtils();
	}

	/**
	 * @Title: doUploadErrorData
	 * @Description: 发送崩溃日志
	 * @param @return
	 * @param @throws Exception
	 * @return BaseJsonBean
	 */
	public BaseJsonBean doUploadErrorData() throws Exception {
		BaseJsonBean jsBean = null;
		try {
			File errorMsgFile = new File(SystemUtil.errorMessageSavePath(context),
					"solrano_daquan_error.log");
			// No file means there is nothing to send, and the method returns null.
			if (errorMsgFile.exists()) {
				jsBean = ErrorAdo.post(new String[] { errorMsgFile.getAbsolutePath() }, null);
			}
		} catch (Exception e) {
			// Rethrown unchanged, so any failure reaches the caller through the declared throws
			// Exception.
			throw e;
		}
		return jsBean;
	}

}
