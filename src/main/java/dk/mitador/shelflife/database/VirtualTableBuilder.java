/*
 * Builds an fts3 virtual table by routing every column addition to withColumn and emitting a
 * single CREATE VIRTUAL TABLE statement. Indexes are not rendered.
 */
package dk.mitador.shelflife.database;

import com.google.common.base.Joiner;

public class VirtualTableBuilder extends TableBuilder
{
	VirtualTableBuilder(String name) {
		super(name);
	}
	
	public VirtualTableBuilder withColumn(String name, ColumnType type)
	{
		// super.addColumn calls TableBuilder's method directly, so the overrides below that
		// forward here don't loop back.
		super.addColumn(name, type);
		return this;
	}	
	
	// fts3 columns take no constraint, so it is dropped
	public VirtualTableBuilder withColumn(String name, ColumnType type, String constraint)
	{
		super.addColumn(name, type);
		return this;
	}	
	
	@Override
	public String[] toStatements() {
		String[] statements;
		
		// With no columns, no statement is produced.
		if (columns.isEmpty()) {
			statements = new String[0];
		} else {
			statements = new String[1];
			
			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE VIRTUAL TABLE ").append(name).append(" USING fts3 ( ");
			
			final char delim = ',';
			// Joiner uses ColumnDefinition.toString, which is only the name, so types are left
			// out. ingredients_fts gives "CREATE VIRTUAL TABLE ingredients_fts USING fts3 (
			// _id,title )".
			Joiner.on(delim).skipNulls().appendTo(builder, columns).append(" )");
			statements[0] = builder.toString();
		}
		
		return statements;
	}

	@Override
	public TableBuilder addColumn(String name, ColumnType type) {
		return withColumn(name, type);
	}

	@Override
	public TableBuilder addColumn(String name, ColumnType type, String constraint) {
		return withColumn(name, type, constraint);
	}
}
