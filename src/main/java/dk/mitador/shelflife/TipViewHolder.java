/*
 * Caches a tip row's title and description views for reuse.
 */
package dk.mitador.shelflife;

import android.widget.TextView;

class TipViewHolder {
	TextView titleView;
	TextView descriptionView;
}
