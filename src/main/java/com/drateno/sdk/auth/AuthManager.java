/*
 * Holds the SDK's own access token in a lazily built singleton: the constructor restores an
 * encrypted copy from preferences, getAccessToken drops the token once its expiration time has
 * passed, and requestToken fetches a new one through AuthRequest when none is held. A successful
 * fetch is parsed into the in-memory fields and then written back encrypted, so the next instance
 * can find it. The stored entry lives in the "yodo1auth" preferences under a key derived from the
 * app key, and clearing removes both the entry and the fields.
 */
package com.drateno.sdk.auth;

import android.content.Context;
import android.util.Log;

import com.drateno.util.Crypto;
import com.drateno.util.Codec;
import com.drateno.imageloader.LogSwitch;
import com.drateno.imageloader.Prefs;
import com.drateno.util.SdkInfo;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Build;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.request.AuthRequest;

import org.json.JSONObject;

/**
 * 授权控制器
 */
public class AuthManager implements Manageable {

	private static AuthManager instance;

	private String accessToken; // Drateno access token
	/**
	 * Compared directly against System.currentTimeMillis, so it is read as epoch milliseconds;
	 * zero means no token is held.
	 */
	private long expiration; // token过期时间
	private Context context;

	private static final String[] authScopes = new String[] { "api.auth" };

	/**
	 * Yodo1SDK must already hold a context and an app key, since both are read here before the
	 * saved token is loaded.
	 */
	private AuthManager() {
		context = Yodo1SDK.getInstance().getContext();
		Yodo1SDK yodo1sdk = Yodo1SDK.getInstance();
		yodo1sdk.addManage(this);
		loadSavedToken();
	}

	public static AuthManager getInstance() {
		if (instance == null) {
			instance = new AuthManager();
		}
		return instance;
	}

	/**
	 * If either field is missing or the text is not JSON, the exception is only logged and the
	 * fields keep whatever values they held before.
	 */
	private void parseToken(String responseStr) {
		try {
			JSONObject json = new JSONObject(responseStr);
			accessToken = json.getString("access_token");
			expiration = json.getLong("expiration");
		} catch (Exception e) {
			if (Build.isLogEnabled()) {
				Log.e("AuthManager", "", e);
			}
		}
	}

	private static String deviceId;
	/**
	 * Built once and cached in a static field; the result is always 15 characters, "35" followed
	 * by one digit for each of the 13 build fields, so a 12-character BOARD contributes 2.
	 */
	public static final String getDeviceId() {
		if (deviceId == null) {
			StringBuilder sb = new StringBuilder();

			/*
			 * only the last digit of each field's length is used
			 */
			sb.append("35");
			sb.append(android.os.Build.BOARD.length() % 10);
			sb.append(android.os.Build.BRAND.length() % 10);
			sb.append(android.os.Build.CPU_ABI.length() % 10);
			sb.append(android.os.Build.DEVICE.length() % 10);
			sb.append(android.os.Build.DISPLAY.length() % 10);
			sb.append(android.os.Build.HOST.length() % 10);
			sb.append(android.os.Build.ID.length() % 10);
			sb.append(android.os.Build.MANUFACTURER.length() % 10);
			sb.append(android.os.Build.MODEL.length() % 10);
			sb.append(android.os.Build.PRODUCT.length() % 10);
			sb.append(android.os.Build.TAGS.length() % 10);
			sb.append(android.os.Build.TYPE.length() % 10);
			sb.append(android.os.Build.USER.length() % 10);
			deviceId = sb.toString();
		}

		return deviceId;
	}

	public String getAccessToken() {
		clearIfExpired();
		return accessToken;
	}

	public void requestToken(final Yodo1RequestListener l) {
		// getAccessToken clears an expired token first, so null here covers both a token never
		// fetched and one that has expired.
		boolean isExpired = getAccessToken() == null;
		if (isExpired) {
			AuthRequest authRequest = new AuthRequest();
			authRequest.request(new Yodo1RequestListener() {

				@Override
				public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
					if (responseObject.isSuccess()) {
						saveToken(responseObject.getResponse());
					}
					if (l != null) {
						l.onYodo1RequestComplete(responseObject);
					}
				}
			});
		} else {
			if (l != null) {
				// A token that is still valid skips the network and reports success with request
				// type 0.
				Yodo1SDKResponse responseObject = new Yodo1SDKResponse(0, true);
				l.onYodo1RequestComplete(responseObject);
			}
		}
	}

	@Override
	public void destroy() {
		// Only drops the singleton reference; the next getInstance call builds a new manager that
		// reloads the stored token.
		instance = null;
	}

	private void saveToken(JSONObject json) {
		String tokenData = json.toString();
		parseToken(tokenData);

		// Writes to preferences only when a token is held after parsing.
		if (accessToken != null) {
			saveEncrypted(tokenData);
		}
	}

	private void saveEncrypted(String content) {
		String rmsKey = Codec.encode(Yodo1SDK.getInstance().getAppKey().getBytes());
		try {
			String encryptionData = Crypto.encrypt(SdkInfo.getCryptKey(), content);
			if (Build.isLogEnabled()) {
				Log.v("AuthManager", "encryptedData = " + encryptionData);
			}
			Prefs.putString(context, "yodo1auth", rmsKey, encryptionData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadSavedToken() {
		String rmsKey = Codec.encode(Yodo1SDK.getInstance().getAppKey().getBytes());
		String encryptedData = Prefs.getString(context, "yodo1auth", rmsKey, null);
		if (encryptedData != null) {
			try {
				String tokenData = Crypto.decrypt(SdkInfo.getCryptKey(), encryptedData);
				if (Build.isLogEnabled()) {
					Log.v("AuthManager", "saved token loaded");
				}
				parseToken(tokenData);
				// A restored token that is already past its expiration is removed from preferences
				// at once instead of waiting for the next getAccessToken call.
				if (System.currentTimeMillis() > expiration - 0L) {
					if (Build.isLogEnabled()) {
						Log.v("AuthManager", "clear token");
					}

					clearIfExpired();
				}
			} catch (Exception e) {
				if (Build.isLogEnabled()) {
					Log.e("AuthManager", "", e);
				}
			}
		}
	}

	private void clearIfExpired() {
		if (accessToken != null && System.currentTimeMillis() > expiration - 0L) {
			clearToken();
		}
	}

	private void clearToken() {
		String rmsKey = Codec.encode(Yodo1SDK.getInstance().getAppKey().getBytes());

		Prefs.remove(context, "yodo1auth", rmsKey);
		LogSwitch.log("Clear xpiration yodo1AccessToken");
		accessToken = null;
		expiration = 0;
	}
}
