/*
 * Pages through a cursor of ingredients as if it were endless: the reported page count is the row
 * count times 100, and each position is folded back onto a real row by modulo. instantiateItem
 * builds one page per position by moving the shared cursor to the wrapped row and reading it at
 * once. Each page gets the row id as a tag, a slight alternating tilt, the medium-size image and
 * the title. Because the same cursor is moved for every lookup, any caller of getCursorAt must
 * read the row before the next lookup.
 */
package dk.mitador.shelflife;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import dk.mitador.shelflife.api.ImageUrls;

/**
 * This is pager adapter for front page with favorite ingredients
 */
public class FrontPageAdapter extends PagerAdapter {

   Context context;

   private Cursor cursor;

   private LayoutInflater inflater;

   private View.OnClickListener clickListener = new ItemClickListener(this);

   public FrontPageAdapter(final Context context, final Cursor cursor) {
      super();
      this.context = context;
      this.cursor = cursor;
      this.inflater = LayoutInflater.from(context);
   }

   /**
    * Callers must ensure count is above zero. With 7 rows, position 352 gives 352 % 7 = 2, the
    * third row.
    */
   private int wrapPosition(final int position) {
      final int count = cursor.getCount();
      return position >= count ? position % count : position;
   }

   /**
    * Returns the adapter's one cursor positioned on the wrapped row, not a copy. The result is
    * null when there is no cursor or no rows.
    */
   public Object getCursorAt(final int position) {
      if ((cursor == null) || (getCount() == 0)) {
         return null;
      } else {
         final int pos = wrapPosition(position);
         cursor.moveToPosition(pos);
         return cursor;
      }
   }

   @Override
   public void destroyItem(final ViewGroup container, final int position, final Object object) {
      container.removeView((View) object);
   }

   @Override
   public int getCount() {
      // With 7 rows the pager reports 700 pages, enough to swipe for a long time in either
      // direction.
      return (cursor == null ? 0 : cursor.getCount()) * 100;
   }

   @Override
   public Object instantiateItem(final ViewGroup container, final int position) {
      final View retval = inflater.inflate(R.layout.front_page_item, container, false);

      final Cursor cursor = (Cursor) getCursorAt(position);

      // Column 0 is the row id, 1 the title and 4 the image path
      final long ingredientId = cursor.getLong(0);
      final String title = cursor.getString(1);

      // The row id is boxed to a Long in the tag, so the click listener can tell which ingredient
      // was tapped.
      retval.setTag(ingredientId);
      retval.setOnClickListener(clickListener);

      final View rotated = retval.findViewById(R.id.rotate_me);

      // Even positions tilt by +5 degrees and odd ones by -5, so neighbouring pages lean opposite
      // ways. A zero duration applies the rotation immediately.
      if (position % 2 == 0) {
         ObjectAnimator.ofFloat(rotated, "rotation", 5).setDuration(0L).start();
      } else {
         ObjectAnimator.ofFloat(rotated, "rotation", -5).setDuration(0L).start();
      }

      final ImageView image = (ImageView) rotated.findViewById(R.id.image);
      final String imgUrl = ImageUrls.mediumImageUrl(cursor.getString(4));
      // Rows whose image path does not give a valid URL keep whatever image the layout declares.
      if (URLUtil.isValidUrl(imgUrl)) {
         ImageLoader.getInstance().displayImage(imgUrl, image);
      }

      final TextView textView = (TextView) rotated.findViewById(R.id.title);
      textView.setText(title);

      // The view must be added to the container and returned, because isViewFromObject matches
      // pages by this same object.
      container.addView(retval);

      return retval;
   }

   @Override
   public boolean isViewFromObject(final View view, final Object object) {
      return view.equals(object);
   }
}
