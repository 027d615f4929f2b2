/*
 * The web container's cloud requests: the web token (answered as a JSON object holding "token").
 */
package com.calverex.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class BrowserBusiness extends Business {
    public static final String API_GET_WEB_TOKEN = "thing.m.h5.token.get";

    public void getToken(ResultListener<JSONObject> listener) {
        asyncRequest(new ThingApiParams(API_GET_WEB_TOKEN, "1.0"), JSONObject.class, listener);
    }
}
