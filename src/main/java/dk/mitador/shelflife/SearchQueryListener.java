/*
 * Drives the search results screen from the action bar search box. Non-empty text adds the results
 * fragment once, tagged "search" and placed on the back stack, then posts the text on the event
 * bus for that fragment. Empty text pops the back stack instead.
 */
package dk.mitador.shelflife;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.widget.SearchView;
import com.google.common.base.Strings;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final MainActivity activity;

	SearchQueryListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		FragmentManager fm = this.activity.getSupportFragmentManager();
		if (!Strings.isNullOrEmpty(newText)) {
			// The tag check stops later keystrokes from stacking another fragment. The first text
			// also goes in as an argument, because the new fragment registers on the bus only once
			// its activity is created.
			if (fm.findFragmentByTag("search") == null) {
				FragmentTransaction ft = fm.beginTransaction();
				Bundle args = new Bundle();
				args.putString(SearchResultsFragment.QUERY_EXTRA, newText);
				ft.replace(R.id.content, Fragment.instantiate(this.activity,
						SearchResultsFragment.class.getName(), args), "search");
				ft.addToBackStack("search");
				ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();
			}
			BusProvider.getBus().post(new ValueHolder(newText));
		}
		else {
			fm.popBackStack();
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting only drops focus, because the results already follow each text change.
		this.activity.searchItem.getActionView().clearFocus();
		return true;
	}
}
