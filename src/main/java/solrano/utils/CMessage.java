/*
 * Shows short toasts or logs a message. ShowTask posts its toast to the main looper, so it can be
 * called from any thread. Both Show overloads that take a Context build the toast on the calling
 * thread.
 */
package solrano.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class CMessage {	 
	
	public static void ShowTask(final Context context, final String content) {//一定注意要在异步中这么处理，要不崩
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
			}
		});
	}	
	/**
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            显示内容
	 */
	public static void Show(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 
	 * @param context
	 *            上下文
	 * @param resID
	 *            显示内容的资源id
	 */
	public static void Show(Context context, int resID) {
		Toast.makeText(context, resID, Toast.LENGTH_SHORT).show();
	}

	/*
	 * 日志信息，在需要显示给用户的时候，在该函数里添加想要的方块类型，或者在每个界面导入Message方法
	 */
	public static void Show(String content) {
		// This overload only logs; no toast appears.
		LxLog.i(content);
	}
}
