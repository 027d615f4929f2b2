package util;

import android.util.Log;

import java.io.File;

/**
 * Small file and log helpers of the bundled SDK code (the offline web template update).
 */
public final class Common {
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Logs label and value as one line under tag, e.g. (" distPath=", "/x", "Tag") logs " distPath=/x". */
    public static void log(String label, String value, String tag) {
        Log.d(tag, label + value);
    }
}
