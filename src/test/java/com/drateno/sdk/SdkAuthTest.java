/*
 * Tests, under Robolectric, that the auth manager fetches an access token from the test server and
 * keeps it in private preferences without its plain text. The token is read back after a re-init
 * and fetched again only once its lifetime has run out. Third-party app keys are fetched once and
 * then cached, and the sync loader delivers a parsed response to a request's listener. Every
 * completed request appends to one shared list, so tests tell the answers apart by their running
 * count.
 */
package com.drateno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drateno.android.net.RequestInfo;
import com.drateno.android.net.SyncHttpLoader;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.auth.AuthManager;
import com.drateno.sdk.keys.AppKeysManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's own token and the third-party app keys, fetched from the stand-in server and kept. */
@RunWith(RobolectricTestRunner.class)
public class SdkAuthTest extends SdkTestBase {
	/**
	 * Holds answers in arrival order for the whole test, so the n-th request's answer sits at
	 * index n-1.
	 */
	private final List<Yodo1SDKResponse> responses = new ArrayList<Yodo1SDKResponse>();
	private final Yodo1RequestListener listener = new Yodo1RequestListener() {
		@Override
		public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
			responses.add(responseObject);
		}
	};

	/**
	 * answers is the running total, not a count for this call: the third call in a test passes 3,
	 * waits for three answers and checks responses.get(2).
	 */
	private void requestToken(int answers) throws Exception {
		AuthManager.getInstance().requestToken(listener);
		await(() -> responses.size() == answers);
		assertTrue(responses.get(answers - 1).isSuccess());
	}

	@Test
	public void tokenIsStoredEncryptedAndReusedUntilItExpires() throws Exception {
		server.setTokenLifetime(2000);
		requestToken(1);
		String token = AuthManager.getInstance().getAccessToken();
		assertNotNull(token);
		Map<String, ?> stored = activity.getSharedPreferences("yodo1auth", Context.MODE_PRIVATE).getAll();
		assertEquals(1, stored.size());
		// Exactly one entry is kept, and its text does not contain the token, so it is not stored
		// in plain form.
		assertFalse(stored.values().iterator().next().toString().contains(token));

		Yodo1SDK.init(activity, appKey, appSecret); // the app starts again: the stored token is read back
		assertEquals(token, AuthManager.getInstance().getAccessToken());
		requestToken(2);
		// The second request is served from the kept token, so the authorize endpoint is still hit
		// only once.
		assertEquals(1, server.hits("/oauth2/authorize.json"));

		Thread.sleep(2100); // the token's lifetime
		requestToken(3);
		// After the sleep, the third request goes back to the server and yields a different token.
		assertEquals(2, server.hits("/oauth2/authorize.json"));
		assertNotEquals(token, AuthManager.getInstance().getAccessToken());
	}

	@Test
	public void appKeysAreFetchedAndStored() throws Exception {
		AppKeysManager keys = AppKeysManager.getInstance();
		List<Object> updates = new ArrayList<Object>();
		// Each observer notification is recorded, and one notification marks the fetch as done.
		keys.addObserver((o, arg) -> updates.add(o));
		keys.updateKeys();
		await(() -> updates.size() == 1);
		String json = activity.getSharedPreferences("RMS_APPKEYS", Context.MODE_PRIVATE)
				.getString("RMS_APPKEYS_JSON", null);
		JSONObject sina = new JSONObject(json).getJSONArray("keys").getJSONObject(0);
		assertEquals("sina_weibo", sina.getString("type"));
		assertEquals("android", sina.getString("os"));
		assertFalse(sina.getString("app_key").isEmpty());

		// A second update right away is answered from the cache, so the endpoint's hit count stays
		// at 1.
		keys.updateKeys(); // kept for two hours
		assertEquals(1, server.hits("/app/thirdparty_appkeys.json"));
	}

	@Test
	public void theSyncLoaderHandsTheDownloadToTheRequestsListener() throws Exception {
		server.serve("/sync.json", "{\"ok\":1}".getBytes("utf-8"), "application/json");
		RequestInfo request = new RequestInfo(server.url() + "sync.json");
		request.setRequest(0, null, listener);
		// start returns only after the listener has run, so the response is read with no await.
		new SyncHttpLoader().start(request);
		assertEquals(1, responses.get(0).getResponse().getInt("ok"));
	}
}
