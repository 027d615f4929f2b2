/* Request helpers of the app (a synthetic class): a cloud request with one post-data field. */
package params;

import com.calverex.smart.android.network.ThingApiParams;

public final class ApiParamsFiller {
    public static ThingApiParams create(String api, String version, String key, Object value) {
        ThingApiParams params = new ThingApiParams(api, version);
        params.putPostData(key, value);
        return params;
    }
}
