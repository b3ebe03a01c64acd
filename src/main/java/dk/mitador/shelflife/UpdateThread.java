/*
 * Runs one ingredient update on its own thread and prints any IOException.
 */
package dk.mitador.shelflife;

import java.io.IOException;

final class UpdateThread extends Thread {
	@Override
	public void run() {
		try {
			IngredientUpdater.updateIngredients();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
