/*
 * Shows the rating prompt as a full activity, using the same layout as the dialog in
 * RateMeNotification. Each button applies its choice to every registered RateMeNotification and
 * then finishes the activity. The choice is saved through writeConfig, so later notification
 * requests see it.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;

import java.util.List;

public class RateMeActivity extends Activity 
{
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);

		setContentView(R.layout.dlg_rateme);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
	}

	public void onClickRateNow(final View v)
	{
		try
		{
			final NSDictionary feature = Configuration.getFeature("rateme");

			// Returning here skips finish(), so without a rateme feature the activity stays open.
			if (feature == null)
			{
				return;
			}

			Uri url = null;

			if (feature.hasKey("url"))
			{
				url = Uri.parse(feature.getStringValue("url"));
			}

			// Falls back to the store page for this app's package name.
			if (url == null)
			{
				final ApplicationInfo ainfo = getApplicationInfo();

				url = Uri.parse("market://details?id=" + ainfo.packageName);
			}
			startActivity(new Intent(Intent.ACTION_VIEW, url));

			Log.i("HG.MoreGames", "open rate-url: " + url);

			List<RateMeNotification> notifications = MoreGames.Notifications.getNotifications(RateMeNotification.class);

			// Reached only when the launch succeeded; on ActivityNotFoundException the
			// notifications stay open.
			for (Notification notification : notifications)
			{
				notification.close();
				notification.writeConfig(MoreGames.getSharedPreferences());
			}
		}		
		catch (ActivityNotFoundException e1)
		{
			Log.e("HG.MoreGames", "Cannot launch market to rate the application.", e1);
		}
		finish();
	}

	public void onClickRateLater(final View v)
	{
		List<RateMeNotification> notifications = MoreGames.Notifications.getNotifications(RateMeNotification.class);

		for (Notification notification : notifications)
		{
			// Re-arms the timeout and counter through setup, which postpones the prompt.
			notification.setup();
			notification.writeConfig(MoreGames.getSharedPreferences());
		}
		finish();
	}

	public void onClickRateNever(final View v)
	{
		List<RateMeNotification> notifications = MoreGames.Notifications.getNotifications(RateMeNotification.class);

		for (Notification notification : notifications)
		{
			notification.close();
			notification.writeConfig(MoreGames.getSharedPreferences());
		}
		finish();
	}
}
