/*
 * Reads tips.json from the app's assets and parses it with Gson into a TipList, returning its
 * tips.
 */
package dk.mitador.shelflife;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import dk.mitador.shelflife.model.Tip;
import dk.mitador.shelflife.model.TipList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class TipsLoader {
	public static List<Tip> loadTips(Context context) throws IOException {
		AssetManager assets = context.getAssets();
		// Throws IOException if the asset cannot be opened, and callers must handle it.
		InputStream file = assets.open("tips.json");

		JsonReader reader = new JsonReader(new InputStreamReader(file));
		try {
			// If parsing throws, the finally block still closes the reader.
			TipList parsedTips = new Gson().fromJson(reader, TipList.class);
			// The list is whatever Gson filled in, and it is null if the JSON has no tips field.
			return parsedTips.tips;
		} finally {
			// Closing the reader closes the asset stream too.
			reader.close();
		}
	}
}
