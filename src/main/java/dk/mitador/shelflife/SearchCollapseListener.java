/*
 * Pops the fragment back stack when the search action item collapses, which removes the search
 * results. Returning true from both callbacks lets the item expand and collapse.
 */
package dk.mitador.shelflife;

import com.actionbarsherlock.view.MenuItem;

class SearchCollapseListener implements MenuItem.OnActionExpandListener {
	final MainActivity activity;

	SearchCollapseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		activity.getSupportFragmentManager().popBackStack();
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}
}
