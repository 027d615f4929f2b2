/*
 * Stand-in for the SDK network layer's request: API name, version, post data, priority and whether
 * a session is required.
 */
package com.calverex.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThingApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private int priority;
    private boolean sessionRequire = true;

    public ThingApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }
}
