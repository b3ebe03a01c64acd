/*
 * Keeps the local ingredient table in step with the remote API. Shared preferences record when the
 * last non-empty update finished. updateIngredients blocks on network and database work, so
 * updateInBackground runs it on a new UpdateThread.
 */
package dk.mitador.shelflife;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import dk.mitador.shelflife.api.IngredientApi;
import dk.mitador.shelflife.database.IngredientDao;
import dk.mitador.shelflife.model.IngredientObject;

import java.io.IOException;
import java.util.List;

public class IngredientUpdater {

	public static long getLastUpdateMillis() {
		SharedPreferences prefs = App.getPreferences();
		return prefs.getLong("last_update_millis", 0);
	}

	public static void setLastUpdateMillis(long millis) {
		SharedPreferences prefs = App.getPreferences();
		prefs.edit().putLong("last_update_millis", millis).commit();
	}

	public static void updateIngredients() throws IOException {
		final SQLiteDatabase db = App.getDatabaseManager().getWritableDatabase();
		List<IngredientObject> ingredients;
		// Zero means no update has been recorded yet, because that is the preference default.
		long lastUpdateCheck = getLastUpdateMillis();
		// Fetch only the changes when a previous update has filled the database
		if (lastUpdateCheck > 0 && IngredientDao.hasIngredients(db)) {
			// Example: with a stamp of 1000 and stored rows, only changes after 1000 are fetched;
			// a zero stamp or an empty table fetches everything.
			ingredients = IngredientApi.fetchSince(lastUpdateCheck);
		}
		else {
			ingredients = IngredientApi.fetchAll();
		}
		// An empty result leaves the stamp unchanged, so the next delta fetch starts from the same
		// point.
		if (!ingredients.isEmpty()) {
			IngredientDao.insertAll(App.getDatabaseManager().getWritableDatabase(),
					ingredients);
			setLastUpdateMillis(System.currentTimeMillis());
		}
	}

	public static void updateInBackground() {
		new UpdateThread().start();
	}
}
