/*
 * Gives schema classes factory shortcuts for table builders and runs the SQL statements those
 * builders produce.
 */
package dk.mitador.shelflife.database;

import android.database.sqlite.SQLiteDatabase;

public abstract class SchemaBase {
	protected static TableBuilder table(String name) {
		return new TableBuilder(name);
	}

	public static void createTables(SQLiteDatabase db, TableBuilder... tables) {
		// Each builder's statements run in array order, so a table exists before its indexes are
		// created.
		for (TableBuilder table : tables) {
			String[] statements = table.toStatements();
			for (String stmt : statements) {
				db.execSQL(stmt);
			}
		}
	}

	protected static VirtualTableBuilder virtualTable(String name) {
		return new VirtualTableBuilder(name);
	}
}
