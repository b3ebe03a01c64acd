/*
 * Opens the ingredient description screen for the ingredient id stored in the clicked view's tag.
 */
package dk.mitador.shelflife;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final FrontPageAdapter owner;

	ItemClickListener(FrontPageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		long id = (Long) v.getTag();
		// The tag must hold a Long; ids of zero or less start nothing.
		if (id > 0) {
			owner.context.startActivity(IngredientDescriptionActivity.createIntent(owner.context,
					id));
		}
	}
}
