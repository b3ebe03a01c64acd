/*
 * Mutable holder that Gson fills from the header and text keys.
 */
package dk.mitador.shelflife.model;

/**
 * One tip from tips.json.
 */
public class Tip {
	public String header;
	public String text;
}
