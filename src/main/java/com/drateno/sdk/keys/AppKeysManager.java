/*
 * Keeps the client key list cached in preferences and refreshes it from the server when the cache
 * is stale or was written by an older SDK version. The constructor restores the cache, and
 * updateKeys decides whether to fetch. A successful fetch is stamped, saved and parsed, and then
 * announced to Observable observers. The stamped versionCode and expiration fields are what
 * updateKeys checks to decide on refetching.
 */
package com.drateno.sdk.keys;

import com.drateno.imageloader.LogSwitch;
import com.drateno.imageloader.Prefs;
import com.drateno.util.SdkInfo;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.auth.Manageable;
import com.drateno.sdk.request.AppKeysRequest;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新客户端key的控制器
 */
public class AppKeysManager extends Observable implements Manageable {

	/* 客户密钥集合 */
	@SuppressWarnings("unused")
	private ArrayList<AppKey> keys;

	private static AppKeysManager instance;

	/**
	 * Both fields stay zero when no usable cache exists, which makes the first updateKeys call
	 * fetch.
	 */
	private int versionCode;
	private long expirationTime;

	public static AppKeysManager getInstance() {
		if (instance == null) {
			instance = new AppKeysManager();
		}
		return instance;
	}

	public AppKeysManager() {
		loadCachedKeys();
		Yodo1SDK yodo1sdk = Yodo1SDK.getInstance();
		yodo1sdk.addManage(this);
	}

	/**
	 * 更新密钥请求
	 */
	public void updateKeys() {
		System.out.println("expirationData1==" + System.currentTimeMillis());
		System.out.println("expirationData2==" + expirationTime);
		// Either condition triggers a fetch; a cache stamped with version 3 is fetched again once
		// SdkInfo reports 4, even if it has not expired.
		if (System.currentTimeMillis() > expirationTime || versionCode < SdkInfo.getVersionCode()) {
			LogSwitch.log("requestUpdateKeys");
			AppKeysRequest appKeysRequest = new AppKeysRequest();
			appKeysRequest.request(new Yodo1RequestListener() {

				@Override
				public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
					if (responseObject.isSuccess()) {
						LogSwitch.log("requestUpdateKeys success");
						parseKeys(responseObject.getResponse(), true);
						// java.util.Observable notifies observers only after setChanged, so this
						// call must come before notifyObservers.
						setChanged();
						notifyObservers();
					}
				}
			});
		}

	}

	private void parseKeys(JSONObject jsonObject, boolean updated) {
		keys = new ArrayList<AppKey>();
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.optJSONArray("keys");
			if (jsonArray != null) {
				int num = jsonArray.length();
				for (int i = 0; i < num; ++i) {
					JSONObject jo = jsonArray.optJSONObject(i);
					AppKey appKey = new AppKey();
					appKey.parse(jo);
					keys.add(appKey);
				}
			}
			if (!updated) {
				versionCode = jsonObject.optInt("versionCode");
				expirationTime = jsonObject.optLong("expirationData");
			} else {
				// saveKeys first writes versionCode and expirationData into this same object, so
				// the reads below pick up the fresh stamps rather than server values.
				saveKeys(jsonObject);
				versionCode = jsonObject.optInt("versionCode");
				expirationTime = jsonObject.optLong("expirationData");
			}
		}
	}

	private void loadCachedKeys() {
		String json = Prefs.getString(Yodo1SDK.getInstance().getContext(),
				"RMS_APPKEYS", "RMS_APPKEYS_JSON",
				null);
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.optJSONArray("keys");
				// A cache with an empty or missing key array is ignored, which leaves the gate
				// fields at zero.
				if (jsonArray != null && jsonArray.length() > 0) {
					parseKeys(jsonObject, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void saveKeys(JSONObject jsonObject) {
		try {
			int versionCode = SdkInfo.getVersionCode();
			jsonObject.put("versionCode", versionCode);
			// Two hours ahead: 2*60*60*1000 = 7,200,000 ms after now.
			long expirationDate = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
			jsonObject.put("expirationData", expirationDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Prefs.putString(Yodo1SDK.getInstance().getContext(),
				"RMS_APPKEYS", "RMS_APPKEYS_JSON",
				jsonObject.toString());
	}

	@Override
	public void destroy() {
		instance = null;
	}

}
