/*
 * Opens the asset as UTF-8, parses it with Gson into Reminder values and closes the reader. Any
 * I/O or parse failure falls back to an empty list.
 */
package dk.mitador.shelflife.notifications;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import dk.mitador.shelflife.model.Reminder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads the reminders from notifications.json in the assets: an array of title, text and date in
 * milliseconds.
 */
public class NotificationJsonParser {

	/**
	 * An unreadable asset prints its stack trace and gives no reminders.
	 */
	public List<Reminder> loadNotifications(Context context) {
		try {
			Reader reader = new InputStreamReader(context.getAssets().open("notifications.json"), "UTF-8");
			try {
				// Fixed-size list backed by the parsed array.
				return Arrays.asList(new Gson().fromJson(reader, Reminder[].class));
			}
			finally {
				// The reader is closed even when parsing throws; a close that throws also ends in
				// the catch below, which gives an empty list.
				reader.close();
			}
		}
		catch (IOException | JsonParseException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}
	}
}
