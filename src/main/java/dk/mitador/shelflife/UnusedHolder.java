/*
 * A package-private class with no fields, methods or declared constructors.
 */
package dk.mitador.shelflife;

class UnusedHolder {
}
