/*
 * Logs a message with its numeric code under a tag.
 */
package logging;

import android.util.Log;

public final class LogHelper {
    public static void logCode(String message, int code, String tag) {
        Log.i(tag, message + code);
    }
}
