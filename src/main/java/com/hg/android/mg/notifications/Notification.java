/*
 * Tracks when a notification may be shown, using an optional future date and an optional countdown
 * of remaining starts, and stores that state in SharedPreferences under keys that begin with the
 * subclass's simple name. init restores the state or creates it; updateCounters lowers the
 * countdown and saves it; onRequestNotification combines the closed flag with both checks. Any
 * change must be followed by writeConfig to survive a restart. Subclasses supply display and may
 * replace setup with their own schedule.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.hg.android.mg.MoreGames;

import java.util.Calendar;
import java.util.Date;

public abstract class Notification 
{
	public final static String PREFERENCE_STATE = ".state";
	public final static String PREFERENCE_STARTUP_COUNT = ".startupcount";
	public final static String PREFERENCE_TIMEOUT = ".timeout";

	public final static int STATE_NEW = 0;
	public final static int STATE_OPEN = 1;
	public final static int STATE_CLOSED = 2;

	/**
	 * Null means there is no date condition, and onRequestNotification then ignores the date.
	 */
	protected Date nextNotificationDate = null;
	/**
	 * Null means there is no countdown condition; a stored -1 is also read back as null.
	 */
	protected Integer remaining = null;

	protected boolean closed = false;

	public boolean isClosed()
	{
		return closed;
	}

	public void close()
	{
		closed = true;
	}

	public void updateCounters()
	{
		// Stops at 0: after setup's 5, the fifth call reaches 0 and later calls change and write
		// nothing.
		if (remaining != null)
		{
			if (remaining > 0)
			{
				remaining -= 1;
				writeConfig(MoreGames.getSharedPreferences());
				logState();
			}
		}
	}

	public boolean checkCounters()
	{
		return (!isClosed() && ((remaining != null) && (remaining <= 0)));
	}

	public boolean checkCalendarTimeout()
	{
		return (!isClosed() && (nextNotificationDate != null) && (nextNotificationDate.before(Calendar.getInstance().getTime())));
	}

	public boolean onRequestNotification()
	{
		// A null condition counts as met, so with both null any open notification is shown; with
		// both set, both must have passed.
		return (!isClosed() && (remaining == null || checkCounters()) && (nextNotificationDate == null || checkCalendarTimeout()));
	}

	public boolean onRequestForcedNotification()
	{
		return !isClosed();
	}

	public void init(SharedPreferences prefs)
	{
		// A missing key means first run; every instance of the same subclass shares this key.
		final int state = prefs.getInt(getClass().getSimpleName() + PREFERENCE_STATE, STATE_NEW);

		switch (state)
		{
		case STATE_NEW:
			closed = false;
			
			setup();
			logState();
			// writeConfig stores STATE_OPEN, so the next start takes the open branch and reads
			// these values back.
			writeConfig(prefs);
			break;

		case STATE_OPEN:
			closed = false;
			readConfig(prefs);
			logState();
			break;

		case STATE_CLOSED:
			// The date and the countdown are left untouched; nothing more is read.
			closed = true;
			break;
		}
	}

	public void setup()
	{
		Date current = Calendar.getInstance().getTime();
		long time = current.getTime() + (3 * 24 * 60 * 60 * 1000);

		nextNotificationDate = new Date(time); // + 3 Tage
		remaining = 5;

		closed = false;
	}

	public void readConfig(SharedPreferences prefs)
	{
		final String PREF_STATE = getClass().getSimpleName() + PREFERENCE_STATE;
		final String PREF_TIMEOUT = getClass().getSimpleName() + PREFERENCE_TIMEOUT;
		final String PREF_STARTUP = getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;

		final int state = prefs.getInt(PREF_STATE, STATE_OPEN);

		closed = (state == STATE_CLOSED);

		final long timeout = prefs.getLong(PREF_TIMEOUT, -1);
		final Integer startupcount = prefs.getInt(PREF_STARTUP, -1);

		nextNotificationDate = (timeout == -1) ? null : new Date(timeout);
		remaining = (startupcount != -1) ? startupcount : null;
	}

	public void writeConfig(SharedPreferences prefs)
	{
		final SharedPreferences.Editor editor = prefs.edit();

		final String PREF_STATE = getClass().getSimpleName() + PREFERENCE_STATE;
		final String PREF_TIMEOUT = getClass().getSimpleName() + PREFERENCE_TIMEOUT;
		final String PREF_STARTUP = getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;

		editor.putInt(PREF_STATE, isClosed() ? STATE_CLOSED : STATE_OPEN);
		// Both keys are removed first, so a null field or a closed state leaves no stale value
		// behind.
		editor.remove(PREF_TIMEOUT);
		editor.remove(PREF_STARTUP);

		if (!isClosed())
		{
			if (nextNotificationDate != null)
			{
				editor.putLong(PREF_TIMEOUT, nextNotificationDate.getTime());
			}
			if (remaining != null)
			{
				editor.putInt(PREF_STARTUP, remaining);
			}
		}
		editor.commit();
	}

	public void logState()
	{
		Log.i("HG.MoreGames", getClass().getSimpleName() + ":");
		Log.i("HG.MoreGames", "next notification: " + nextNotificationDate);
		Log.i("HG.MoreGames", "remaining starts:  " + remaining);
	}

	public abstract void display(Activity activity);
}
