/*
 * Immutable ingredient value with public final fields, and StorageOption as its nested value per
 * place. Gson fills the fields from JSON keys that have the same names.
 */
package dk.mitador.shelflife.model;

import java.util.List;

/**
 * One ingredient as stored in the ingredients table and sent by the platform server. Null storage
 * options mark an ingredient that the server deleted.
 */
public class IngredientObject {
	public final long id;
	public final String title;
	public final String path;
	public final String description;
	public final String imagePath;
	public final List<StorageOption> storageOptions;

	/**
	 * The parameter order puts imagePath before description, unlike the fields, so positional
	 * callers must follow this order.
	 */
	public IngredientObject(long id, String title, String path, String imagePath, String description,
			List<StorageOption> storageOptions) {
		this.id = id;
		this.title = title;
		this.path = path;
		this.imagePath = imagePath;
		this.description = description;
		this.storageOptions = storageOptions;
	}

	/**
	 * How long the ingredient keeps in one place: storageType is a storage column's name and
	 * isoDuration an ISO-8601 duration such as P3D.
	 */
	public static class StorageOption {
		public final String storageType;
		public final String isoDuration;

		public StorageOption(String storageType, String isoDuration) {
			this.storageType = storageType;
			this.isoDuration = isoDuration;
		}
	}
}
