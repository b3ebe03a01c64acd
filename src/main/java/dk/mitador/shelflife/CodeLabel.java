/*
 * Immutable pair of an integer code and its display label.
 */
package dk.mitador.shelflife;

class CodeLabel {
	public final int code;
	public final String label;

	public CodeLabel(int code, String label) {
		super();
		this.code = code;
		this.label = label;
	}
}
