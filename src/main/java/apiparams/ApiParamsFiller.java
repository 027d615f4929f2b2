/*
 * R8 helper: SDK request parameters with one posted field.
 */
package apiparams;

import com.calverex.smart.android.base.ApiParams;

public final class ApiParamsFiller {
    public static ApiParams c(String apiName, String apiVersion, String key, Object value) {
        ApiParams apiParams = new ApiParams(apiName, apiVersion);
        apiParams.putPostData(key, value);
        return apiParams;
    }
}
