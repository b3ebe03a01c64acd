/*
 * Final public class with no fields or methods.
 */
package dk.mitador.shelflife;

public final class EmptyHolder {
}
