/*
 * Drives the share flow end to end under Robolectric. shareText opens a pop-up list of networks,
 * and picking one starts the login activity or, once signed in, the share editor. Tests build each
 * activity from the intent the shadow application recorded. Login is played by fetching the page's
 * redirect without following it and handing its Location to the WebView's client. Outcomes are
 * read from three places: result codes collected by the listener, statuses and endpoint hits on
 * the server, and the latest toast. A sign-in lasts for the rest of the test, so later shares skip
 * the login page.
 */
package com.drateno.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateno.gunsandglory.R;
import com.drateno.sdk.SdkTestBase;
import com.drateno.sdk.Yodo1SDK;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main menu's share: Yodo1SnsUI.shareText as MainMenuScreenActivity calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SdkTestBase {
	/**
	 * Result codes in arrival order: tests expect 0 after a post, 1 after a cancel, and 2 then 3
	 * for no network and a refused secret.
	 */
	private final List<Integer> results = new ArrayList<Integer>();
	private final Yodo1ShareListener listener = new Yodo1ShareListener() {
		@Override
		public void onYodo1ShareResult(int result) {
			results.add(result);
		}
	};

	/** Starts a share and picks the network at position pick of the pop-up list. */
	private void shareAndPick(String text, int pick) throws Exception {
		// The previous pop-up is remembered because, on a second share, the latest pop-up is still
		// the old one until the new one opens.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Yodo1SnsUI.getInstance().shareText(activity, text, 0, 0, listener);
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.drateno_sns_select_list);
		// Exactly two networks are listed, so pick must be 0 or 1.
		assertEquals(2, list.getAdapter().getCount());
		TextView name = list.getAdapter().getView(pick, null, list).findViewById(R.id.drateno_sns_item_name);
		// The row's name view is passed as the clicked view, with pick as both position and id.
		list.performItemClick(name, pick, pick);
	}

	private Intent nextStarted() throws Exception {
		// A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
		// removes the intent it returns, so each started activity can be taken only once.
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The login page's redirect to drateno://, which the WebView would follow, played through the activity's client. */
	private Yodo1AuthActivity login() throws Exception {
		Yodo1AuthActivity auth = Robolectric.buildActivity(Yodo1AuthActivity.class, nextStarted()).setup().get();
		WebView web = auth.findViewById(R.id.drateno_webview);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// With redirects off, the login response's Location header stays readable instead of being
		// followed.
		page.setInstanceFollowRedirects(false);
		// True means the client handled the redirect itself. The caller then expects the login
		// activity to be finishing.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
		return auth;
	}

	private Yodo1ShareActivity editor() throws Exception {
		Intent intent = nextStarted();
		// Checks that the next start is the editor and not another login page.
		assertEquals(Yodo1ShareActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Yodo1ShareActivity.class, intent).setup().get();
	}

	private static void pressBack(android.app.Activity activity) {
		// Both down and up are dispatched, as a real key press sends them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void sharesATextAndRefusesAnEmptyOne() throws Exception {
		String text = activity.getString(R.string.share_text2);
		shareAndPick(text, 0);
		assertTrue(login().isFinishing());
		Yodo1ShareActivity editor = editor();
		assertEquals(text, ((EditText) editor.findViewById(R.id.drateno_share_status)).getText().toString());
		// Worked example: a 9-character ASCII text counts (9+1)/2 = 5 words, so the counter shows
		// 135. An odd length rounds up.
		int words = (text.length() + 1) / 2; // ASCII counts half a word
		assertEquals(String.valueOf(140 - words),
				((TextView) editor.findViewById(R.id.drateno_share_wordslimit)).getText().toString());
		editor.findViewById(R.id.drateno_title_rightbutton).performClick();
		await(() -> !results.isEmpty());
		assertEquals(Collections.singletonList(text), server.statuses());
		assertEquals(Collections.singletonList(0), results);
		assertTrue(editor.isFinishing());

		shareAndPick("", 0); // signed in already: straight to the editor
		editor = editor();
		editor.findViewById(R.id.drateno_title_rightbutton).performClick();
		// An empty text is refused before posting: a toast is shown, the server gets no new status
		// and the listener gets no result.
		assertEquals(activity.getString(R.string.drateno_share_content_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.statuses().size());
		assertEquals(1, results.size());
	}

	@Test
	public void backInTheLoginPageOrTheEditorCancels() throws Exception {
		// Pick 1 is the second network. Back on its login page cancels with result 1 and finishes
		// the page.
		shareAndPick("Yeehaw!", 1);
		Yodo1AuthActivity auth = Robolectric.buildActivity(Yodo1AuthActivity.class, nextStarted()).setup().get();
		pressBack(auth);
		assertEquals(Collections.singletonList(1), results);
		assertTrue(auth.isFinishing());

		shareAndPick("Yeehaw!", 1);
		// This time sign-in completes first, so the cancel comes from the editor. It still reports
		// 1, and nothing reaches the server.
		login();
		Yodo1ShareActivity editor = editor();
		pressBack(editor);
		assertEquals(Arrays.asList(1, 1), results);
		assertTrue(server.statuses().isEmpty());
	}

	@Test
	public void atPickerListsMutualFriendsBySpellingAndInsertsTheChosenOne() throws Exception {
		// The last argument marks a mutual friend. Only mutual friends are expected in the picker
		// below.
		server.addFriend("301", "Zorro", "zorro", true);
		server.addFriend("302", "Billy", "billy", true);
		server.addFriend("303", "Bella", "bella", true);
		server.addFriend("304", "Jesse", "jesse", false); // follows no one back
		// External storage is mounted so the checks below show the friend cache still goes to the
		// app's internal files directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shareAndPick("Howdy", 0);
		login();
		Yodo1ShareActivity editor = editor();
		editor.findViewById(R.id.drateno_share_at).performClick();
		ListView list = editor.findViewById(R.id.drateno_atuser_list);
		await(() -> list.getAdapter() != null);
		// Names are sorted by spelling, and a header row with the first letter precedes each
		// group. Jesse is absent because he is not mutual.
		assertEquals(Arrays.asList("B", "Bella", "Billy", "Z", "Zorro"), rows(list));
		await(() -> new File(editor.getFilesDir(), "drateno/db/fs.db").exists()); // the cache, keyed by the token
		assertFalse(new File(Environment.getExternalStorageDirectory(), "drateno/db/fs.db").exists());

		((EditText) editor.findViewById(R.id.drateno_atuser_input)).setText("bi");
		// Typing "bi" keeps only spellings that match, together with their group header.
		assertEquals(Arrays.asList("B", "Billy"), rows(list));
		// Position 1 is Billy, just below header B. The chosen name is appended to the text as
		// "@Billy " with spaces around it.
		list.performItemClick(null, 1, 1);
		await(() -> editor.findViewById(R.id.drateno_share_status).isShown());
		assertEquals("Howdy @Billy ",
				((EditText) editor.findViewById(R.id.drateno_share_status)).getText().toString());
	}

	@Test
	public void noNetworkOrARefusedAppSecretIsReportedToTheGame() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, shareText fails before any pop-up opens, reporting a result and
		// a toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		Yodo1SnsUI.getInstance().shareText(activity, "Yeehaw!", 0, 0, listener);
		await(() -> results.size() == 1);
		assertEquals(activity.getString(R.string.drateno_network_unavailable), ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(network);
		// The network is restored, then a re-init with a wrong secret makes the next share fail
		// with result 3.
		Yodo1SDK.init(activity, appKey, "not the secret");
		Yodo1SnsUI.getInstance().shareText(activity, "Yeehaw!", 0, 0, listener);
		await(() -> results.size() == 2);
		assertEquals(Arrays.asList(2, 3), results);
		// Neither failed share reached the network-list endpoint.
		assertEquals(0, server.hits("/sns/list.json"));
	}

	@Test
	public void aPostTheServerRefusesKeepsTheEditorOpen() throws Exception {
		shareAndPick("Yeehaw!", 0);
		login();
		// The first post succeeds, reporting 0.
		editor().findViewById(R.id.drateno_share_post).performClick(); // the send icon posts as the title's button does
		await(() -> !results.isEmpty());

		shareAndPick("Yeehaw!", 0); // the same text again
		Yodo1ShareActivity editor = editor();
		editor.findViewById(R.id.drateno_title_rightbutton).performClick();
		await(() -> activity.getString(R.string.drateno_already_post).equals(ShadowToast.getTextOfLatestToast()));
		// The server refuses the repeated text: a toast is shown, the editor stays open, no result
		// is reported and only one status is kept.
		assertFalse(editor.isFinishing());
		assertEquals(Collections.singletonList(0), results);
		assertEquals(1, server.statuses().size());
	}

	private static List<String> rows(ListView list) {
		// Reads every row's text through the adapter, header rows included, in list order.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}
}
