/*
 * Stand-in for the game community SDK's signed-in user (cn.telvebex.gamecommunity.resource.CurrentUser): sign-in and
 * the community server can't be had. modifyName and modifyPwd change the local user that GameCommunityMain holds
 * and answer on the main thread, as the server's reply would come; a wrong old password is refused.
 */
package cn.telvebex.gamecommunity.resource;

import android.os.Handler;
import android.os.Looper;

import cn.telvebex.gamecommunity.api.GameCommunityMain;

public class CurrentUser extends User {

	public interface UpdateInfoCallback {
		void onSuccess(String message);

		void onFailure(String exceptionMessage);
	}

	private final String region;
	private final String level;
	private final String userTitle;
	private final String city;
	private final String province;
	private final int currentExp;
	private final int levelExp;

	public CurrentUser(String userId, String name, String password, String region, String level, String userTitle,
			String city, String province, int currentExp, int levelExp) {
		super(userId, name, password);
		this.region = region;
		this.level = level;
		this.userTitle = userTitle;
		this.city = city;
		this.province = province;
		this.currentExp = currentExp;
		this.levelExp = levelExp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegion() {
		return region;
	}

	public String getLevel() {
		return level;
	}

	public String getUserTitle() {
		return userTitle;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public int getCurrentExp() {
		return currentExp;
	}

	public int getLevelExp() {
		return levelExp;
	}

	public static void modifyName(final String name, final UpdateInfoCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				GameCommunityMain.getInstance().getCurrentUser().name = name;
				callback.onSuccess(name);
			}
		});
	}

	public static void modifyPwd(final String oldPwd, final String newPwd, final UpdateInfoCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				CurrentUser user = GameCommunityMain.getInstance().getCurrentUser();
				if (!oldPwd.equals(user.password)) {
					callback.onFailure("wrong password");
					return;
				}
				user.password = newPwd;
				callback.onSuccess(newPwd);
			}
		});
	}
}
