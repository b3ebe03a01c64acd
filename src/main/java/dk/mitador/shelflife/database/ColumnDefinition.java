/*
 * Holds one column of a CREATE TABLE statement and renders it as SQL, while toString gives only
 * the name.
 */
package dk.mitador.shelflife.database;

public class ColumnDefinition 
{
	public final String name;
	public final ColumnType type;
	public final String constraint;
	
	public ColumnDefinition(String name, ColumnType type, String constraint)
	{
		super();
		this.name = name;
		this.type = type;
		this.constraint = constraint;
	}
	
	public String toSql()
	{
		// For example, ("_id", INTEGER, "PRIMARY KEY") gives "_id INTEGER PRIMARY KEY", and a null
		// constraint gives just "title TEXT".
		if (constraint != null)
			return String.format("%s %s %s", name, type, constraint);
		return String.format("%s %s", name, type);
	}
	
	@Override
	public String toString() {
		return name;
	}
}
