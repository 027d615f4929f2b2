/* Bundle helper of the app (a synthetic class in a library package): a Bundle of two string pairs. */
package androidx.mediarouter.media;

import android.os.Bundle;

public final class e_2 {
    public static Bundle e(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
