/*
 * Loads the BllDetail for one app id and isad value in doInBackground. onPostExecute then hands it
 * to the callback.
 */
package solrano.sjdq.ads;

import android.app.Activity;

import solrano.task.BaseTask;

public class GetAdDetailTask extends BaseTask
{
	private int mAppId;
	private int isAd;
	private BllDetail mBll;
	private Callback mCallback;
	
	public GetAdDetailTask(Activity act, int appid,int isAd, Callback call)
	{
		super(act);
		mAppId = appid;
		this.isAd = isAd;
		mCallback = call;
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		mBll = new BllDetail().getAdDetail(Act, mAppId, isAd);
		// The result string is unused; the detail is passed through mBll instead.
		return null;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if(mCallback != null)
			mCallback.callBack(mBll);
	}
	
	public interface Callback
	{
		void callBack(BllDetail bll);
	}
}
