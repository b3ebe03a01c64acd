package dk.mitador.shelflife;

import com.google.common.eventbus.EventBus;

/**
 * Provides access to the event bus singleton.
 */
public class BusProvider {

	/**
	 * The event bus singleton
	 */
	private static final EventBus BUS = new EventBus("bus");

	/**
	 * Every caller gets the same instance, created when the class loads.
	 */
	public static EventBus getBus() {
		return BUS;
	}
}
