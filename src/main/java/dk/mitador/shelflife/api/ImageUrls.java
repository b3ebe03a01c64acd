/*
 * Builds image URLs from the server base URL, a size folder and the image path. A null or empty
 * path gives null for every size.
 */
package dk.mitador.shelflife.api;

import com.google.common.base.Strings;

/**
 * The URLs of an ingredient image on the platform server, in the sizes the screens show.
 */
public class ImageUrls {

	public static String thumbnailImageUrl(String imagePath) {
		return imageUrl("thumbnail", imagePath);
	}

	public static String mediumImageUrl(String imagePath) {
		return imageUrl("medium", imagePath);
	}

	public static String largeImageUrl(String imagePath) {
		return imageUrl("large", imagePath);
	}

	/**
	 * Null for an empty path, which the callers take as no image.
	 */
	private static String imageUrl(String size, String imagePath) {
		if (Strings.isNullOrEmpty(imagePath)) {
			return null;
		}
		// For size medium and path a.jpg the result is the base URL followed by
		// images/medium/a.jpg, so the base must end in a slash.
		return IngredientApi.serverUrl() + "images/" + size + "/" + imagePath;
	}
}
