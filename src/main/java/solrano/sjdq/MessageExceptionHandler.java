/*
 * Handles uncaught exceptions for the whole process: it writes the stack trace to a log file, then
 * passes the exception on to the handler that was the default before it. Only one instance is
 * kept. Its report header (soft id, IMEI, versions, model) is filled once at construction, so
 * getInstance must run after those globals are set.
 */
package solrano.sjdq;

import android.content.Context;
import android.os.Build;

import com.solrano.common.com.Phone;
import com.solrano.common.config.BaseGlobal;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.frame.reporterror.ErrorBean;
import com.solrano.frame.reporterror.ErrorUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class MessageExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Context mContext;
	private static MessageExceptionHandler mHandler;
	private ErrorBean errorBean;
	/**
	 * Captured when the instance is built, before it is installed, so this holds the earlier
	 * default handler rather than itself.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	public static final String ErrorFileName = "solrano_daquan_error.log";

	private MessageExceptionHandler(Context context) {
		mContext = context;
		errorBean = new ErrorBean();
		// Integer.valueOf throws NumberFormatException if the soft id isn't numeric.
		errorBean.sid = Integer.valueOf(BaseGlobal.getSoftId());
		errorBean.imei = Phone.IMEI;
		errorBean.softversion = BaseGlobal.getVersion();
		errorBean.systemversion = Build.VERSION.RELEASE;
		errorBean.phonename = Build.MODEL;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; later calls ignore
	 * their context.
	 */
	public synchronized static MessageExceptionHandler getInstance(Context context) {
		if (null == mHandler) {
			mHandler = new MessageExceptionHandler(context);
		}
		return mHandler;
	}

	@Override
	public void uncaughtException(Thread arg0, Throwable ex) {
		// A failure while saving the log is caught, so the earlier handler is still reached.
		try {
			final Writer result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);
			if (ex != null) {
				ex.printStackTrace(printWriter);
				System.out.println(result.toString());
				errorBean.error = result.toString();
				ErrorUtil.save(SystemUtil.errorMessageSavePath(mContext),
						ErrorFileName, errorBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Chaining keeps the earlier default handler's behavior; when there was none, handling
		// ends here.
		if (previous != null)
			previous.uncaughtException(arg0, ex);
	}
}
