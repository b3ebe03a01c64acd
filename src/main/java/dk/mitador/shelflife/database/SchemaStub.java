/*
 * Declares an empty package-private class with no members.
 */
package dk.mitador.shelflife.database;

class SchemaStub
{

}
