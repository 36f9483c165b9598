/*
 * Stand-in for the game community SDK's session (cn.telvebex.gamecommunity.api.GameCommunityMain): sign-in and the
 * community server can't be had, so the session holds a local guest user, and the app key is the app's package name
 * (set when the community is launched).
 */
package cn.telvebex.gamecommunity.api;

import cn.telvebex.gamecommunity.resource.CurrentUser;

public class GameCommunityMain {

	private static GameCommunityMain instance;

	private CurrentUser currentUser = new CurrentUser("guest", "Guest", "", "", "1", "", "", "", 0, 100);
	private String appKey = "";

	public static synchronized GameCommunityMain getInstance() {
		if (instance == null) {
			instance = new GameCommunityMain();
		}
		return instance;
	}

	public CurrentUser getCurrentUser() {
		return currentUser;
	}

	/** The signed-in user; nothing in the app signs in, so only tests call it. */
	public void setCurrentUser(CurrentUser user) {
		currentUser = user;
	}

	public String getAppKey() {
		return appKey;
	}

	void setAppKey(String key) {
		appKey = key;
	}
}
