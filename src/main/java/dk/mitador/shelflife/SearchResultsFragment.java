/*
 * Lists ingredients whose title contains the search text, loading them through a cursor loader.
 * The text comes first from saved state or arguments, then from ValueHolder events on the bus.
 * Each event resets a 250 ms delay, after which RestartLoaderTask restarts the loader with the
 * newest text. The loader's cursor feeds an IngredientCursorAdapter, and the bus registration and
 * any pending restart are dropped when the view is destroyed.
 */
package dk.mitador.shelflife;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.eventbus.Subscribe;

import dk.loader.SqlCursorLoader;

public class SearchResultsFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Fixed id from a string hash, and RestartLoaderTask restarts the same id.
	 */
	static final int LOADER_ID = "query_loader".hashCode();
	public static final String QUERY_EXTRA = SearchResultsFragment.class.getName() + ".QUERY";
	/**
	 * Selects _id, title and image_path in the order the adapter reads them by index. The text is
	 * bound as a parameter inside % wildcards, so "egg" matches any title containing it.
	 */
	private static final String SEARCH_SQL = "SELECT "
			+ Joiner.on(',').join("_id", "title", "image_path") + " FROM ingredients"
			+ " WHERE title LIKE '%' || ? || '%' ORDER BY title";

	private String query = "";
	private CursorAdapter adapter;
	private Runnable restartTask = new RestartLoaderTask(this);

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().setBackgroundColor(Color.WHITE);
		// Saved state wins over arguments, so a recreated screen keeps the latest query rather
		// than the first one.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState != null) {
			this.query = savedInstanceState.getString(QUERY_EXTRA);
		}
		getListView().setDrawSelectorOnTop(true);
		// The adapter starts without a cursor until the loader delivers one.
		if (getListAdapter() == null) {
			this.adapter = new IngredientCursorAdapter(getActivity(), null);
			setListAdapter(this.adapter);
		}
		getLoaderManager().initLoader(LOADER_ID, null, this);
		BusProvider.getBus().register(this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Empty or null text creates no loader.
		if (!Strings.isNullOrEmpty(this.query)) {
			SQLiteDatabase db = App.getDatabaseManager().getReadableDatabase();
			return new SqlCursorLoader(getActivity(), db, SEARCH_SQL, this.query);
		}
		else {
			return null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getBus().unregister(this);
		// Removes any delayed restart still waiting, so it cannot run after the view is gone.
		getView().getHandler().removeCallbacks(this.restartTask);
	}

	@Subscribe
	public void onEvent(ValueHolder searchQuery) {
		this.query = searchQuery.value;
		// Restart the query only once typing has paused briefly
		getView().getHandler().removeCallbacks(this.restartTask);
		// Example: typing "egg" quickly cancels the first two posts, so a single restart runs 250
		// ms after the last key.
		getView().postDelayed(this.restartTask, 250);
	}

	@Override
	public void onListItemClick(ListView list, View view, int pos, long id) {
		// CursorAdapter takes the row id from the _id column, so it is the ingredient's id.
		startActivity(IngredientDescriptionActivity.createIntent(getActivity(), id));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's hold on the cursor before the loader releases it.
		this.adapter.swapCursor(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(QUERY_EXTRA, this.query);
	}
}
