/*
 * Sends debug and error messages to the Android log under one shared tag.
 */
package app.reflect;

public class Log {
	private static final String TAG = "UDP";

	public static void debug(String message) {
		android.util.Log.d(TAG, message);
	}

	public static void error(String message) {
		android.util.Log.e(TAG, message);
	}
}
