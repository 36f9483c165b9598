package com.hg.android.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.MainMenuScreenActivity;
import com.drateno.gunsandglory.SplashScreenActivity;
import com.drateno.gunsandglory.util.NSDictionary;
import com.drateno.stub.SnsStubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesIntroTest {

	@Rule
	public TestName test = new TestName();

	private SnsStubServer server;
	private String pages;
	private Application app;
	private File cache;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The directory the fetched pages are unpacked into.
		cache = new File(app.getCacheDir(), MoreGamesWebActivity.CACHE_SUBDIR);
		server = SnsStubServer.shared();
		// Each test gets its own directory on the shared server, so one test's files never answer
		// another's.
		String dir = "moregames/" + test.getMethodName().toLowerCase() + "/";
		pages = "/" + dir + app.getPackageName();
		// The %s in the URL pattern must become the package name for the zip served at pages +
		// ".zip" to be found.
		GunsAndGloryApp.getApplication().getFeature(MoreGames.FEATURE_MOREGAMES_INTRO).setObject("url", server.url() + dir + "%s.zip");
	}

	/** Puts the pages, zipped, on the stand-in server. */
	private void servePages() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("index.html"));
		zip.write("<html>new games</html>".getBytes("UTF-8"));
		// Closing writes the zip's directory; the bytes are incomplete before that.
		zip.close();
		server.serve(pages + ".zip", bytes.toByteArray(), "application/zip");
	}

	/** Starts the app (a new process: the launcher's first start) and the intro it goes through; returns the intro. */
	private MoreGamesWebActivity startIntro() throws Exception {
		// The static flag outlives any one activity; clearing it makes the next start behave like
		// the first start of a new process.
		Field launched = GameActivity.class.getDeclaredField("launched");
		launched.setAccessible(true);
		launched.set(null, false);
		Robolectric.buildActivity(GameActivity.class).setup();
		Intent intro = shadowOf(app).getNextStartedActivity();
		assertEquals(MoreGamesWebActivity.class.getName(), intro.getComponent().getClassName());
		return Robolectric.buildActivity(MoreGamesWebActivity.class, intro).setup().get();
	}

	private void assertWentOnToTheSplash(MoreGamesWebActivity intro) {
		assertTrue(intro.isFinishing());
		assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private static void waitForCacheUpdate() throws InterruptedException {
		// Waits up to 10 s for each updater thread that is still alive; a thread that has already
		// ended is not listed.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().endsWith("MoreGamesCacheUpdater"))
				t.join(10000);
	}

	@Test
	public void introFetchesThePagesShowsThemAndGoesOnToTheGame() throws Exception {
		servePages();

		// nothing cached yet: straight on to the game, while the pages are fetched
		assertWentOnToTheSplash(startIntro());
		waitForCacheUpdate();
		assertEquals("<html>new games</html>", new String(Files.readAllBytes(new File(cache, "index.html").toPath()), "UTF-8"));

		// the next start shows them; the button goes on to the splash and the main menu
		MoreGamesWebActivity intro = startIntro();
		assertFalse(intro.isFinishing());
		ViewGroup contents = (ViewGroup) intro.findViewById(android.R.id.content);
		// Child 0 is the intro button and child 1 is the page.
		ViewGroup layout = (ViewGroup) contents.getChildAt(0);
		WebView page = (WebView) layout.getChildAt(1);
		assertTrue("the intro button leaves room for the page",
				layout.getChildAt(0).getLayoutParams().height < intro.getResources().getDisplayMetrics().heightPixels);
		// The base URL is the cache directory, so index.html resolves to the unpacked file.
		assertEquals("file://" + cache + "/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("URL=index.html?source=" + app.getPackageName()));

		layout.getChildAt(0).performClick();
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
		Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
		// Up to 100 rounds of 50 ms, about 5 s in all.
		for (int i = 0; i < 100 && !(GameActivity.getInstance().getCurrentActivity() instanceof MainMenuScreenActivity); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(GameActivity.getInstance().getCurrentActivity() instanceof MainMenuScreenActivity);
	}

	@Test
	public void pagesWithAWrongHashAreNotCached() throws Exception {
		servePages();
		// A hash that does not match the served zip, so the download is thrown away.
		server.serve(pages + ".md5", "0123456789abcdef0123456789abcdef".getBytes(), "text/plain");

		assertWentOnToTheSplash(startIntro());
		waitForCacheUpdate();
		assertFalse(cache.exists());
	}

	@Test
	public void withoutTheIntroFeatureItGoesStraightOn() throws Exception {
		servePages();
		// Removes the intro feature from the game config through reflection, as if it had never
		// been configured.
		Field config = GunsAndGloryApp.class.getDeclaredField("mGameConfig");
		config.setAccessible(true);
		((NSDictionary) config.get(GunsAndGloryApp.getApplication())).getKeys().remove(MoreGames.FEATURE_MOREGAMES_INTRO);

		assertWentOnToTheSplash(startIntro());
		waitForCacheUpdate();
		assertFalse(cache.exists());
	}
}
