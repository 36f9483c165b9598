package com.alvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import com.alvelin.adapters.FractalAdapter;
import com.drateno.stub.SnsStubServer;

/** The full-screen image ad, its image served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ShowFullDialogTest {

	private ShowFullDialog ad;
	private final FractalAdapter adapter = new FractalAdapter();
	private String url;

	@Before
	public void serveImage() throws Exception {
		// One stub server for all tests; the image is a file from the test resources.
		SnsStubServer server = SnsStubServer.shared();
		try (InputStream png = getClass().getResourceAsStream("/com/alvelin/assets/adsmogo_ad_close_h.png")) {
			server.serve("/ad.png", png.readAllBytes(), "image/png");
		}
		url = server.url() + "ad.png";
		ad = new ShowFullDialog(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Runs the main thread until the condition holds (the image comes over the network, the countdown in real time). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// The image is loaded off the main thread in real time, so the loop waits on the clock, at
		// most 10 seconds; the final assert fails if the condition never held.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static ViewGroup content(Dialog d) {
		// The dialog's own layout is the first child of the content frame.
		return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void fullAdShowsImageCountsDownAndReportsImpressionAndClick() throws Exception {
		ad.showFullAdDialog(url, "2", adapter);
		await(() -> ad.getDialogIsOpened());
		ViewGroup fl = content(ShadowDialog.getLatestDialog());
		ImageView image = (ImageView) fl.getChildAt(0);
		assertNotNull(image.getDrawable());
		// An impression is counted once, when the ad is shown.
		assertEquals(1, adapter.getImpressions());
		// The countdown text carries the seconds passed to showFullAdDialog.
		await(() -> ((TextView) fl.getChildAt(1)).getText().toString().equals("广告剩余2秒"));

		image.performClick();
		assertEquals(1, adapter.getClicks());
		await(() -> !ad.getDialogIsOpened());
		// The click is counted and closes the dialog, with no second impression.
		assertEquals(1, adapter.getImpressions());
	}

	@Test
	public void clickDialogShowsSpinnerUntilImageLoads() throws Exception {
		ad.showClickDialog(url);
		ViewGroup fl = content(ShadowDialog.getLatestDialog());
		View spinner = fl.getChildAt(0);
		ImageView image = (ImageView) fl.getChildAt(1);
		assertTrue(ad.getDialogIsOpened());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.GONE, image.getVisibility());

		await(() -> image.getVisibility() == View.VISIBLE);
		assertNotNull(image.getDrawable());
		assertEquals(View.GONE, spinner.getVisibility());
	}

	@Test
	public void imageThatCannotLoadShowsNoAdAndClosesTheClickDialog() throws Exception {
		int closed;
		// Binding and then closing gives a local port nothing listens on, so the load fails at
		// once.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = socket.getLocalPort();
		}
		String missing = "http://127.0.0.1:" + closed + "/ad.png"; // the ad server is down
		ad.showFullAdDialog(missing, "1", adapter);
		ShowFullDialog click = new ShowFullDialog(Robolectric.buildActivity(Activity.class).setup().get());
		click.showClickDialog(missing);
		await(() -> !click.getDialogIsOpened());
		assertEquals("加载失败请稍后再试！", ShadowToast.getTextOfLatestToast());
		// The full ad never opens and counts no impression; the click dialog closes with the
		// failure toast.
		assertFalse(ad.getDialogIsOpened());
		assertEquals(0, adapter.getImpressions());
	}
}
