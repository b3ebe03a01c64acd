package dk.mitador.shelflife;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import dk.mitador.shelflife.database.IngredientDatabaseHelper;

/**
 * The {@link Application} for this Ingredient app. The app:
 *
 * <ol>
 * <li>Makes an instance of {@link IngredientDatabaseHelper} available via {@link #getDatabaseManager()}.
 * <li>Configures the image loader
 * <li>Provides a way of getting {@link #getPreferences()} to the app
 * <li>Provides {@link #trackScreen(String)} functionality
 * </ol>
 */
public class App extends Application {

   /**
    * Assigned once in onCreate; static so code without a Context reference can reach it.
    */
   private static IngredientDatabaseHelper databaseManager = null;

   private static SharedPreferences preferences;

    /**
     * Valid only after onCreate has assigned the field; before that the field is null.
     */
    public static IngredientDatabaseHelper getDatabaseManager() {
        Preconditions.checkState(databaseManager != null, "App.getDatabaseManager() called prior to App creation.");
        return databaseManager;
    }

    /**
     * Generate an Analytics hit for the given view name
     * 
     * @param viewName
     *            {@link String}
     */
    public static void trackScreen(final String viewName) {
        EasyTracker.getTracker().sendView(viewName);
    }

    public static SharedPreferences getPreferences() {
        Preconditions.checkArgument(preferences != null, "getPreferences called before App.onCreate().");
        return preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context is used so the helper holds no reference to a short-lived
        // activity.
        databaseManager = new IngredientDatabaseHelper(getApplicationContext());

        // Every caller shares this one private file, "prefs"; renaming it leaves earlier stored
        // values behind.
        preferences = getApplicationContext().getSharedPreferences("prefs", MODE_PRIVATE);

        final DisplayImageOptions options = new DisplayImageOptions.Builder() //
                .cacheInMemory() //
                .cacheOnDisc() //
                .displayer(new FadeInBitmapDisplayer(300)) //
                .build();

        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()) //
                .memoryCacheSize(1024 * 1024) //
                .discCacheSize(50 * 1024 * 1024) //
                .defaultDisplayImageOptions(options) //
                .build();

        // Application.onCreate runs before any activity, so this configuration is in place before
        // the activities use ImageLoader.getInstance().
        ImageLoader.getInstance().init(config);

        EasyTracker.getInstance().setContext(this);
    }
}
