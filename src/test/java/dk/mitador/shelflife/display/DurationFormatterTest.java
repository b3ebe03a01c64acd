package dk.mitador.shelflife.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DurationFormatterTest {

   @Test
   public void formatsEachPartInDanishAndRejectsOtherText() {
      final DurationFormatter formatter = new DurationFormatter(RuntimeEnvironment.getApplication());
      assertEquals("1 uge", formatter.format("P1W"));
      assertEquals("12 timer", formatter.format("PT12H"));
      assertEquals("1 år og 6 måneder", formatter.format("P1Y6M"));
      assertEquals("2 måneder, 3 dage og 1 time", formatter.format("P2M3DT1H"));
      assertThrows(IllegalArgumentException.class, () -> formatter.format("P"));
      assertThrows(IllegalArgumentException.class, () -> formatter.format("3 dage"));
   }
}
