/*
 * Opens ingredients.db at schema version 3, filling it on first use with a copy of the bundled
 * asset database/ingredients.db. When the copy succeeds it records a fixed last-update value
 * through IngredientUpdater. When it fails, the file is deleted, so AssetDatabaseHelper returns
 * null and tries again on the next request. onCreate builds the tables from DatabaseSchema, and
 * each open sets a Danish locale and turns on recursive triggers.
 */
package dk.mitador.shelflife.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.io.Closeables;

import dk.mitador.shelflife.IngredientUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class IngredientDatabaseHelper extends AssetDatabaseHelper
{
	public IngredientDatabaseHelper(Context ctx)
	{
		super(ctx, "ingredients.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// SQLiteOpenHelper calls this only when the opened file reports version 0.
		DatabaseSchema.createTables(db, DatabaseSchema.tables);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Sets the Danish locale on this connection, which Android uses for its LOCALIZED
		// collation.
		db.setLocale(new Locale("da"));
		db.execSQL("PRAGMA recursive_triggers=ON");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	@Override
	protected void onDatabaseFile(File dst)
	{
		if (copyAsset(getAppContext(), dst))
		{
			IngredientUpdater.setLastUpdateMillis(1366193516127L);
		}
		else
		{
			if (dst != null)
			{
				dst.delete();
			}
		}
	}

	public static boolean copyAsset(Context ctx, File dst)
	{
		InputStream in = null;
		OutputStream out = null;
		boolean ret = true;

		try
		{
			// Opening the output first truncates any existing file, such as the empty one made by
			// the AssetDatabaseHelper constructor.
			out = new FileOutputStream(dst);

			in = ctx.getAssets().open("database/ingredients.db");
			byte[] buffer = new byte[4096];
			int read;
			// read returns -1 at end of stream, which ends the loop, and each pass copies up to
			// 4096 bytes.
			while ((read = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, read);
			}

			out.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ret = false;
		}
		finally
		{
			try
			{
				// With true, Guava logs and swallows close failures, and a stream left null by an
				// early exception is skipped.
				Closeables.close(in, true);
				Closeables.close(out, true);
			}
			catch (IOException e) {}
		}

		return ret;
	}
}
