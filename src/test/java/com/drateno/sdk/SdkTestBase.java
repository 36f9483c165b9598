package com.drateno.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateno.gunsandglory.R;
import com.drateno.stub.SnsStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * What the SDK's tests share: the stand-in server with the app and two networks, the SDK initialised with the app's
 * settings as the game's start does, and a wait that lets the main looper and the loaders' threads run.
 */
public abstract class SdkTestBase {
	protected SnsStubServer server;
	protected Activity activity;
	protected String appKey;
	protected String appSecret;

	@Before
	public void setUpSdk() throws Exception {
		// A single server is shared by all tests; it is reset before each one, because the tests
		// assert exact hit counts.
		server = SnsStubServer.shared();
		server.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		appKey = activity.getString(R.string.drateno_app_key);
		appSecret = activity.getString(R.string.drateno_app_secret);
		// Registers the app's own key and secret; ShareTest passes a different secret to get a
		// refusal.
		server.addApp(appKey, appSecret);
		// Both networks have a 140 limit; ShareTest checks the editor's remaining count against
		// it.
		server.addNetwork("sina_weibo", "Sina Weibo", 140);
		server.addNetwork("tencent_weibo", "Tencent Weibo", 140);
		Yodo1SDK.init(activity, appKey, appSecret);
	}

	/**
	 * At most 500 rounds. Each advances the looper clock by 100 ms and sleeps 10 ms of real time,
	 * which comes to 50 s of looper time and about 5 s of real time before it fails.
	 */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return;
			}
			// The real sleep gives the loaders' background threads time to run.
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
