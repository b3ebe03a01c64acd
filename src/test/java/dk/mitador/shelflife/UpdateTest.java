package dk.mitador.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.mitador.shelflife.api.IngredientApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;

import platform.PlatformServer;

/**
 * Runs against the platform server's replacement in stubs/server, on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

   private static final long PACKAGED_UPDATE = 1366193516127L;

   private final PlatformServer server = new PlatformServer(Paths.get("stubs/server/ingredients.tsv"),
         Paths.get("stubs/server/images"));
   private String setting;

   @Before
   public void startServer() throws IOException {
      setting = System.getProperty(IngredientApi.SERVER_URL_PROPERTY);
      System.setProperty(IngredientApi.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.start(0) + "/");
   }

   @After
   public void stopServer() {
      server.stop();
      System.setProperty(IngredientApi.SERVER_URL_PROPERTY, setting);
   }

   private static SQLiteDatabase db() {
      return App.getDatabaseManager().getReadableDatabase();
   }

   private static String titles() {
      final StringBuilder titles = new StringBuilder();
      try (android.database.Cursor c = db().rawQuery("SELECT title FROM ingredients ORDER BY _id", null)) {
         while (c.moveToNext()) {
            titles.append(c.getString(0)).append(' ');
         }
      }
      return titles.toString().trim();
   }

   @Test
   public void firstStartFetchesWhatChangedSinceThePackagedDatabase() throws Exception {
      Robolectric.buildActivity(MainActivity.class).setup();
      Idle.until(() -> IngredientUpdater.getLastUpdateMillis() != PACKAGED_UPDATE);

      // Blåbær is new, Ost deleted, Smør changed from two to three months unopened in the refrigerator.
      assertEquals("Æg Kyllingebryst Mælk Æbler Smør Rugbrød Gulerødder Blåbær", titles());
      final IngredientDescriptionActivity screen = Robolectric.buildActivity(IngredientDescriptionActivity.class,
            IngredientDescriptionActivity.createIntent(RuntimeEnvironment.getApplication(), 9874)).setup().get();
      Idle.until(() -> ((LinearLayout) screen.findViewById(R.id.storage_info)).getChildCount() > 0);
      final LinearLayout firstRow = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.storage_info)).getChildAt(0);
      assertEquals("3 måneder", ((TextView) firstRow.getChildAt(1).findViewById(R.id.storage_duration)).getText().toString());

      // Right after, only what changed since is asked for: nothing, so the time stays.
      final long updated = IngredientUpdater.getLastUpdateMillis();
      IngredientUpdater.updateIngredients();
      assertEquals(updated, IngredientUpdater.getLastUpdateMillis());

      // Without the server the update fails and changes nothing.
      server.stop();
      assertThrows(IOException.class, IngredientUpdater::updateIngredients);
      assertEquals(updated, IngredientUpdater.getLastUpdateMillis());
      assertEquals(8, DatabaseUtils.queryNumEntries(db(), "ingredients"));
   }

   @Test
   public void withNoIngredientsStoredEverythingIsFetched() throws Exception {
      App.getDatabaseManager().getWritableDatabase().delete("ingredients", null, null);
      IngredientUpdater.updateIngredients();
      assertEquals("Æg Kyllingebryst Mælk Æbler Smør Rugbrød Gulerødder Blåbær", titles());
      assertTrue(IngredientUpdater.getLastUpdateMillis() > PACKAGED_UPDATE);
   }
}
