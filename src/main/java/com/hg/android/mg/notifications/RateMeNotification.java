/*
 * A rating prompt that takes its schedule from the rateme feature in Configuration and shows a
 * dialog with three buttons. display re-arms the schedule and saves it before showing, so each
 * showing starts a fresh wait. The buttons then either close the notification for good or re-arm
 * it again. A short lock right after showing makes early clicks do nothing.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;

import java.util.Calendar;
import java.util.Date;

public class RateMeNotification extends Notification implements View.OnClickListener 
{
	protected final static String FEATURE_NAME = "rateme";  
	protected final static String FEATURE_ATTR_COUNTER = "count";   
	protected final static String FEATURE_ATTR_TIMEOUT = "timeout"; 
	protected final static String FEATURE_ATTR_URL = "url";

	/**
	 * Milliseconds after display during which onClick ignores taps.
	 */
	protected final static long LOCK_TIME = 2000;

	/**
	 * Built once for each owning activity and reused while that activity stays the owner.
	 */
	private Dialog dialog;
	private long locked;

	public RateMeNotification()
	{
		super();
	}

	@Override
	public void setup()
	{
		final NSDictionary feature = Configuration.getFeature(FEATURE_NAME);

		if (feature == null)
		{
			// Without the feature the prompt is disabled; this flag is saved only by a later
			// writeConfig.
			closed = true;
		}
		else
		{
			super.setup();

			// Either key replaces both base defaults. For example, only count=10 gives no date and
			// remaining 10, so only the countdown decides.
			if ((feature.objectForKey(FEATURE_ATTR_TIMEOUT) != null) ||
					(feature.objectForKey(FEATURE_ATTR_COUNTER) != null))
			{
				nextNotificationDate = null;
				remaining = null;

				if (feature.objectForKey(FEATURE_ATTR_TIMEOUT) != null)
				{
					Date time = Calendar.getInstance().getTime();
					// The timeout value is added to the current time as milliseconds.
					nextNotificationDate = new Date(time.getTime() + feature.getIntValue(FEATURE_ATTR_TIMEOUT));
				}
				if (feature.objectForKey(FEATURE_ATTR_COUNTER) != null)
				{
					remaining = feature.getIntValue(FEATURE_ATTR_COUNTER);
				}
			}
		}
	}

	public void display(final Activity context)
	{
		context.runOnUiThread(new Runnable() 
		{
			public void run()
			{
				// A dialog bound to another activity is dropped and rebuilt for this one.
				if (dialog == null || dialog.getOwnerActivity() != context)
				{
					dialog = new Dialog(context);
					dialog.setOwnerActivity(context);
					dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
					dialog.setContentView(R.layout.dlg_rateme);
					dialog.setTitle(R.string.T_RATING_HEADER);				
					dialog.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);

					Button bt_ratenow = (Button) dialog.findViewById(R.id.bt_rateme_ratenow);
					Button bt_ratenlater = (Button) dialog.findViewById(R.id.bt_rateme_ratelater);
					Button bt_ratenever = (Button) dialog.findViewById(R.id.bt_rateme_ratenever);

					if (bt_ratenow != null)
					{
						bt_ratenow.setOnClickListener(RateMeNotification.this);
					}
					if (bt_ratenlater != null)
					{
						bt_ratenlater.setOnClickListener(RateMeNotification.this);
					}
					if (bt_ratenever != null)
					{
						bt_ratenever.setOnClickListener(RateMeNotification.this);
					}
				}

				// setup next timeout:
				setup();
				writeConfig(MoreGames.getSharedPreferences());

				// onClick ignores clicks that come within LOCK_TIME of showing.
				locked = Calendar.getInstance().getTimeInMillis() + LOCK_TIME;

				dialog.show();
			}
		});
	}

	public void onClick(View v)
	{
		if (locked > Calendar.getInstance().getTimeInMillis())
		{
			return;
		}

		if (dialog != null)
		{
			if (v == dialog.findViewById(R.id.bt_rateme_ratenow))
			{
				rateNow();
			}
			if (v == dialog.findViewById(R.id.bt_rateme_ratelater))
			{
				rateLater();
			}
			if (v == dialog.findViewById(R.id.bt_rateme_ratenever))
			{
				rateNever();
			}
			// Any click after the lock dismisses the dialog, even one that matches no button.
			dialog.dismiss();
		}
	}

	private void rateNow()
	{
		try
		{
			final NSDictionary feature = Configuration.getFeature(FEATURE_NAME);
			
			if (feature == null)
			{
				// Returns before close(), so without the feature the prompt stays open.
				return;
			}
			
			Uri url = null;

			if (feature.hasKey(FEATURE_ATTR_URL))
			{
				url = Uri.parse(feature.getStringValue(FEATURE_ATTR_URL));
			}

			if (url == null)
			{
				ApplicationInfo ainfo = dialog.getContext().getApplicationInfo();
				url = Uri.parse("market://details?id=" + ainfo.packageName);
			}

			dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));

			Log.i("HG.MoreGames", "open rate-url: " + url);

		}
		catch (ActivityNotFoundException e1)
		{
			Log.e("HG.MoreGames", "Cannot launch market to rate the application.", e1);
		}
		// Runs even when the market could not be launched, so a failed launch still ends the
		// prompts.
		close();
		writeConfig(MoreGames.getSharedPreferences());
	}

	private void rateLater()
	{
		setup();
		writeConfig(MoreGames.getSharedPreferences());
	}

	private void rateNever()
	{
		close();
		writeConfig(MoreGames.getSharedPreferences());
	}
}
