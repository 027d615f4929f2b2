/*
 * Logs a message with its values under a tag.
 */
package logging;

import android.util.Log;

public final class LogHelper {
    /**
     * Appends the code straight after the message with no separator, so ("status ", 3, tag) logs
     * "status 3" at info level.
     */
    public static void logCode(String message, int code, String tag) {
        Log.i(tag, message + code);
    }

    /**
     * Puts a comma and space between the two values; a null value prints as "null".
     */
    public static void logTwoValues(String message, Object first, Object second, String tag) {
        Log.i(tag, message + first + ", " + second);
    }

    public static void logIntValue(String message, int value, String tag) {
        Log.i(tag, message + value);
    }

    public static void infoWithValue(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }

    /**
     * Builds the same text as logCode but writes it at error level.
     */
    public static void errorWithCode(String message, int code, String tag) {
        Log.e(tag, message + code);
    }
}
