package dk.mitador.shelflife;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host fix, named in robolectric.properties: Robolectric's own ViewAnimator shadow keeps the shown
 * child apart from the field that ViewSwitcher.getNextView reads, so a TextSwitcher or
 * ImageSwitcher fills the same child each time and then hides both. This shadow lets the
 * platform's code run.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
