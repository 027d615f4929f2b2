/*
 * Fetches a web token from the server through BrowserBusiness, stores it in the h5_container
 * preferences and checks whether it is still usable. saveToken writes the token under
 * WEB_TOKEN_KEY. It also writes the save time under a key equal to the token itself, and
 * checkTokenValidated reads that time back to measure the token's age. One requestToken overload
 * reports a plain boolean to a Consumer. The other answers a JS bridge CompletionHandler with a
 * serialized success or error payload. clean wipes the whole preference store, tokens and
 * timestamps alike.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;

import response.ResponseBuilder;

public class TokenUtil {
    public static final String H5_CONTAINER = "h5_container";
    public static final String WEB_TOKEN_KEY = "web_token_key";


    public static boolean checkTokenValidated() {
        SecuritySharePreferencesUtil preferencesUtil = SecuritySharePreferencesUtil.getInstance(ThingSdk.getApplication(), H5_CONTAINER);
        String tokenStr = preferencesUtil.getStringValue(WEB_TOKEN_KEY, "");
        // The timestamp is looked up by the token string, so each saved token pairs with its own
        // save time. A missing time defaults to 0.
        long reqTokenTime = preferencesUtil.getLongValue(tokenStr, 0L);
        long div = System.currentTimeMillis() - reqTokenTime;
        // True only when a token is stored and WebContainerHelper.isTokenExpireTime accepts its
        // age in milliseconds. For example, a token saved at 1000 and checked at 61000 has an age
        // of 60000.
        return !TextUtils.isEmpty(tokenStr) && WebContainerHelper.isTokenExpireTime(div);
    }

    /**
     * Failure gives false. A non-null response body gives true, whether or not it held a token,
     * and a token is saved only if present.
     */
    public static void requestToken(final Consumer<Boolean> callback) {
        BrowserBusiness browserBusiness = new BrowserBusiness();
        browserBusiness.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String errorMsg) {
                callback.accept(false);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String errorMsg) {
                // A null body reports false to the callback and returns here.
                if (jsonObject == null) {
                    callback.accept(false);
                    return;
                }
                String token = jsonObject.getString("token");
                if (!TextUtils.isEmpty(token)) {
                    saveToken(token);
                }
                callback.accept(true);
            }
        });
    }

    public static void saveToken(String token) {
        // Null or empty tokens are ignored, so a stored token is never replaced by a blank one.
        if (!TextUtils.isEmpty(token)) {
            SecuritySharePreferencesUtil sharePreferencesUtil = SecuritySharePreferencesUtil.getInstance(ThingSdk.getApplication(), H5_CONTAINER);
            sharePreferencesUtil.putStringValue(WEB_TOKEN_KEY, token);
            // Timestamps of earlier tokens stay under their own keys until clean is called.
            sharePreferencesUtil.putLongValue(token, System.currentTimeMillis());
        }
    }

    /**
     * hasWrap picks the payload shape. True puts the token in a map and wraps the JSON in a
     * JSON.stringify(...) string; false sets the token itself as the data.
     */
    public static void requestToken(BrowserBusiness browserBusiness, final CompletionHandler<Object> handler, final boolean hasWrap) {
        browserBusiness.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String errorMsg) {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.REQUEST_SERVER_FAIL);
                errorResponseData.setErrorMsg(bizResponse.getErrorMsg());
                handler.complete(JSON.toJSONString(errorResponseData));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String errorMsg) {
                if (jsonObject == null) {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    errorResponseData.setErrorCode(ErrorResponseData.REQUEST_SERVER_NO_DATA);
                    errorResponseData.setErrorMsg(bizResponse.getErrorMsg());
                    // The failure path above completes with a string from toJSONString. The error
                    // paths here complete with the object from JSON.toJSON.
                    handler.complete(JSON.toJSON(errorResponseData));
                } else {
                    String token = jsonObject.getString("token");
                    // Only a null token counts as missing, so an empty token still produces a
                    // success response.
                    if (token != null) {
                        ResponseData responseData = ResponseBuilder.create(true);
                        if (hasWrap) {
                            Map<String, String> map = new HashMap<>();
                            map.put("token", token);
                            responseData.setData(map);

                            // For token "abc" the handler receives the text JSON.stringify(...)
                            // around a payload whose data is {"token":"abc"}.
                            handler.complete(String.format("JSON.stringify(%s)", JSON.toJSON(responseData)));
                        } else {
                            responseData.setData(token);
                            handler.complete(JSON.toJSON(responseData));
                        }
                    } else {
                        // A body without a token is reported as REQUEST_SERVER_NO_DATA, with an
                        // empty message and success set to false.
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setSuccess(false);
                        errorResponseData.setErrorCode(ErrorResponseData.REQUEST_SERVER_NO_DATA);
                        errorResponseData.setErrorMsg("");
                        handler.complete(JSON.toJSON(errorResponseData));
                    }
                }
            }
        });
    }

    public static void clean() {
        SecuritySharePreferencesUtil.getInstance(ThingSdk.getApplication(), H5_CONTAINER).clear();
    }
}
