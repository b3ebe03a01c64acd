/*
 * Lists the SQLite type names that ColumnDefinition writes after a column name.
 */
package dk.mitador.shelflife.database;

public enum ColumnType 
{
	NULL,
	INTEGER,
	REAL,
	TEXT,
	BLOB
}
