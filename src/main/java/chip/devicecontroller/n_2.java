/*
 * Compiler-made helpers of the app (string joins, one-entry maps, reading a list from its end)
 * that R8 placed in this package.
 */
package chip.devicecontroller;

import java.util.HashMap;
import java.util.List;

public final class n_2 {

    /** The builder's text followed by the exception. */
    public static String m(Exception e, StringBuilder builder) {
        return builder.append(e).toString();
    }

    /** C(list, 1) is the last element, 2 the one before it. */
    public static Object C(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static String j(Object value, String suffix) {
        return value + suffix;
    }

    public static void B(StringBuilder builder, Object value, char c, String next) {
        builder.append(value).append(c).append(next);
    }

    public static String s(StringBuilder builder, Object value, char c, char end) {
        return builder.append(value).append(c).append(end).toString();
    }

    public static <V> HashMap<String, V> w(String key, V value) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
