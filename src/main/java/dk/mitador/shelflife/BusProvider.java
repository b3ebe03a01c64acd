package dk.mitador.shelflife;

/**
 * Provides access to the event bus singleton.
 */
public class BusProvider {

	/**
	 * The event bus singleton
	 */
	private static final com.google.common.eventbus.EventBus BUS = new com.google.common.eventbus.EventBus("bus");

	/**
	 * Every caller gets the same instance, created when the class loads.
	 */
	public static com.google.common.eventbus.EventBus getBus() {
		return BUS;
	}
}
