/*
 * Accumulates columns and indexes for one table through chained calls. It then renders them as one
 * CREATE TABLE statement followed by one CREATE INDEX statement per added index.
 */
package dk.mitador.shelflife.database;

import java.util.ArrayList;

public class TableBuilder 
{
	public final String name;	
	
	protected ArrayList<IndexBuilder> indexes = new ArrayList<IndexBuilder>();
	protected ArrayList<ColumnDefinition> columns =	new ArrayList<ColumnDefinition>();
	
	protected TableBuilder(String name)
	{
		this.name = name;
	}
	
	public TableBuilder addIndex(IndexBuilder index)
	{
		indexes.add(index);
		return this;
	}
	
	public TableBuilder addColumn(String name, ColumnType type)
	{
		columns.add(new ColumnDefinition(name, type, null));
		return this;
	}
	
	public TableBuilder addColumn(String name, ColumnType type, String constraint)
	{
		columns.add(new ColumnDefinition(name, type, constraint));
		return this;
	}
	
	/**
	 * Every name gets the same type and constraint, which is how the twelve storage fields all
	 * become TEXT DEFAULT NULL.
	 */
	public TableBuilder addColumns(String[] names, ColumnType type, String constraint)
	{
		for (String str : names)
		{
			columns.add(new ColumnDefinition(str, type, constraint));
		}
		return this;
	}
	
	public String[] toStatements()
	{
		// Slot 0 holds the CREATE TABLE statement, and slots 1 to n hold the indexes in the order
		// they were added.
		String[] statements = new String[indexes.size() + 1];
		
		final StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(name);
		sb.append(" (");
		// For example, notifications yields "CREATE TABLE notifications (title TEXT, description
		// TEXT, date INTEGER)".
		for (int i = 0; i < columns.size(); i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(columns.get(i).toSql());
		}
		sb.append(")");
		statements[0] = sb.toString();
		
		for (int i = 0; i < indexes.size(); i++)
		{
			statements[i + 1] = indexes.get(i).toSql(name);
		}
		
		return statements;
	}
}
