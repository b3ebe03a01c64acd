/*
 * Front page: a pager of randomly ordered featured ingredients above a panel that cycles through
 * the selected ingredient's storage options. onActivityCreated binds the views and starts the
 * loader; FrontPageLoaderCallbacks writes adapter and installs it on pagerContainer. A page
 * selection reads its row through the adapter and rebuilds storageOptions. Message 100 on
 * RotationHandler advances rotationIndex and reschedules itself every 3 seconds. Pending messages
 * are dropped in onPause, and onResume posts one again. Package-visible fields are shared with the
 * callbacks and handler.
 */
package dk.mitador.shelflife;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import dk.mitador.shelflife.database.IngredientDao;
import dk.mitador.shelflife.display.DurationFormatter;
import dk.mitador.shelflife.display.StorageIcons;
import dk.mitador.shelflife.model.IngredientObject;
import dk.mitador.shelflife.model.IngredientObject.StorageOption;
import dk.mitador.shelflife.view.PagerContainer;

import java.util.List;

public class MadleksikonFragment extends SherlockFragment //
      implements ViewPager.OnPageChangeListener, View.OnClickListener {

   private static final int loaderId = "favorite_loader".hashCode();

   private static final String[] INGREDIENT_IDS = { "9853", "9845", "9874", "9892", "9890", "9884", "9830", "9747",
         "9776", "9784", "9809", "9804", "9765", "9757", "9764", "9771", "9799", "9754", "10032", "10034", "9768",
         "9711", "10184", "11755", "9709", "9738", "9558", "9543", "9478", "9520", "9593", "9939", "9935" };

   /**
    * Restricts to the listed ids and to rows with a non-empty image path, shuffled anew on each
    * load.
    */
   static final String RANDOM_QUERY = "SELECT * FROM ingredients WHERE _id IN ("
         + Joiner.on(",").join(INGREDIENT_IDS) + ") AND image_path <>'' ORDER BY RANDOM()";

   private View storageInfo;

   private ImageSwitcher iconSwitcher;

   private TextSwitcher durationSwitcher;

   private TextSwitcher typeSwitcher;

   FrontPageAdapter adapter;

   PagerContainer pagerContainer;

   private DurationFormatter durationFormatter;

   private List<StorageOption> storageOptions = Lists.newArrayList();

   /**
    * Stays -1 until an ingredient is shown; showStorageOption(true) resets it to 0.
    */
   int rotationIndex = -1;

   /**
    * Cycles through the storage options; message 100 shows the next one.
    */
   private Handler rotationHandler = new RotationHandler(this);

   private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new FrontPageLoaderCallbacks(this);

   /**
    * A null ingredient leaves the previous options and tag in place.
    */
   private void showIngredient(final IngredientObject ingredient) {
      if (ingredient != null) {
         storageOptions.clear();

         for (final StorageOption storage : ingredient.storageOptions) {
            if (!Strings.isNullOrEmpty(storage.isoDuration)) {
               // Skip storage options without a duration
               storageOptions.add(storage);
            }
         }

         showStorageOption(true);

         // onClick reads this tag to open the detail screen.
         storageInfo.setTag(ingredient.id);
      }
   }

   /**
    * Starting over cancels any pending step so two timers never run at once. The index wraps by
    * modulo: with 3 options, index 4 shows option 1.
    */
   void showStorageOption(final boolean fromStart) {
      if (fromStart) {
         rotationHandler.removeMessages(100);
         rotationIndex = 0;
      }

      if (storageOptions.size() != 0) {

         final StorageOption opt = storageOptions.get(rotationIndex % storageOptions.size());

         final int code = getResources().getIdentifier(opt.storageType, "string", getActivity().getPackageName());

         typeSwitcher.setText(getString(code));
         durationSwitcher.setText(durationFormatter.format(opt.isoDuration));
         iconSwitcher.setImageResource(StorageIcons.getStorageIcon(opt.storageType));

         // Each shown option schedules the next, so the cycle continues as a chain of single
         // delayed messages.
         if (storageOptions.size() > 1) {
            // It looks strange if there's only one option to cycle through. Hence the if.
            rotationHandler.sendEmptyMessageDelayed(100, 3000);
         }
      }
   }

   @Override
   public void onPageSelected(final int position) {
      // The cursor is read at once because getCursorAt moves the adapter's shared cursor.
      final IngredientObject ingredient = IngredientDao.fromCursor((Cursor) adapter.getCursorAt(position));
      showIngredient(ingredient);
   }

   @Override
   public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

   @Override
   public void onPageScrollStateChanged(final int state) {
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      durationSwitcher = (TextSwitcher) getView().findViewById(R.id.storage_duration);
      typeSwitcher = (TextSwitcher) getView().findViewById(R.id.storage_type);
      iconSwitcher = (ImageSwitcher) getView().findViewById(R.id.icon);
      storageInfo = getView().findViewById(R.id.storage_info);

      storageInfo.setOnClickListener(this);

      pagerContainer = (PagerContainer) getView().findViewById(R.id.pager_container);
      pagerContainer.setOnPageChangeListener(this);

      final ViewPager pager = pagerContainer.getViewPager();
      // Keeps three pages on each side alive, so nearby tilted pages stay drawn.
      pager.setOffscreenPageLimit(3);
      pager.setPageMargin(15);

      durationFormatter = new DurationFormatter(getActivity());

      final LoaderManager manager = getLoaderManager();

      manager.initLoader(loaderId, null, loaderCallbacks);
   }

   @Override
   public void onClick(final View view) {
      final Long ingredientId = (Long) view.getTag();

      // The tag is null until an ingredient is shown, e.g. while loading or with no featured rows.
      if (ingredientId != null) {
         startActivity(IngredientDescriptionActivity.createIntent(getActivity(), ingredientId));
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      return inflater.inflate(R.layout.fragment_madleksikon, container, false);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Stops the cycle so no step runs while the fragment is paused.
      rotationHandler.removeMessages(100);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Handling message 100 at once moves to the next option and restarts the chain; with no
      // options nothing is shown or scheduled.
      rotationHandler.sendEmptyMessage(100);
   }
}
