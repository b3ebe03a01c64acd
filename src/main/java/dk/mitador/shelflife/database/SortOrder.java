/*
 * Sort keywords that IndexColumn writes after an indexed column name.
 */
package dk.mitador.shelflife.database;

public enum SortOrder
{
	ASC,
	DESC
}
