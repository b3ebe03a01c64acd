/*
 * Declares the app's schema as table builders that IngredientDatabaseHelper.onCreate passes to
 * createTables. There is an ingredients table with a title index, an fts3 table of ingredient ids
 * and titles, and a notifications table with a date index.
 */
package dk.mitador.shelflife.database;

public class DatabaseSchema extends SchemaBase
{
	/**
	 * Their order here is also the order in which IngredientDao.fromCursor reads cursor positions
	 * 5 to 16, so reordering this array changes how rows are read.
	 */
	public static final String[] storageFields = {
			"field_sl_unopened_freezer",
			"field_sl_unopened_refrigerator",
			"field_sl_unopened_outside",
			"field_sl_unopened_table",
			"field_sl_opened_freezer",
			"field_sl_opened_refrigerator",
			"field_sl_opened_outside",
			"field_sl_opened_table",
			"field_sl_freezer",
			"field_sl_refrigerator",
			"field_sl_outside",
			"field_sl_table",
	};
	
	/**
	 * Column order matters. IngredientDao.fromCursor reads ingredients by position (_id 0, title
	 * 1, path 2, description 3, image_path 4), and NotificationDao reads title, description and
	 * date as 0, 1 and 2.
	 */
	static final TableBuilder[] tables = 
	{
		table("ingredients")
			.addColumn("_id", ColumnType.INTEGER, "PRIMARY KEY")
			.addColumn("title", ColumnType.TEXT)
			.addColumn("path", ColumnType.TEXT)
			.addColumn("description", ColumnType.TEXT)
			.addColumn("image_path", ColumnType.TEXT)
			.addColumns(storageFields, ColumnType.TEXT, "DEFAULT NULL")
			.addIndex(new IndexBuilder("IDX_TITLE").addColumn("title", SortOrder.ASC)),
			
		virtualTable("ingredients_fts")
			.withColumn("_id", ColumnType.INTEGER)
			.withColumn("title", ColumnType.TEXT),				

		table("notifications")
			.addColumn("title", ColumnType.TEXT)
			.addColumn("description", ColumnType.TEXT)
			.addColumn("date", ColumnType.INTEGER)
			.addIndex(new IndexBuilder("IDX_DATE").addColumn("date", SortOrder.ASC)),
	};
}
