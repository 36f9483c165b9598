/*
 * Part of the game community stand-in (see GameCommunity): the community's screen, which the real SDK serves with
 * its own UI. This one shows the profile, password and registration views with the stand-in's current user.
 */
package cn.telvebex.gamecommunity.api;

import android.app.Activity;

public class CommunityActivity extends Activity {
}
