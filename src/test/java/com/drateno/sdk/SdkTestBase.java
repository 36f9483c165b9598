package com.drateno.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateno.stub.SnsStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		server = SnsStubServer.shared();
		server.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		appKey = string("drateno_app_key");
		appSecret = string("drateno_app_secret");
		server.addApp(appKey, appSecret);
		server.addNetwork("sina_weibo", "Sina Weibo", 140);
		server.addNetwork("tencent_weibo", "Tencent Weibo", 140);
		Yodo1SDK.init(activity, appKey, appSecret);
	}

	/** The app's resources by name, as the SDK finds them (R stays out of the build until the game compiles). */
	protected static int id(String name) {
		return UIUtils.getResId(RuntimeEnvironment.getApplication(), name);
	}

	protected static String string(String name) {
		return UIUtils.getResString(RuntimeEnvironment.getApplication(), name);
	}

	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
