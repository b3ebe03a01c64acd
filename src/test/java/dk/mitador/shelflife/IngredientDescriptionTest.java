/*
 * Opens the ingredient screen with an intent from createIntent and waits until the title has text.
 * The first test checks the storage options in rows of two, the recipe link intent and Up. The
 * second checks a lone option at half width and that an intent without an id fails.
 */
package dk.mitador.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IngredientDescriptionTest {

   private static IngredientDescriptionActivity open(final long id) throws Exception {
      final IngredientDescriptionActivity activity = Robolectric.buildActivity(IngredientDescriptionActivity.class,
            IngredientDescriptionActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
      // The title is filled only after the background load, so text in it shows the data is on
      // screen.
      Idle.until(() -> ((TextView) activity.findViewById(R.id.title)).length() > 0);
      return activity;
   }

   private static int[] rowSizes(final IngredientDescriptionActivity activity) {
      final LinearLayout storage = (LinearLayout) activity.findViewById(R.id.storage_info);
      // One entry per row, holding that row's count of option views.
      final int[] sizes = new int[storage.getChildCount()];
      for (int i = 0; i < sizes.length; i++) {
         sizes[i] = ((LinearLayout) storage.getChildAt(i)).getChildCount();
      }
      return sizes;
   }

   @Test
   public void showsIngredientWithStorageOptionsInRowsOfTwoAndOpensRecipes() throws Exception {
      final IngredientDescriptionActivity activity = open(9853);
      assertEquals("Æbler", activity.getTitle().toString());
      assertEquals("Se opskrifter med æbler", ((TextView) activity.findViewById(R.id.viskalspise_text)).getText().toString());
      // Five apple options in rows of two give 2, 2, 1.
      assertEquals("[2, 2, 1]", java.util.Arrays.toString(rowSizes(activity)));
      final LinearLayout first = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.storage_info)).getChildAt(0);
      assertEquals("Åbnet i køleskabet", ((TextView) first.getChildAt(0).findViewById(R.id.storage_type)).getText().toString());
      assertEquals("2 dage", ((TextView) first.getChildAt(0).findViewById(R.id.storage_duration)).getText().toString());

      activity.findViewById(R.id.viskalspise_button).performClick();
      final Intent browser = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, browser.getAction());
      // getLastPathSegment decodes the segment, so the title sits unencoded in the last path
      // segment of the link.
      assertEquals("Æbler", browser.getData().getLastPathSegment());

      // Up is handled and leads to the parent that the manifest names; Robolectric has no task to go up in.
      assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
      assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
   }

   @Test
   public void singleOptionTakesHalfARowAndNoIdFails() throws Exception {
      final IngredientDescriptionActivity activity = open(9892);
      assertEquals("[1]", java.util.Arrays.toString(rowSizes(activity)));
      final LinearLayout row = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.storage_info)).getChildAt(0);
      // A weight sum of 2 with one child of weight 1 makes the option fill half the row.
      assertEquals(2, row.getWeightSum(), 0);
      assertEquals(1, ((LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams()).weight, 0);

      // Built without an intent, so there is no id; onCreate during setup throws.
      assertThrows(IllegalArgumentException.class,
            () -> Robolectric.buildActivity(IngredientDescriptionActivity.class).setup());
   }
}
