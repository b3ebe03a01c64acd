/*
 * Immutable reminder, built by Gson from JSON with these field names and returned by
 * NotificationDao.findNextAfter.
 */
package dk.mitador.shelflife.model;

/**
 * A dated reminder; date is in milliseconds since the epoch.
 */
public class Reminder {
	public final String title;
	public final String text;
	public final long date;

	public Reminder(String title, String text, long date) {
		this.title = title;
		this.text = text;
		this.date = date;
	}
}
