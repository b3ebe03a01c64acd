package dk.mitador.shelflife;

/**
 * Holds the activity and calls k() on its menuDrawer when run.
 */
class MainActivityRefresher implements Runnable {
	final MainActivity activity;

	MainActivityRefresher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.menuDrawer.k();
	}
}
