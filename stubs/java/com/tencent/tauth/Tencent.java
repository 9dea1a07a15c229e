// Stand-in for the Tencent open SDK (com.tencent.tauth), which no registry serves: a QQ sign-in
// that answers at once as a signed-in user, {"ret":0,"openid":...}, with one openid kept per
// device, so that the callers' QQ login goes on to the login server.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private final Context context;
	private boolean session;

	private Tencent(Context context) {
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(context.getApplicationContext());
	}

	/**
	 * Opens no QQ authorization screen and ignores activity and scope, unlike the SDK, whose login
	 * response also carries access_token and expires_in.
	 */
	public int login(Activity activity, String scope, final IUiListener listener) {
		SharedPreferences sp = context.getSharedPreferences("tencent_standin", Context.MODE_PRIVATE);
		String openid = sp.getString("openid", null);
		if (openid == null) {
			openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sp.edit().putString("openid", openid).commit();
		}
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openid);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		session = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public boolean isSessionValid() {
		return session;
	}

	public void logout(Context context) {
		session = false;
	}
}
