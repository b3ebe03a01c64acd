package dk.mitador.shelflife;

import android.app.Application;
import android.content.SharedPreferences;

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
        com.google.b.a.r.b(databaseManager != null, "App.getDatabaseManager() called prior to App creation.");
        return databaseManager;
    }

    /**
     * Generate an Analytics hit for the given view name
     * 
     * @param viewName
     *            {@link String}
     */
    public static void trackScreen(final String viewName) {
        com.google.a.a.a.n.b().c(viewName);
    }

    public static SharedPreferences getPreferences() {
        com.google.b.a.r.a(preferences != null, "getPreferences called before App.onCreate().");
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

        final com.b.a.b.c_2 options = new com.b.a.b.e() //
                .a() //
                .b() //
                .a(new com.b.a.b.b.b(300)) //
                .c();

        final com.b.a.b.h config = new com.b.a.b.j(getApplicationContext()) //
                .a(1024 * 1024) //
                .b(50 * 1024 * 1024) //
                .a(options) //
                .a();

        // Application.onCreate runs before any activity, so this configuration is in place before
        // the activities use com.b.a.b.g.a().
        com.b.a.b.g.a().a(config);

        com.google.a.a.a.n.a().a(this);
    }
}
