/*
 * Runs the app for viewing rather than checking. Real 10 ms sleeps alternate with 10 ms looper
 * advances, so loader threads and timed UI both make progress. The decor view is then drawn into a
 * bitmap and saved as PNG, and the visible texts are walked recursively.
 */
package dk.mitador.shelflife;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its Android host here, as the README says; no test, so
 * mvn test leaves it out. Robolectric creates App from the manifest and brings MainActivity to
 * resumed; the main looper runs for a few seconds, then the window goes to target/start.png and the
 * texts on the screen are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

   @Test
   public void start() throws Exception {
      final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // 500 rounds of 10 ms give 5 s of looper time, and at least as much real time for background
      // threads.
      for (int i = 0; i < 500; i++) {
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      }
      final View window = activity.getWindow().getDecorView();
      // Uses the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
      final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(bitmap));
      // The path is relative to the working directory, and target must already exist.
      try (FileOutputStream out = new FileOutputStream("target/start.png")) {
         // PNG is lossless, so the quality value has no effect.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Window written to target/start.png. Texts on the screen:");
      printTexts(window);
   }

   private static void printTexts(final View view) {
      // Skips hidden views with their subtrees, and views with no area on screen, such as pages
      // scrolled out of sight.
      if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
         return;
      }
      // Only non-empty texts are printed.
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
         System.out.println("  " + ((TextView) view).getText());
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
         }
      }
   }
}
