/*
 * Stand-in for Google Analytics v2's Tracker, which no registry serves: it logs each screen view
 * under the tag "Tracker" instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	public void sendView(String appScreen) {
		Log.i("Tracker", "sendView " + appScreen);
	}
}
