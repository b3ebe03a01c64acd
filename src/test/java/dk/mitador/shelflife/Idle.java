/*
 * until polls a condition, sleeping 10 ms and draining the main looper each round, for up to 20 s.
 * forMillis advances the looper clock, running the messages due within that time.
 */
package dk.mitador.shelflife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the loaders' own threads work, which Robolectric does not control.
 */
final class Idle {

   static void until(final BooleanSupplier condition) throws InterruptedException {
      // 20 000 000 000 ns is 20 s; nanoTime does not jump with wall-clock changes.
      final long deadline = System.nanoTime() + 20_000_000_000L;
      while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idle();
      }
      // Checks once more, so a condition met in the last round still passes.
      assertTrue("timed out", condition.getAsBoolean());
   }

   static void forMillis(final long millis) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }
}
