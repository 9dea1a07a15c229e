/*
 * Posts six sub-scores for one phone and returns the parsed reply, with its status in the
 * inherited Result.
 */
package solrano.bll.phone;

import android.content.Context;

import java.io.InputStream;
import java.io.Serializable;

import solrano.bll.BllObject;
import solrano.bll.BllXmlPull;
import solrano.config.UrlPhoneConfig;

/**
 * 手机评分
 */
public class BllPhoneAddVote extends BllXmlPull implements Serializable
{
	private static final long serialVersionUID = -3189821385452688606L;

	public BllPhoneAddVote()
	{
	}

	public BllPhoneAddVote(InputStream instream) throws Exception
	{
		super(instream);
	}

	public  boolean isEmpty(){
		return true;
	}
	public static BllPhoneAddVote addPhoneVote(Context context, int pid, int[] resuts)
	{
		String url = UrlPhoneConfig.UrlAddVote();
		// resuts must hold at least six values, in the order quality, breed, price, effect, face,
		// other; a shorter array throws ArrayIndexOutOfBoundsException.
		String param = "pid=" + pid + "&quality=" + resuts[0] + "&breed=" + resuts[1] + "&price="+ resuts[2] + "&effect="+resuts[3]
		               + "&face="+resuts[4]+"&other="+resuts[5];
		BllPhoneAddVote bllobj = new BllPhoneAddVote();
		Object obj = BllObject.Post((BllXmlPull) bllobj, context, url, param, null);	
		// A non-null posted result replaces the local instance.
		if (obj != null){
			return (BllPhoneAddVote) obj;
		}
		return bllobj;
	}
	
}
