/*
 * Stand-in for the SDK's cloud request: API name, version and post data.
 */
package com.calverex.smart.android.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiParams {
    public final String apiName;
    public final String apiVersion;
    public final Map<String, Object> postData = new LinkedHashMap<>();

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }
}
