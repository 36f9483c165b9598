/*
 * Part of the game community stand-in (see GameCommunity): the community's screen, which the real SDK serves with
 * its own UI. This one (layout gc_community) holds the profile, password and registration pages and shows them with
 * the stand-in's current user.
 */
package cn.telvebex.gamecommunity.api;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.utility.ResourcesUtil;
import cn.telvebex.gamecommunity.view.BaseView;

public class CommunityActivity extends BaseActivity {

	private ViewGroup pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourcesUtil.init(this);
		setContentView(ResourcesUtil.getLayout("gc_community"));
		pages = (ViewGroup) findViewById(ResourcesUtil.getId("gcPages"));
		for (int i = 0; i < pages.getChildCount(); i++) {
			((BaseView) pages.getChildAt(i)).create(this, getIntent());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (int i = 0; i < pages.getChildCount(); i++) {
			((BaseView) pages.getChildAt(i)).refresh();
		}
	}
}
