/*
 * A FrameLayout whose first child must be a ViewPager. Turning off clipping on both lets the
 * neighbouring pages draw. Touches that no child handles are shifted into the pager's coordinates
 * and forwarded to it.
 */
package dk.mitador.shelflife.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the front page's ViewPager, which is narrower than this container, so that the
 * neighbouring pages show beside the current one. Touches beside the pager scroll it too.
 */
public class PagerContainer extends FrameLayout {

   private ViewPager pager;

   /**
    * Only the XML inflation constructor exists, so the container comes from a layout.
    */
   public PagerContainer(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      // Pages outside the pager's own bounds are drawn too.
      setClipChildren(false);
   }

   public ViewPager getViewPager() {
      return pager;
   }

   public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
      pager.setOnPageChangeListener(listener);
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      // The pager is null until inflation finishes, so getViewPager and setOnPageChangeListener
      // need the layout inflated first.
      pager = (ViewPager) getChildAt(0);
      pager.setClipChildren(false);
   }

   @Override
   public boolean onTouchEvent(final MotionEvent ev) {
      // x is relative to the container; subtracting the pager's left edge makes it relative to the
      // pager. With a left edge of 40, a touch at 10 becomes -30.
      ev.offsetLocation(-pager.getLeft(), 0);
      return pager.dispatchTouchEvent(ev);
   }
}
