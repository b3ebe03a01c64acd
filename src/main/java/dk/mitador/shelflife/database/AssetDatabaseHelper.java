/*
 * Ships a prebuilt SQLite file. The constructor makes sure a database file exists, and the first
 * call to getReadableDatabase or getWritableDatabase passes that path to the subclass's
 * onDatabaseFile to fill in before SQLiteOpenHelper opens it. The copied flag is shared by these
 * methods under the instance lock. It records whether that step left a file, so when no file
 * remains the next call tries again.
 */
package dk.mitador.shelflife.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public abstract class AssetDatabaseHelper extends SQLiteOpenHelper
{
	private final Context appContext;
	private String databaseName;
	/**
	 * Once true, nothing sets this back to false, so onDatabaseFile runs at most until a file is
	 * found.
	 */
	private boolean copied;

	public AssetDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

		this.appContext = context.getApplicationContext();
		this.databaseName = name;

		// True only when a file was already present. A fresh install leaves it false even though
		// the next line creates an empty file, so the first database request still runs
		// onDatabaseFile over that empty file.
		copied = context.getDatabasePath(name).exists();

		if (!copied) {
			// Creating and closing an empty database here makes the file and its directory exist
			// before onDatabaseFile writes to that path.
			context.openOrCreateDatabase(name, Context.MODE_PRIVATE,
					factory).close();			
		}
	}

	private synchronized void ensureCopied() {
		if (!copied) {
			final File dst = appContext.getDatabasePath(databaseName);
			onDatabaseFile(dst);
			// If no file exists afterwards, copied stays false and both getters return null
			// instead of opening a database.
			copied = dst.exists();
		}
	}

	protected Context getAppContext() {
		return appContext;
	}

	protected abstract void onDatabaseFile(File databasePath);

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		ensureCopied();
		return copied ? super.getReadableDatabase() : null;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		ensureCopied();
		return copied ? super.getWritableDatabase() : null;
	}
}
