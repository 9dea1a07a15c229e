/*
 * Keeps process-wide ad settings in static fields: a software id and a display flag. The id stays
 * "0" until initSoftId reads the softid.txt asset or setSoftId replaces it, and BllAds sends it as
 * the softid request parameter.
 */
package solrano.sjdq.ads;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import solrano.utils.FileUtils;

public class AdGlobal
{
	private static String mSoftId = "0";
	public static void setSoftId(String softId)
	{
		mSoftId = softId;
	}
	public static String getSoftId()
	{
		return mSoftId;
	}
	/**
	 * Returns true only when the asset opened and was read. A null context or an IOException
	 * leaves the previous id in place and returns false.
	 */
	public static boolean initSoftId(Context context)
	{
		boolean init = false;
		if(context != null)
		{
			try
			{
				InputStream is = context.getResources().getAssets().open("softid.txt");
				if(is != null)
				{
					setSoftId(FileUtils.ToString(is));
					init = true;
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		return init;
	}
	private static boolean mDisplay;
	public static void setDisplay(boolean display)
	{
		mDisplay = display;
	}
	public static boolean isDisplay()
	{
		return mDisplay;
	}
}
