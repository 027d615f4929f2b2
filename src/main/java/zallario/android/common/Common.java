/*
 * Holds public static fields that any class can read or overwrite.
 */
package zallario.android.common;

public class Common {
    public static int statusCode = 0;
    public static String defaultCode = "0";
    public static long defaultHomeId = 1099001;
    public static long cachedHomeId = 0;
}
