/*
 * Opens the Tips section and checks the list and its first tip. It then switches reminders on,
 * checking the toast, the stored rows and the first alarm, and runs the receiver on that alarm's
 * intent. Finally it switches reminders off and on again and checks that a new activity shows the
 * stored state.
 */
package dk.mitador.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import dk.mitador.shelflife.notifications.ReminderReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipsAndRemindersTest {

   /** The first two reminders in notifications.json after today, 2036-03-01 and 2036-09-01 at 10:00 UTC. */
   private static final long NEXT = 2087978400000L;
   /**
    * The reminder after NEXT, which the receiver schedules once NEXT has fired.
    */
   private static final long AFTER_NEXT = 2103876000000L;

   private static MainActivity showTips(final ActivityController<MainActivity> controller) throws Exception {
      final MainActivity activity = controller.get();
      ((RadioGroup) activity.findViewById(R.id.mdMenu)).check(R.id.app_menu_item_tips);
      // Lets the section change run before the list is read.
      Idle.forMillis(200);
      return activity;
   }

   @Test
   public void tipsShowAndTheToggleSchedulesRemindersAndIsKept() throws Exception {
      final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      MainActivity activity = showTips(controller);
      final TipsFragment tips = (TipsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
      // Four tips between the empty header and footer.
      assertEquals(6, tips.getListView().getCount());
      // Position 0 is the header, so position 1 is the first tip.
      assertEquals("Hold køleskabet på 5 grader", ((dk.mitador.shelflife.model.Tip) tips.getListView().getItemAtPosition(1)).header);

      final CompoundButton toggle = (CompoundButton) activity.findViewById(R.id.notifications_toggle);
      assertFalse(toggle.isChecked());
      toggle.performClick();
      assertEquals(activity.getString(R.string.notifications_on), ShadowToast.getTextOfLatestToast());
      // Enabling leaves six rows in the notifications table, and the next reminder is searched for
      // in those rows.
      assertEquals(6, DatabaseUtils.queryNumEntries(App.getDatabaseManager().getReadableDatabase(), "notifications"));
      final ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
      // peekNextScheduledAlarm returns the earliest scheduled alarm.
      assertEquals(NEXT, alarms.peekNextScheduledAlarm().triggerAtTime);

      // The alarm fires: its reminder is posted and the one after it is set.
      final Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
      new ReminderReceiver().onReceive(activity, fired);
      final Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
            .getAllNotifications().get(0);
      // The title comes from EXTRA_TITLE of the fired intent.
      assertEquals("Ryd op i køleskabet", posted.extras.getString(Notification.EXTRA_TITLE));
      // The receiver searched after NEXT. The new alarm uses the same PendingIntent, so it
      // replaced the fired one.
      assertEquals(AFTER_NEXT, alarms.peekNextScheduledAlarm().triggerAtTime);

      toggle.performClick();
      assertEquals(activity.getString(R.string.notifications_off), ShadowToast.getTextOfLatestToast());
      // Cancelling through a matching PendingIntent leaves no alarm.
      assertEquals(0, alarms.getScheduledAlarms().size());

      // The state is kept: switched on again, a new activity shows it on.
      toggle.performClick();
      // The first activity is destroyed before a new one is built, so the toggle state must come
      // from the stored preference.
      controller.pause().stop().destroy();
      activity = showTips(Robolectric.buildActivity(MainActivity.class).setup());
      assertTrue(((CompoundButton) activity.findViewById(R.id.notifications_toggle)).isChecked());
   }
}
