package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drateno.gunsandglory.util.NSDictionary;

@RunWith(RobolectricTestRunner.class)
public class GunsAndGloryAppTest {

	@Test
	public void readsTheConfigurationAtStart() {
		// The runner creates the app from the manifest, so its start-up has read the configuration
		// before the test runs.
		GunsAndGloryApp app = (GunsAndGloryApp) RuntimeEnvironment.getApplication();
		assertEquals(app, GunsAndGloryApp.getApplication());

		assertEquals("http://localhost/gunsandglory", app.getBuyConfig());
		assertNotNull(app.getFeature(GunsAndGloryApp.FEATURE_TWITTER));
		// A feature missing from the configuration gives null.
		assertNull(app.getFeature(GunsAndGloryApp.FEATURE_FACEBOOK));

		ArrayList<NSDictionary> moreGames = app.getMoreGamesEntries();
		assertEquals(1, moreGames.size());
		assertEquals("banner.png", moreGames.get(0).getStringValue(GunsAndGloryApp.MOREGAMES_KEY_IMAGE));
	}
}
