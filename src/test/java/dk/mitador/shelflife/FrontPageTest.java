/*
 * Robolectric tests of the front page. After waiting for the adapter, they find the apple page,
 * watch its storage texts cycle as the looper clock advances, and check which ingredient the two
 * taps open and the tracker log. The second test blanks every image path first, so no ingredient
 * is featured.
 */
package dk.mitador.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FrontPageTest {

   /**
    * Must equal the key that IngredientDescriptionActivity uses; SearchTest reads it too.
    */
   static final String EXTRA_ID = IngredientDescriptionActivity.class.getName() + ".EXTRA_ID";

   static String shown(final MainActivity activity, final int switcherId) {
      // The switcher's current view is the TextView shown now, so the text read follows each
      // switch.
      return ((TextView) ((TextSwitcher) activity.findViewById(switcherId)).getCurrentView()).getText().toString();
   }

   @Test
   public void startShowsFeaturedIngredientsWhoseStorageOptionsCycleAndOpenOnTap() throws Exception {
      final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      final MadleksikonFragment fragment = (MadleksikonFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.content);
      // The adapter is set when the loader finishes on its own thread, so Idle.until pumps the
      // main looper until then.
      Idle.until(() -> fragment.adapter != null);

      // The packaged database was copied: four featured ingredients have an image, each page repeats 100 times.
      assertEquals(1366193516127L, IngredientUpdater.getLastUpdateMillis());
      assertEquals(400, fragment.adapter.getCount());

      // Select the apples: five options, cycling every 3 s in the order of the storage fields.
      final ViewPager pager = fragment.pagerContainer.getViewPager();
      int applePage = pager.getCurrentItem();
      // Column 0 holds the ingredient id. The loop walks forward from the current item and depends
      // on 9853 appearing at or after it.
      while (((Cursor) fragment.adapter.getCursorAt(applePage)).getLong(0) != 9853) {
         applePage++;
      }
      pager.setCurrentItem(applePage);
      assertEquals("Åbnet i køleskabet", shown(activity, R.id.storage_type));
      assertEquals("2 dage", shown(activity, R.id.storage_duration));
      // Advancing the looper clock by 3000 ms runs the delayed switch to the next option.
      Idle.forMillis(3000);
      assertEquals("I fryseren", shown(activity, R.id.storage_type));
      assertEquals("1 år", shown(activity, R.id.storage_duration));

      activity.findViewById(R.id.storage_info).performClick();
      final Intent opened = shadowOf(activity).getNextStartedActivity();
      assertEquals(IngredientDescriptionActivity.class.getName(), opened.getComponent().getClassName());
      // The storage info opens the ingredient whose options are shown.
      assertEquals(9853, opened.getLongExtra(EXTRA_ID, -1));

      // A tap on a page opens the ingredient on it.
      Idle.forMillis(100);
      final android.view.View page = pager.getChildAt(0);
      page.performClick();
      // The tag must be a Long equal to the id, because assertEquals compares it with the boxed
      // extra.
      assertEquals(page.getTag(), shadowOf(activity).getNextStartedActivity().getLongExtra(EXTRA_ID, -1));

      // App.trackScreen reaches the tracker.
      assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.equals("sendView /tab/Madleksikon")));
   }

   @Test
   public void tapOnStorageInfoWithNoFeaturedIngredientOpensNothing() throws Exception {
      // Runs before the activity starts, so its first query already sees only empty image paths.
      App.getDatabaseManager().getWritableDatabase().execSQL("UPDATE ingredients SET image_path = ''");
      final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      final MadleksikonFragment fragment = (MadleksikonFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.content);
      Idle.until(() -> fragment.adapter != null);
      assertEquals(0, fragment.adapter.getCount());

      activity.findViewById(R.id.storage_info).performClick();
      // Null means no activity was started.
      assertNull(shadowOf(activity).getNextStartedActivity());
   }
}
