/*
 * Renders one indexed column as its name, an optional COLLATE clause and an optional sort keyword.
 */
package dk.mitador.shelflife.database;

class IndexColumn
{
	public final String name;
	public final String collation;
	public final SortOrder order;
	
	IndexColumn(String name, String collation, SortOrder order)
	{
		this.name = name;
		this.collation = collation;
		this.order = order;
	}
	
	/**
	 * Null parts are left out, so ("title", null, ASC) yields "title ASC", and null collation and
	 * order yield just the name.
	 */
	public String toSql()
	{
		String str = this.name;
		if (collation != null)
			str += String.format(" COLLATE %s", collation);
		if (order != null)
			str += String.format(" %s", order.name());
		return str;
	}
}
