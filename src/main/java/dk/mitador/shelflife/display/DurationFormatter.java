/*
 * Matches the text against one pattern whose six optional groups hold years, months, weeks, days,
 * hours and minutes. Each present group becomes a plural resource string, and the parts are then
 * joined with commas plus the duration_and string before the last one.
 */
package dk.mitador.shelflife.display;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Joiner;

import dk.mitador.shelflife.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns an ISO-8601 duration of the storage fields (P3D, P2W, P6M, P1Y, PT12H, P1Y6M, ...) into
 * readable Danish text, e.g. "1 år og 6 måneder".
 */
public class DurationFormatter {

   /**
    * The order of the groups is fixed, so P6M1Y does not match; M before T means months and M
    * after T means minutes.
    */
   private static final Pattern ISO_DURATION = Pattern
         .compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?)?");

   /**
    * One plural resource per group of ISO_DURATION, in the same order.
    */
   private static final int[] UNITS = { R.plurals.years, R.plurals.months, R.plurals.weeks, R.plurals.days,
         R.plurals.hours, R.plurals.minutes };

   private final Resources resources;

   public DurationFormatter(final Context context) {
      resources = context.getResources();
   }

   /**
    * @throws IllegalArgumentException
    *            when the text is no ISO-8601 duration with at least one part
    */
   public String format(final String isoDuration) {
      final Matcher matcher = ISO_DURATION.matcher(isoDuration);
      final List<String> parts = new ArrayList<String>();
      if (matcher.matches()) {
         // UNITS[i] pairs with group i + 1, because group 0 is the whole match.
         for (int i = 0; i < UNITS.length; i++) {
            final String number = matcher.group(i + 1);
            if (number != null) {
               // A number beyond int range throws NumberFormatException, which is itself an
               // IllegalArgumentException.
               final int count = Integer.parseInt(number);
               parts.add(resources.getQuantityString(UNITS[i], count, count));
            }
         }
      }
      // Text that does not match ends here, and so do P and PT, which match but fill no group.
      if (parts.isEmpty()) {
         throw new IllegalArgumentException("Not an ISO-8601 duration: " + isoDuration);
      }
      // For P1Y6M the parts are the years and months strings: the months string is taken off as
      // last, and the single remaining part is passed as the first argument of duration_and.
      final String last = parts.remove(parts.size() - 1);
      if (parts.isEmpty()) {
         return last;
      }
      // E.g. "1 år, 2 måneder og 3 dage"
      return resources.getString(R.string.duration_and, Joiner.on(", ").join(parts), last);
   }
}
