/*
 * Maps ingredient rows to IngredientObject and back. fromCursor reads positional columns into an
 * object whose storage options are only the non-empty shelf-life fields, while insert writes an
 * object's fields plus each option under its own column name. insertAll applies a batch in one
 * transaction, and hasIngredients checks the row count.
 */
package dk.mitador.shelflife.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import dk.mitador.shelflife.model.IngredientObject;
import dk.mitador.shelflife.model.IngredientObject.StorageOption;

import java.util.ArrayList;
import java.util.List;

public class IngredientDao 
{
	/**
	 * Expects a cursor on a row whose columns follow the ingredients table order. With no storage
	 * field set, the options list is empty rather than null.
	 */
	public static IngredientObject fromCursor(Cursor cursor)
	{
		final long id = cursor.getLong(0);
		final String title = cursor.getString(1);
		final String path = cursor.getString(2);		
		final String description = cursor.getString(3);
		final String image_path = cursor.getString(4);
		
		int field = 5;
		ArrayList<StorageOption> opts = new ArrayList<StorageOption>();
		for (String storageType : DatabaseSchema.storageFields)
		{
			// field advances in step with storageFields, so each value is paired with the column
			// name it came from.
			String val = cursor.getString(field++);
			if (!Strings.isNullOrEmpty(val))
			{
				opts.add(new StorageOption(storageType, val));
			}
		}
		
		return new IngredientObject(id, title, path, image_path, description, ImmutableList.copyOf(opts));
	}
	
	public static void insert(SQLiteDatabase db, IngredientObject ingredient)
	{		
		final ContentValues values = new ContentValues();
		// Binding the existing _id lets CONFLICT_REPLACE below replace the stored row with that id
		// instead of adding a second one.
		values.put("_id", ingredient.id);
		values.put("title", ingredient.title);
		values.put("path", ingredient.path);
		values.put("description", ingredient.description);
		values.put("image_path", ingredient.imagePath);
		
		for (StorageOption opt : ingredient.storageOptions)
		{
			// storageType is used directly as a column name, so it has to be one of
			// DatabaseSchema.storageFields.
			values.put(opt.storageType, opt.isoDuration);
		}
		
		// REPLACE deletes the old row before inserting, so storage columns this object doesn't set
		// come back as their NULL default.
		db.insertWithOnConflict("ingredients", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	private static boolean deleteById(SQLiteDatabase db, String[] args)
	{
		int rows = db.delete("ingredients", "_id=?", args);
		return rows != 0;
	}
	
	// Ingredients without storage options are deleted, the rest inserted or replaced
	public static void insertAll(SQLiteDatabase db, List<IngredientObject> ingredients)
	{
		// A single argument array is reused to bind each id that is deleted.
		String[] args = new String[] { null };
		
		db.beginTransaction();
		for (IngredientObject ingredient : ingredients)
		{
			if (ingredient.storageOptions == null) {
				args[0] = String.valueOf(ingredient.id);
				deleteById(db, args);
			} else {
				insert(db, ingredient);
			}
		}
		// The deletes and inserts commit together, once the loop has finished.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	
	
	public static boolean hasIngredients(SQLiteDatabase db)
	{
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM ingredients", null);
		
		int count = 0;
		// COUNT(*) returns exactly one row, so count stays 0 only for an empty table.
		if (cursor.getCount() == 1 && cursor.moveToFirst())
		{
			count = cursor.getInt(0);
		}
		
		cursor.close();
		return count > 0;
	}
}
