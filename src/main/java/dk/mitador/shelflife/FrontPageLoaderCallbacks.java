/*
 * Loads the random set of featured ingredients with a SQL cursor loader. On delivery it puts a new
 * FrontPageAdapter on the fragment's pager, starting mid-range so the user can swipe both ways.
 */
package dk.mitador.shelflife;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import dk.loader.SqlCursorLoader;

class FrontPageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

   final MadleksikonFragment fragment;

   FrontPageLoaderCallbacks(final MadleksikonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
      fragment.adapter = new FrontPageAdapter(fragment.getActivity(), data);

      // With 7 rows the adapter counts 700 pages, so the pager starts at 350, which wraps to row
      // 0.
      fragment.pagerContainer.getViewPager().setAdapter(fragment.adapter);

      // This sets the current item at the "middle" of the pager
      fragment.pagerContainer.getViewPager().setCurrentItem(fragment.adapter.getCount() / 2);
      App.trackScreen("/tab/Madleksikon");
   }

   @Override
   public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
      return new SqlCursorLoader(fragment.getActivity(), //
            App.getDatabaseManager().getReadableDatabase(), //
            MadleksikonFragment.RANDOM_QUERY);
   }

   @Override
   public void onLoaderReset(final Loader<Cursor> loader) {
      // Detaching the adapter stops the pager from reading a cursor the loader is releasing.
      fragment.pagerContainer.getViewPager().setAdapter(null);
   }
}
