package dk.mitador.shelflife;

/**
 * Holds the activity and calls closeMenu() on its menuDrawer when run.
 */
class MainActivityRefresher implements Runnable {
	final MainActivity activity;

	MainActivityRefresher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.menuDrawer.closeMenu();
	}
}
