/* Request helpers of the app (a synthetic class): a cloud request with one post-data field, and filling two fields. */
package params;

import com.calverex.smart.android.base.ApiParams;

public final class ApiParamsFiller {
    public static ApiParams create(String api, String version, String key, Object value) {
        ApiParams params = new ApiParams(api, version);
        params.putPostData(key, value);
        return params;
    }

    public static void putStringAndLong(ApiParams apiParams, String key1, String value1, long value2, String key2) {
        apiParams.putPostData(key1, value1);
        apiParams.putPostData(key2, value2);
    }

    public static void putLongAndString(long value1, ApiParams apiParams, String key1, String key2, String value2) {
        apiParams.putPostData(key1, value1);
        apiParams.putPostData(key2, value2);
    }
}
