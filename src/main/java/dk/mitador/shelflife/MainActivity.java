package dk.mitador.shelflife;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.google.common.collect.ImmutableMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * This screen is the root page for the {@link Application}. It shows the {@link MadleksikonFragment} by default,
 * and allows for viewing the {@link TipsFragment} or {@link AboutFragment} sections.
 * 
 * It uses a menu drawer to do lateral navigation between sections.
 * 
 * This Screen also manages the delegation of all {@link SearchView} queries, and controls the Activity
 * {@link ActionBar}
 */
public class MainActivity extends SherlockFragmentActivity //
      implements RadioGroup.OnCheckedChangeListener, MenuDrawer.OnDrawerStateChangeListener {


   /**
    * Maps each drawer radio id to a title string and a fragment class name; the class name is also
    * the fragment tag.
    */
   private static final ImmutableMap<Integer, CodeLabel> SECTIONS = ImmutableMap.of( //
            R.id.app_menu_item_front_page, //
            new CodeLabel(R.string.madleksikon, MadleksikonFragment.class.getName()), //
            R.id.app_menu_item_tips, //
            new CodeLabel(R.string.tips, TipsFragment.class.getName()), //
            R.id.app_menu_item_about, //
            new CodeLabel(R.string.about, AboutFragment.class.getName()));

   /**
    * This keeps track of the currently shown section (fragment)
    */
   private int currentSection;

   /**
    * The menu drawer
    */
   MenuDrawer menuDrawer;

   /**
    * Listens to search queries
    */
   private SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);

   /**
    * The search action item. It is only visible on the front page.
    */
   MenuItem searchItem;

   /**
    * Listens to {@link SearchView} expansion/closure
    */
   private MenuItem.OnActionExpandListener searchExpandListener = new SearchCollapseListener(this);

   /**
    * Show a particular section
    * 
    * @param sectionId
    *            must be a key in {@link #SECTIONS}
    */
   private void showSection(final int sectionId) {
      // Choosing the current section again does nothing; currentSection starts at 0, which no
      // resource id equals, so the first call always proceeds.
      if (sectionId != currentSection) {
         final CodeLabel section = SECTIONS.get(sectionId);

         // Ids not in SECTIONS are ignored and currentSection stays unchanged.
         if (section != null) {
            setTitle(section.code);
            currentSection = sectionId;

            final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);

            // No transaction is needed when the fragment for this section is already shown, e.g.
            // after a restore.
            if ((currentFragment == null) || !section.label.equals(currentFragment.getTag())) {
               final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

               if (currentFragment != null) {
                  // Detach rather than remove keeps the instance in the manager, so going back
                  // reattaches it with its state.
                  transaction.detach(currentFragment);
               }

               // Finding an earlier instance by tag means each section is instantiated at most
               // once.
               final Fragment frag = getSupportFragmentManager().findFragmentByTag(section.label);

               if (frag == null) {
                  transaction.add(R.id.content, Fragment.instantiate(this, section.label), section.label);
               } else {
                  transaction.attach(frag);
               }

               transaction.commit();
            }
         }
      }
   }

   @Override
   public void onDrawerStateChange(final int oldState, final int newState) {
      if (newState == MenuDrawer.STATE_OPEN) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      } else if (newState == MenuDrawer.STATE_CLOSED) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
   }

   @Override
   public void onDrawerSlide(final float openRatio, final int offsetPixels) {}

   @Override
   public void onCheckedChanged(final RadioGroup group, final int checkedId) {

      if (checkedId != R.id.app_menu_item_front_page) {
         // Relies on searchItem having been set in onCreateOptionsMenu.
         searchItem.collapseActionView();
         // Don't allow searching outside the front page
         getSupportFragmentManager().popBackStackImmediate();
      }

      showSection(checkedId);

      // Searching is only possible on the front page.
      searchItem.setVisible(checkedId == R.id.app_menu_item_front_page);

      if (menuDrawer.isMenuVisible()) {
         menuDrawer.getHandler().postDelayed(new MainActivityRefresher(this), 150);
      }
   }

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.START, MenuDrawer.MENU_DRAG_WINDOW);
      menuDrawer.setMenuSize(getResources().getDimensionPixelSize(R.dimen.app_menu_width));
      menuDrawer.setMenuView(R.layout.app_menu);

      menuDrawer.setContentView(R.layout.activity_main);
      menuDrawer.setDropShadowColor(Color.argb(64, 0, 0, 0));
      menuDrawer.setOnDrawerStateChangeListener(this);
      menuDrawer.setDrawOverlay(false);

      // Show the Up button in the action bar.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      final int defaultSection;

      // Falls back to the front page when the saved state lacks the key.
      if (savedInstanceState != null) {
         // Screen rotated
         defaultSection = savedInstanceState.getInt("CURRENT_SECTION", R.id.app_menu_item_front_page);
      } else {
         // Screen just started
         defaultSection = R.id.app_menu_item_front_page;
      }

      showSection(defaultSection);

      final RadioGroup radios = (RadioGroup) findViewById(R.id.mdMenu);
      // Checked before the listener is attached, so this does not call onCheckedChanged, which
      // needs searchItem.
      radios.check(defaultSection);
      radios.setOnCheckedChangeListener(this);

      IngredientUpdater.updateInBackground();
   }

   @Override
   protected void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt("CURRENT_SECTION", currentSection);
   }

   @Override
   public boolean onCreateOptionsMenu(final Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getSupportMenuInflater().inflate(R.menu.madleksikon_menu, menu);

      // Kept so onCheckedChanged can collapse it and toggle its visibility.
      searchItem = menu.findItem(R.id.action_search);
      searchItem.setOnActionExpandListener(searchExpandListener);
      // After a rotation the section may be another than the front page.
      searchItem.setVisible(currentSection == R.id.app_menu_item_front_page);

      final SearchView searchView = (SearchView) searchItem.getActionView();

      searchView.setQueryHint(getString(R.string.search_hint));
      searchView.setOnQueryTextListener(queryListener);

      return true;
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
      // Home pops at most one back-stack entry and is always consumed here.
      switch (item.getItemId()) {
         case android.R.id.home:
            // Up to view earlier
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
               getSupportFragmentManager().popBackStack();
            }
            menuDrawer.toggleMenu();
            return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
