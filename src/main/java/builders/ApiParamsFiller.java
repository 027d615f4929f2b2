/*
 * Small string and list helpers: start a StringBuilder with one or two prefixes, finish one with a
 * number and a closing character, log a prefixed value, and read a list from its end.
 */
package builders;

import android.util.Log;

import com.calverex.smart.android.base.ApiParams;

import java.util.List;

public final class ApiParamsFiller {

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder prefixedBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String appendIntChar(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static void logWithPrefix(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    /** getFromEnd(list, 1) is the last element, 2 the one before it. */
    public static Object getFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Puts the home id under gidKey and value under key. */
    public static void putParams(long gid, ApiParams params, String gidKey, String key, Object value) {
        params.putPostData(gidKey, gid);
        params.putPostData(key, value);
    }
}
