/*
 * Restarts the search fragment's loader under its shared id, so the fragment builds a new cursor
 * from its current query text.
 */
package dk.mitador.shelflife;

class RestartLoaderTask implements Runnable {
	final SearchResultsFragment fragment;

	RestartLoaderTask(SearchResultsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.getLoaderManager().restartLoader(SearchResultsFragment.LOADER_ID, null,
				this.fragment);
	}
}
