package dk.mitador.shelflife;

/**
 * Provides access to the event bus singleton.
 */
public class BusProvider {

	/**
	 * The event bus singleton
	 */
	private static final com.google.b.d.e BUS = new com.google.b.d.e("bus");

	/**
	 * Every caller gets the same instance, created when the class loads.
	 */
	public static com.google.b.d.e getBus() {
		return BUS;
	}
}
