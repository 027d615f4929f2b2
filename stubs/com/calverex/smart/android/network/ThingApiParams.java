/*
 * Stand-in for the SDK network layer's request (an ApiParams): API name, version, post data,
 * priority and whether a session is required.
 */
package com.calverex.smart.android.network;

import com.calverex.smart.android.base.ApiParams;

import java.util.Map;

public class ThingApiParams extends ApiParams {
    private int priority;
    private boolean sessionRequire = true;

    public ThingApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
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
