/*
 * Compiler-made helpers of the app that R8 placed in this package: a Bundle of two string pairs,
 * and a string join.
 */
package androidx.mediarouter.media;

import android.os.Bundle;

public final class e_2 {
    public static Bundle e(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static String n(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
