/*
 * Caches a row's image and title views so binding skips view lookups.
 */
package dk.mitador.shelflife;

import android.widget.ImageView;
import android.widget.TextView;

class IngredientViewHolder {
	public ImageView image;
	public TextView title;
}
