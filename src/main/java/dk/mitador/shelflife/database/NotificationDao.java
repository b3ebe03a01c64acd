/*
 * Stores reminders as notifications rows, with the reminder text in the description column, and
 * finds the earliest one after a given time. insertAll adds a batch in one transaction, and
 * deleteAll empties the table.
 */
package dk.mitador.shelflife.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dk.mitador.shelflife.model.Reminder;

import java.util.List;

public class NotificationDao
{
	private static ContentValues toValues(Reminder reminder)
	{
		ContentValues values = new ContentValues();
		values.put("title", reminder.title);
		values.put("description", reminder.text);
		values.put("date", reminder.date);
		return values;
	}

	/**
	 * Reads title, description and date by position, matching the column order that SELECT *
	 * returns for notifications.
	 */
	private static Reminder fromCursor(Cursor cursor)
	{
		String title = cursor.getString(0);
		String text = cursor.getString(1);
		long date = cursor.getLong(2);
		return new Reminder(title, text, date);
	}

	/**
	 * Only dates strictly after time count, earliest first. With rows dated 100 and 200, time 100
	 * returns the 200 row and time 200 returns null.
	 */
	public static Reminder findNextAfter(SQLiteDatabase db, long time)
	{
		Reminder reminder = null;
		Cursor cursor = db.rawQuery("SELECT * FROM notifications WHERE date > ? ORDER BY date ASC LIMIT 1",
				new String[] { String.valueOf(time) });

		if (cursor.moveToFirst())
		{
			reminder = fromCursor(cursor);
		}
		cursor.close();

		return reminder;
	}

	public static void deleteAll(SQLiteDatabase db)
	{
		db.delete("notifications", null, null);
	}

	public static void insertAll(SQLiteDatabase db, List<Reminder> reminders)
	{
		db.beginTransaction();
		for (Reminder reminder : reminders)
		{
			db.insert("notifications", null, toValues(reminder));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
