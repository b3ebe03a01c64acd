/*
 * Expands the search action view and types queries, waiting until the result fragment tagged
 * search lists the expected titles. It taps the first row to check the id that is started.
 * Clearing the query or collapsing the view removes the search fragment.
 */
package dk.mitador.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

   private static List<String> rows(final MainActivity activity) {
      final ListView list = ((SearchResultsFragment) activity.getSupportFragmentManager().findFragmentByTag("search"))
            .getListView();
      final List<String> titles = new ArrayList<String>();
      for (int i = 0; i < list.getCount(); i++) {
         // Column 1 holds the ingredient title.
         titles.add(((Cursor) list.getItemAtPosition(i)).getString(1));
      }
      return titles;
   }

   private static void search(final MainActivity activity, final SearchView searchView, final String text,
         final List<String> expected) throws Exception {
      searchView.setQuery(text, false);
      // Advances the clock before polling, so delayed work due within 300 ms runs.
      Idle.forMillis(300);
      // Polls because the query finishes on a loader thread.
      Idle.until(() -> rows(activity).equals(expected));
   }

   @Test
   public void typingListsMatchingIngredientsAndClearingGoesBack() throws Exception {
      final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      activity.searchItem.expandActionView();
      final SearchView searchView = (SearchView) activity.searchItem.getActionView();

      search(activity, searchView, "mæl", List.of("Mælk"));
      // Both titles contain br away from their start, so matching is not limited to prefixes.
      search(activity, searchView, "br", List.of("Kyllingebryst", "Rugbrød"));
      // rows still finds the search fragment, with an empty list.
      search(activity, searchView, "xyz", List.of());
      search(activity, searchView, "ost", List.of("Ost"));

      final ListView list = ((SearchResultsFragment) activity.getSupportFragmentManager().findFragmentByTag("search"))
            .getListView();
      list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
      // The tapped row is the Ost row, whose id is 9003.
      assertEquals(9003, shadowOf(activity).getNextStartedActivity().getLongExtra(FrontPageTest.EXTRA_ID, -1));

      searchView.setQuery("", false);
      Idle.forMillis(100);
      // An empty query removes the search fragment and leaves the front page in the content frame.
      assertNull(activity.getSupportFragmentManager().findFragmentByTag("search"));
      assertEquals(MadleksikonFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());

      search(activity, searchView, "mæl", List.of("Mælk"));
      activity.searchItem.collapseActionView();
      Idle.forMillis(100);
      // Collapsing the search view also removes the fragment.
      assertNull(activity.getSupportFragmentManager().findFragmentByTag("search"));
   }
}
