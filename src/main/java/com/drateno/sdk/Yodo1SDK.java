package com.drateno.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateno.sdk.auth.Manageable;

import java.util.ArrayList;

/**
 * The SDK's root: the app's context and keys, given once by {@link #init} at the app's start.
 */
public class Yodo1SDK {

	private static Yodo1SDK instance;

	private Context context;
	private String appKey;
	private String appSecret;
	private final ArrayList<Manageable> manages = new ArrayList<Manageable>();
	private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			((HandlerCallback) msg.obj).handle(msg);
			return true;
		}
	});

	public static Yodo1SDK getInstance() {
		if (instance == null) {
			instance = new Yodo1SDK();
		}
		return instance;
	}

	/**
	 * Sets the context and the app's key and secret. The SDK's singletons made for an earlier context are dropped.
	 */
	public static void init(Context context, String appKey, String appSecret) {
		Yodo1SDK sdk = getInstance();
		for (Manageable m : new ArrayList<Manageable>(sdk.manages)) {
			m.destroy();
		}
		sdk.manages.clear();
		sdk.context = context;
		sdk.appKey = appKey;
		sdk.appSecret = appSecret;
	}

	public Context getContext() {
		return context;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void addManage(Manageable manageable) {
		manages.add(manageable);
	}

	public void runOnMainThread(HandlerCallback callback) {
		handler.obtainMessage(0, callback).sendToTarget();
	}
}
