/*
 * R8 helper: puts a string field and an int field into SDK request parameters.
 */
package kotlin.collections;

import com.calverex.smart.android.network.ThingApiParams;

public final class a_2 {
    public static void x(ThingApiParams apiParams, String key1, String value1, int value2, String key2) {
        apiParams.putPostData(key1, value1);
        apiParams.putPostData(key2, value2);
    }
}
