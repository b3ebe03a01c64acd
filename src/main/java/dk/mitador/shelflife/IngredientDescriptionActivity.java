/*
 * Shows one ingredient in detail. onCreate reads the row id from the extra that createIntent sets
 * and starts a loader that queries that single row. onLoadFinished turns the first row into an
 * IngredientObject, and populateViews fills the title, description, large image and recipe button.
 * It also lays out the storage options two per row. The recipe button opens a web search for the
 * title, and Up navigates to the parent activity.
 */
package dk.mitador.shelflife;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import dk.mitador.shelflife.api.ImageUrls;
import dk.mitador.shelflife.database.IngredientDao;
import dk.mitador.shelflife.display.DurationFormatter;
import dk.mitador.shelflife.display.StorageIcons;
import dk.mitador.shelflife.model.IngredientObject;
import dk.mitador.shelflife.model.IngredientObject.StorageOption;
import dk.loader.SqlCursorLoader;

import java.util.List;

public class IngredientDescriptionActivity extends SherlockFragmentActivity //
      implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

   /**
    * The key is prefixed with the class name so it cannot clash with other extras in the same
    * intent.
    */
   private static final String EXTRA_ID = IngredientDescriptionActivity.class.getName() + ".EXTRA_ID";

   /**
    * One params object is shared by every storage row. Its bottom margin is set again each time
    * the rows are built.
    */
   private static final LinearLayout.LayoutParams storageParams = new LinearLayout.LayoutParams(
         LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

   /**
    * Only needs to stay the same for each call within this activity's loader manager.
    */
   private static final int loaderId = "ingredient_loader".hashCode();

   /**
    * Create an intent for starting this activity with the proper extra data
    * 
    * @param ingredientId
    *            the rowid of the ingredient in the database
    */
   public final static Intent createIntent(final Context context, final long ingredientId) {
      final Intent i = new Intent(context, IngredientDescriptionActivity.class);
      i.putExtra(EXTRA_ID, ingredientId);
      return i;
   }

   private LinearLayout storageContainer;

   /**
    * The row id of the ingredient
    */
   private long ingredientId = -1;

   /**
    * Holds the currently shown {@link IngredientObject}
    */
   private IngredientObject ingredient = null;

   /**
    * Expects ingredient to be set; it is only called from onLoadFinished after the cursor has been
    * converted.
    */
   private void populateViews() {

      App.trackScreen("/tab/Madleksikon/" + ingredient.title);

      final TextView title = (TextView) findViewById(R.id.title);
      final TextView description = (TextView) findViewById(R.id.description);

      title.setText(ingredient.title);
      description.setText(ingredient.description);

      setTitle(ingredient.title);

      final TextView recipesText = (TextView) findViewById(R.id.viskalspise_text);
      recipesText.setText(getString(R.string.see_recipes_on,ingredient.title.toLowerCase()));

      final View recipesButton = findViewById(R.id.viskalspise_button);
      recipesButton.setOnClickListener(this);

      final ImageView image = (ImageView) findViewById(R.id.image);
      final String imgUrl = ImageUrls.largeImageUrl(ingredient.imagePath);
      if (URLUtil.isValidUrl(imgUrl)) {
         ImageLoader.getInstance().displayImage(imgUrl, image);
      }

      showStorageOptions(ingredient.storageOptions);
   }

   /**
    * Packs the options that have a duration into rows of two half-width items. For options A, B
    * (no duration), C and D, B is skipped, and the rows become [A, C] and [D]. D fills only the
    * left half because the row's weight sum is 2.
    */
   private void showStorageOptions(final List<StorageOption> options) {
      // Clearing first keeps a repeated load from duplicating the rows.
      storageContainer.removeAllViews();

      // Converts 5 dp to pixels for the current screen density.
      storageParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
            getResources().getDisplayMetrics());

      final DurationFormatter formatter = new DurationFormatter(this);

      for (int i = 0; i < options.size(); i++) {
         final StorageOption opt = options.get(i);

         if (opt.isoDuration == null) {
            // Options without a duration are not shown.
            continue;
         }

         final String duration = formatter.format(opt.isoDuration);
         // Looks up, at runtime, the string resource whose name equals the storage type.
         final int code = getResources().getIdentifier(opt.storageType, "string", getPackageName());

         // getChildAt(-1) on an empty container yields null, which starts the first row.
         LinearLayout row = (LinearLayout) storageContainer.getChildAt(storageContainer.getChildCount() - 1);
         final boolean addToOuter;
         if ((row == null) || (row.getChildCount() >= 2)) {
            row = new LinearLayout(this);
            row.setLayoutParams(storageParams);
            row.setWeightSum(2);
            addToOuter = true;
         } else {
            addToOuter = false;
         }

         // The container is passed only so the layout's params are resolved. The item is not
         // attached here.
         final View storageItem = getLayoutInflater().inflate(R.layout.storage_item, storageContainer, false);
         final TextView type = (TextView) storageItem.findViewById(R.id.storage_type);
         final TextView time = (TextView) storageItem.findViewById(R.id.storage_duration);
         final ImageView icon = (ImageView) storageItem.findViewById(R.id.icon);

         type.setText(code);
         time.setText(duration);
         icon.setImageResource(StorageIcons.getStorageIcon(opt.storageType));

         final ViewGroup.LayoutParams layoutParams = storageItem.getLayoutParams();
         final int height = layoutParams != null ? layoutParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;

         // Zero width with weight 1 gives each item half of the row, whatever its content.
         final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, //
               height, 1);

         // Only the left item of a row gets the 10 px gap.
         if (row.getChildCount() == 0) {
            lp.rightMargin = 10;
         }

         row.addView(storageItem, lp);
         // A row is added to the container once, when created. A second item joins a row that is
         // already attached.
         if (addToOuter) {
            storageContainer.addView(row);
         }
      }
   }

   @Override
   public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
      // An empty cursor, such as for an id with no row, leaves the views unfilled.
      if (data != null && data.moveToFirst()) {
         ingredient = IngredientDao.fromCursor(data);

         populateViews();
      }
   }

   @Override
   public void onClick(final View v) {
      // Depends on ingredient having loaded; the title is encoded as one path segment of the search URL.
      startActivity(new Intent(Intent.ACTION_VIEW,
            //
            Uri.parse(String.format("http://m.recipes.example/search/apachesolr_search/%s?filters=type:recipe",
                  Uri.encode(ingredient.title)))));
   }

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_ingredient_description);

      // Show the Up button in the action bar.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      final Bundle data = getIntent().getExtras();
      if (data == null || !data.containsKey(EXTRA_ID)) {
         throw new IllegalArgumentException("You should specify correct ingredient id.");
      }

      // -1 is the fallback, so a stored -1 is rejected the same way as a missing extra.
      ingredientId = data.getLong(EXTRA_ID, -1);

      if (ingredientId == -1) {
         throw new IllegalArgumentException("You should specify correct ingredient id. ID: " + ingredientId);
      }

      storageContainer = (LinearLayout) findViewById(R.id.storage_info);

      // initLoader reconnects to an existing loader with this id instead of querying again.
      getSupportLoaderManager().initLoader(loaderId, null, this);

   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // The id is passed as a bind argument rather than spliced into the SQL.
      final String query = "SELECT * FROM ingredients WHERE _id = ?";
      return new SqlCursorLoader(
            this,
            App.getDatabaseManager().getWritableDatabase(),
            query,
            new String[] { String.valueOf(ingredientId) });
   }

   @Override
   public void onLoaderReset(Loader<Cursor> loader) {
      // NOOP
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
      switch (item.getItemId()) {
      case android.R.id.home:
         // Goes to the parent activity declared for this screen instead of simply finishing.
         NavUtils.navigateUpFromSameTask(this);
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
