/*
 * Drives the drawer by checking radio ids in mdMenu and by clicking Up, advancing the looper 1 s
 * each time. The first test checks titles, search visibility, fragment types, reuse of the front
 * fragment and the about page URL. The second checks that recreation keeps the chosen section.
 */
package dk.mitador.shelflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

   /**
    * Checking a radio id is how a section gets chosen; the 1 s advance lets the drawer close and
    * the fragment change run.
    */
   private static Fragment choose(final MainActivity activity, final int radioId) {
      ((RadioGroup) activity.findViewById(R.id.mdMenu)).check(radioId);
      Idle.forMillis(1000);
      return activity.getSupportFragmentManager().findFragmentById(R.id.content);
   }

   @Test
   public void drawerSwitchesSectionsAndClosesAndUpTogglesIt() throws Exception {
      final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      final Fragment front = activity.getSupportFragmentManager().findFragmentById(R.id.content);
      assertEquals("Madleksikon", activity.getTitle().toString());

      shadowOf(activity).clickMenuItem(android.R.id.home);
      Idle.forMillis(1000);
      assertTrue(activity.menuDrawer.isMenuVisible());
      // An open drawer hides the Up indicator.
      assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

      assertTrue(choose(activity, R.id.app_menu_item_tips) instanceof TipsFragment);
      assertEquals("Tips", activity.getTitle().toString());
      assertFalse(activity.searchItem.isVisible());
      assertFalse(activity.menuDrawer.isMenuVisible());

      final Fragment about = choose(activity, R.id.app_menu_item_about);
      assertEquals("Om", activity.getTitle().toString());
      // The about URL comes from the default base URL, since tests leave the server property
      // unset.
      assertEquals("http://files.platform.example/about-pages/holdbarhed-android.html",
            shadowOf((WebView) ((android.view.ViewGroup) about.getView()).getChildAt(0)).getLastLoadedUrl());

      // assertSame shows the front fragment is reused rather than created anew.
      assertSame(front, choose(activity, R.id.app_menu_item_front_page));
      assertEquals("Madleksikon", activity.getTitle().toString());
      assertTrue(activity.searchItem.isVisible());

      shadowOf(activity).clickMenuItem(android.R.id.home);
      Idle.forMillis(1000);
      shadowOf(activity).clickMenuItem(android.R.id.home);
      Idle.forMillis(1000);
      // Two Up clicks open the drawer and close it again.
      assertFalse(activity.menuDrawer.isMenuVisible());
   }

   @Test
   public void rotationKeepsTheSection() {
      final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      choose(controller.get(), R.id.app_menu_item_tips);
      // recreate destroys and rebuilds the activity with saved state, as rotation does; title,
      // fragment and search visibility must come back from that state.
      controller.recreate();
      assertEquals("Tips", controller.get().getTitle().toString());
      assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof TipsFragment);
      assertFalse(controller.get().searchItem.isVisible());
   }
}
