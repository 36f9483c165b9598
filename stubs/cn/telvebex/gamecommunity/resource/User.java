/*
 * Stand-in for the game community SDK's user (cn.telvebex.gamecommunity.resource.User): accounts live on the
 * community server, which can't be had; this one holds a local user. There are no avatars to download, so
 * getUserIcon shows the app's own icon.
 */
package cn.telvebex.gamecommunity.resource;

import android.content.Context;
import android.widget.ImageView;

public class User {

	protected String userId;
	protected String name;
	protected String password;

	public User(String userId, String name, String password) {
		this.userId = userId;
		this.name = name;
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public static void getUserIcon(Context context, User user, ImageView view) {
		view.setImageResource(context.getApplicationInfo().icon);
	}
}
