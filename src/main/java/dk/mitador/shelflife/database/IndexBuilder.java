/*
 * Collects columns for one named index and renders the CREATE INDEX statement, taking the table
 * name from TableBuilder.
 */
package dk.mitador.shelflife.database;

import java.util.ArrayList;

public class IndexBuilder
{
	private ArrayList<IndexColumn> columns = new ArrayList<IndexColumn>();
	public final String name;
	
	public IndexBuilder(String name)
	{
		this.name = name;		
	}
	
	public IndexBuilder addColumn(String name, SortOrder order)
	{
		columns.add(new IndexColumn(name, null, order));
		return this;
	}
	
	/**
	 * Columns are comma-joined in insertion order, e.g. IDX_DATE on notifications gives "CREATE
	 * INDEX IDX_DATE ON notifications (date ASC)".
	 */
	public String toSql(String tableName)
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("CREATE INDEX ").append(name);
		sb.append(" ON ").append(tableName);
		sb.append(" (");
		for (int i = 0; i < columns.size(); i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(columns.get(i).toSql());
		}
		sb.append(")");
		
		return sb.toString();
	}
}
