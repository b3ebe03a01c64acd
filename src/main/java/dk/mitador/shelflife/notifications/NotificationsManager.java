/*
 * Stores the on/off flag in the app preferences. Turning reminders on sets an alarm at the next
 * reminder after now that NotificationDao finds, and turning them off cancels it. ReminderReceiver
 * calls scheduleNextAfter after each reminder, which chains the alarms. All alarms use one
 * PendingIntent, with request code 0 and the receiver component.
 */
package dk.mitador.shelflife.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import dk.mitador.shelflife.App;
import dk.mitador.shelflife.database.NotificationDao;
import dk.mitador.shelflife.model.Reminder;

/**
 * Keeps whether reminders are on, and keeps one alarm set at the next reminder while they are.
 */
public class NotificationsManager {

	private static final String PREF_ENABLED = "notifications_enabled";

	static final String EXTRA_TITLE = "title";
	static final String EXTRA_TEXT = "text";
	static final String EXTRA_DATE = "date";

	public static boolean isEnabled() {
		// Defaults to false, so reminders stay off until they are switched on.
		return App.getPreferences().getBoolean(PREF_ENABLED, false);
	}

	public static void setEnabled(Context context, boolean enabled) {
		// commit writes synchronously, so the flag is stored before any alarm is set or cancelled.
		App.getPreferences().edit().putBoolean(PREF_ENABLED, enabled).commit();
		if (enabled) {
			scheduleNextAfter(context, System.currentTimeMillis());
		}
		else {
			// An intent without extras still matches the scheduled one, because PendingIntent
			// matching ignores extras.
			alarmManager(context).cancel(alarmIntent(context, new Intent(context, ReminderReceiver.class)));
		}
	}

	/**
	 * Sets the alarm at the first reminder after the given time; when none is left, none is set.
	 */
	static void scheduleNextAfter(Context context, long time) {
		Reminder next = NotificationDao.findNextAfter(App.getDatabaseManager().getReadableDatabase(), time);
		// A null result leaves nothing new scheduled.
		if (next != null) {
			Intent intent = new Intent(context, ReminderReceiver.class) //
					.putExtra(EXTRA_TITLE, next.title) //
					.putExtra(EXTRA_TEXT, next.text) //
					.putExtra(EXTRA_DATE, next.date);
			// RTC_WAKEUP fires at the wall-clock time next.date even while the device sleeps.
			// Setting an alarm with an equal PendingIntent replaces the earlier alarm.
			alarmManager(context).set(AlarmManager.RTC_WAKEUP, next.date, alarmIntent(context, intent));
		}
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Every reminder shares one alarm, since the intents differ only in their extras.
	 */
	private static PendingIntent alarmIntent(Context context, Intent intent) {
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent, so the receiver
		// gets the latest reminder.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// FLAG_IMMUTABLE exists only from API 23 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		return PendingIntent.getBroadcast(context, 0, intent, flags);
	}
}
