/*
 * Fetches ingredient lists over HTTP from a base URL taken from a system property, and parses the
 * body with Gson into IngredientObject values. fetchAll and fetchSince share one request path and
 * differ only in the query they append.
 */
package dk.mitador.shelflife.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import dk.mitador.shelflife.model.IngredientObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the ingredient feed of the platform server: a JSON array of ingredients, where one without
 * storage options has been deleted.
 */
public class IngredientApi {

	/**
	 * The setting that holds the server's base URL, ending in a slash.
	 */
	public static final String SERVER_URL_PROPERTY = "shelflife.server";

	public static String serverUrl() {
		// When the property is unset, the built-in base URL is used; an override must end in a
		// slash, because paths are appended to it directly.
		return System.getProperty(SERVER_URL_PROPERTY, "http://files.platform.example/");
	}

	public static List<IngredientObject> fetchAll() throws IOException {
		return fetch("ingredients");
	}

	/**
	 * Only the ingredients changed after the given time.
	 */
	public static List<IngredientObject> fetchSince(long millis) throws IOException {
		// The time goes into the query as plain decimal digits, so it needs no encoding.
		return fetch("ingredients?since=" + millis);
	}

	private static List<IngredientObject> fetch(String query) throws IOException {
		URL url = new URL(serverUrl() + query);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Connecting may take 15 s and each read 30 s; a timeout surfaces as an IOException.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			// Any status other than 200, even another 2xx, fails the fetch.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			// Arrays.asList gives a fixed-size list backed by the parsed array, so callers cannot
			// add or remove items.
			return Arrays.asList(new Gson().fromJson(reader, IngredientObject[].class));
		}
		catch (JsonParseException e) {
			// Parse errors are rewrapped so that callers handle only IOException.
			throw new IOException("Unreadable ingredients from " + url, e);
		}
		finally {
			// Runs on every path, after the list has been built or an exception thrown.
			connection.disconnect();
		}
	}
}
