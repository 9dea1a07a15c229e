/*
 * Carries a server reply plus network status. IsSuccess turns it into a yes or no for the caller
 * and shows a message through CMessage for a missing network, a request error or a flagged reply.
 */
package solrano.object;

import android.content.Context;

import java.io.Serializable;

import solrano.utils.CMessage;
import solrano.utils.LxLog;

public class CResult implements Serializable {

	private static final long serialVersionUID = 787202799008448597L;
	public int Result = 0;
	public String Resultmsg = "未获取内容";
	public int IsGotoLogin = 0;
	public boolean IsError = false; // 标识错误
	public String ErrorMsg = ""; // 错误信息
	public boolean IsHaveNet = true;
	public String NetType = "";
	public String APNType = "";
	public String IP = "";
	public int IsShowMsg = 0;

	public static boolean IsSuccess(Context context, CResult Result) {
		boolean bRes = false;
		// The do/while(false) lets each failure branch break out with bRes still false; a null
		// Result returns false with no message.
		do {
			if (Result != null) {
				if (Result.IsHaveNet) {
					if (Result.IsError) {
						String errorinfo = Result.ErrorMsg.toLowerCase();
						// Checked before the generic timeout test, so this phrase gets its own
						// message.
						if (errorinfo.indexOf("the operation timed out") > -1) {
							CMessage.ShowTask(context, "抱歉,操作超时!");
						} else if (errorinfo
								.indexOf("transport endpoint is not connected") > -1) {
							CMessage.ShowTask(context, "cmwap网络链接失败!");
						} else if (errorinfo.indexOf("timeout") > -1
								|| errorinfo.indexOf("timed out") > -1) {
							CMessage.ShowTask(context, "您当前网络太慢,访问超时!");
						} else {
							LxLog.w("request http error , msg "
									+ Result.ErrorMsg);
						}
						break;
					}
					if (Result.IsShowMsg == 1) {
						bRes = false;
						if (Result.IsShowMsg != 0)
							CMessage.ShowTask(context, Result.Resultmsg);
						break;
					}
					bRes = true;
				} else {
					CMessage.ShowTask(context, "您当前未连接网络!");
					break;
				}
			}
		} while (false);
		return bRes;
	}

	/**
	 * Reads only the Result code, which IsSuccess ignores.
	 */
	public boolean isSucceed() {
		return (1 == Result);
	}
}
