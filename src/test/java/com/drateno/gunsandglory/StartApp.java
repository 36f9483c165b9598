package com.drateno.gunsandglory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the app in Robolectric, lets the splash finish,
 * prints the screen it reaches and writes a screenshot of it (-Dscreenshot=path, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppStarter app = new AppStarter().start();
		View root = app.game.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; with the mdpi qualifier above one dp is
		// one pixel, so the window is drawn at its 800 by 480 dp size.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File(System.getProperty("screenshot", "target/start-screen.png")).getAbsoluteFile();
		// Creates the default target directory on a clean checkout; a failure here only surfaces
		// when FileOutputStream throws.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen reached: " + app.screen().getClass().getSimpleName());
		System.out.println("Screenshot: " + file);
	}
}
