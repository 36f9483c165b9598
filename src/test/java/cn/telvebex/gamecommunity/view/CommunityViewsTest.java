package cn.telvebex.gamecommunity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import cn.telvebex.gamecommunity.api.CommunityActivity;
import cn.telvebex.gamecommunity.api.GameCommunity;
import cn.telvebex.gamecommunity.api.GameCommunityMain;
import cn.telvebex.gamecommunity.resource.CurrentUser;

import com.drateno.gunsandglory.AppStarter;
import com.drateno.gunsandglory.R;

/** The community's pages on the screen the community launcher shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CommunityViewsTest {

	/**
	 * The application whose shadows hold the SIM state, the started activities and the sent SMS
	 * the tests read.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private Activity screen;

	@Before
	public void signIn() {
		// The tests check these values on the screen: name Calamity, password secret1, level 3,
		// Deadwood, Dakota, and 40 of 100 experience.
		GameCommunityMain.getInstance().setCurrentUser(
				new CurrentUser("7", "Calamity", "secret1", "West", "3", "", "Deadwood", "Dakota", 40, 100));
		// Otherwise a toast left by an earlier test would be read as this test's result.
		ShadowToast.reset();
		// Registration needs a SIM, so every test starts with one; the timeout test takes it out
		// itself.
		setSim(TelephonyManager.SIM_STATE_READY);
	}

	private void setSim(int state) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
	}

	/** The community screen as launchGameCommunity starts it from the given activity. */
	private Activity launchFrom(Activity from) {
		GameCommunity.launchGameCommunity(from);
		// The launcher only asks for the activity, so the test builds it from the recorded intent,
		// after checking where it points.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommunityActivity.class.getName(), next.getComponent().getClassName());
		return screen = Robolectric.buildActivity(CommunityActivity.class, next).setup().get();
	}

	private Activity open() {
		// A bare host activity, for tests that don't need the game's menu.
		return launchFrom(Robolectric.buildActivity(Activity.class).setup().get());
	}

	private <T extends View> T view(int id) {
		return screen.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String toast() {
		String t = ShadowToast.getTextOfLatestToast();
		// Reset on every read, so each check sees only the toast from its own step, and null when
		// that step showed none.
		ShadowToast.reset();
		return t;
	}

	private void changeNick(String nick) {
		// Clicked once before the name is typed and once after, as the user edits and then sends
		// it.
		view(R.id.gcTvChangeNick).performClick();
		((TextView) view(R.id.gcEdtNickName)).setText(nick);
		view(R.id.gcTvChangeNick).performClick();
		// The result, shown as a toast and in the views, is posted to the main thread.
		idle();
	}

	private void changePassword(String old, String pwd, String affirm) {
		((TextView) view(R.id.gcEdtOld)).setText(old);
		((TextView) view(R.id.gcEdtNew)).setText(pwd);
		((TextView) view(R.id.gcEdtAffirm)).setText(affirm);
		view(R.id.gcBtnSavePwd).performClick();
		idle();
	}

	@Test
	public void bubbleButtonOpensCommunityWithProfile() throws Exception {
		// The real app start, so the community is reached from the menu entry as a player reaches
		// it.
		AppStarter app = new AppStarter().start();
		ArrayList<View> found = new ArrayList<View>();
		app.screen().getWindow().getDecorView().findViewsWithText(found, context.getString(R.string.menu_community),
				View.FIND_VIEWS_WITH_TEXT);
		// The first view carrying the menu's community text.
		found.get(0).performClick();
		launchFrom(app.screen());

		assertEquals("Calamity", text(R.id.gcTvUserName));
		assertEquals("Calamity", text(R.id.gcTvNickName));
		assertEquals("3", text(R.id.gcTvLevel));
		assertEquals("Deadwood", text(R.id.gcTvUserCity));
		assertEquals("Dakota", text(R.id.gcTvUserProvince));
		assertEquals(context.getString(R.string.gc_profile_no_title), text(R.id.gcTvUserMedal));
		CircularProgressBar ring = view(R.id.gcPbExperience);
		// 40 of a maximum of 100 gives the label "40%".
		assertEquals(40, ring.getProgress());
		assertEquals(100, ring.getMax());
		assertEquals("40%", text(R.id.gcTvExperience));
	}

	@Test
	public void validNicknameIsSentAndShown() {
		open();
		changeNick("Jane_Doe");
		assertEquals("Jane_Doe", text(R.id.gcTvNickName));
		assertEquals("Jane_Doe", text(R.id.gcTvUserName));
		assertEquals("Jane_Doe", GameCommunityMain.getInstance().getCurrentUser().getName());
		assertEquals(context.getString(R.string.gc_friend_nickname_modified_ok), toast());
	}

	@Test
	public void badNicknamesAreRefused() {
		open();
		// A space gets the special-character message; "Jan" (3 characters) and
		// "Calamity_Jane_1852" (18) get the length message, while "Jane_Doe" (8) passes.
		changeNick("Jane Doe");
		assertEquals(context.getString(R.string.gc_friend_nickname_have_special_char), toast());
		changeNick("Jan");
		assertEquals(context.getString(R.string.gc_friend_modify_nick_name_error), toast());
		changeNick("Calamity_Jane_1852");
		assertEquals(context.getString(R.string.gc_friend_modify_nick_name_error), toast());
		// A refused name leaves the stored user and the views unchanged.
		assertEquals("Calamity", GameCommunityMain.getInstance().getCurrentUser().getName());
		assertEquals("Calamity", text(R.id.gcTvUserName));
	}

	@Test
	public void validPasswordChangeIsSent() {
		open();
		changePassword("secret1", "newpass", "newpass");
		assertEquals(context.getString(R.string.gc_profile_update_pwd_ok), toast());
		assertEquals("newpass", GameCommunityMain.getInstance().getCurrentUser().getPassword());
	}

	@Test
	public void passwordChecksRefuseTheirCases() {
		open();
		// Each case trips one check, in this order: empty, same as the old, a space, length, then
		// a mismatched confirmation.
		changePassword("secret1", "", "");
		assertEquals(context.getString(R.string.gc_profile_password_null), toast());
		changePassword("secret1", "secret1", "secret1");
		assertEquals(context.getString(R.string.gc_profile_new_password_error), toast());
		changePassword("secret1", "new pas", "new pas");
		assertEquals(context.getString(R.string.gc_login_need_avail_password), toast());
		// "short" (5 characters) and "muchlonger" (10) are refused, while "newpass" (7) passes.
		changePassword("secret1", "short", "short");
		assertEquals(context.getString(R.string.gc_profile_new_password_length), toast());
		changePassword("secret1", "muchlonger", "muchlonger");
		assertEquals(context.getString(R.string.gc_profile_new_password_length), toast());
		// Valid length and characters, so only the differing confirmation is refused.
		changePassword("secret1", "newpass", "newpasx");
		assertEquals(context.getString(R.string.gc_profile_different_password), toast());
		assertEquals("secret1", GameCommunityMain.getInstance().getCurrentUser().getPassword());
	}

	private ShadowSmsManager.TextSmsParams register() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Cleared first, so a null result means this click sent no SMS.
		sms.clearLastSentTextMessageParams();
		view(R.id.gcBtnOK).performClick();
		return sms.getLastSentTextMessageParams();
	}

	@Test
	public void registrationSmsGoesOutAndSuccessFinishes() throws Exception {
		open();
		ShadowSmsManager.TextSmsParams sent = register();
		assertEquals("1069000000", sent.getDestinationAddress());
		// The message is the package name followed by "|smsAutoLogin".
		assertEquals(context.getPackageName() + "|smsAutoLogin", sent.getText());
		// The button stays disabled while the SMS result is awaited.
		assertFalse(view(R.id.gcBtnOK).isEnabled());

		// Fires the SMS's sent intent with the result the radio would report.
		sent.getSentIntent().send(context, Activity.RESULT_OK, null);
		idle();
		assertEquals(context.getString(R.string.gc_register_user_ok), toast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void registrationNeedsSimAndReportsFailureAndTimeout() throws Exception {
		open();
		setSim(TelephonyManager.SIM_STATE_ABSENT);
		// Without a SIM nothing is sent, and a toast says why.
		assertNull(register());
		assertEquals(context.getString(R.string.gc_error_no_sim_card), toast());

		setSim(TelephonyManager.SIM_STATE_READY);
		register().getSentIntent().send(context, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		idle();
		assertEquals(context.getString(R.string.gc_register_user_failure), toast());
		// A failed send enables the button again, so the user can retry.
		assertTrue(view(R.id.gcBtnOK).isEnabled());

		register();
		// The timeout is 15 seconds: nothing after 14, the message at 15.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertNull(toast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(context.getString(R.string.gc_register_user_time_out), toast());
		assertTrue(view(R.id.gcBtnOK).isEnabled());
		assertFalse(screen.isFinishing());
	}
}
