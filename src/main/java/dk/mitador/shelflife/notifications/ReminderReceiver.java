/*
 * Builds a notification from the title, text and date extras that NotificationsManager put on the
 * alarm intent, and posts it. It then asks for the alarm of the reminder after this one.
 */
package dk.mitador.shelflife.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import dk.mitador.shelflife.R;

/**
 * Receives the reminder alarm: posts the reminder as a notification and sets the alarm for the one
 * after it.
 */
public class ReminderReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "reminders";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a channel is required. Creating a channel whose id already exists
			// does not add a second one.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		}
		else {
			builder = new Notification.Builder(context);
		}
		// Falls back to the current time when the intent carries no date.
		long date = intent.getLongExtra(NotificationsManager.EXTRA_DATE, System.currentTimeMillis());
		builder.setSmallIcon(R.drawable.ic_notification) //
				.setContentTitle(intent.getStringExtra(NotificationsManager.EXTRA_TITLE)) //
				.setContentText(intent.getStringExtra(NotificationsManager.EXTRA_TEXT)) //
				.setWhen(date) //
				.setAutoCancel(true);
		// The fixed tag and id 1 make each reminder replace the previous notification.
		manager.notify(CHANNEL_ID, 1, builder.getNotification());
		// Searching after this reminder's date, not after the current time, picks the reminder
		// that follows it even when the broadcast arrives late.
		NotificationsManager.scheduleNextAfter(context, date);
	}
}
