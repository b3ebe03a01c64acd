/*
 * Loads a cursor on the loader's worker thread and keeps the last one delivered. onStartLoading
 * hands that cursor out again and reloads when the content changed or no cursor exists yet. Every
 * cursor that is replaced, cancelled or reset is closed here, so the loader owns the cursors it
 * hands out.
 */
package dk.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Runs a raw SQL query with its selection args on the given database in the background, delivers
 * the cursor and closes the one it replaces.
 */
public class SqlCursorLoader extends AsyncTaskLoader<Cursor> {
	private final SQLiteDatabase db;
	private final String sql;
	private final String[] args;
	private Cursor cursor;

	public SqlCursorLoader(Context context, SQLiteDatabase db, String sql, String... args) {
		super(context);
		this.db = db;
		this.sql = sql;
		this.args = args;
	}

	@Override
	public Cursor loadInBackground() {
		Cursor result = db.rawQuery(sql, args);
		// Fills the cursor window here rather than on the main thread.
		result.getCount();
		return result;
	}

	@Override
	public void deliverResult(Cursor data) {
		if (isReset()) {
			close(data);
			return;
		}
		// The new cursor is delivered before the old one is closed, so the client has switched
		// away from the old one first. old equals data when onStartLoading redelivers the kept
		// cursor, and that cursor must stay open.
		Cursor old = cursor;
		cursor = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
		if (old != data) {
			close(old);
		}
	}

	@Override
	protected void onStartLoading() {
		if (cursor != null) {
			deliverResult(cursor);
		}
		if (takeContentChanged() || cursor == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	public void onCanceled(Cursor data) {
		close(data);
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		close(cursor);
		cursor = null;
	}

	private static void close(Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
	}
}
