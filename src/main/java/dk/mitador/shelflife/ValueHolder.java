package dk.mitador.shelflife;

/**
 * An immutable hold of a string value.
 */
public class ValueHolder {
	
	/**
	 * Final, so set once in the constructor; a null argument is stored as given.
	 */
	public final String value;
	
	/**
	 * Construct the {@link ValueHolder} with the given string
	 */
	public ValueHolder(final String value) {
		this.value = value;
	}
	
}
