/*
 * Handles the read-authority reply, which is the last step after MediaPrefixListener and
 * AuthorityFetchCallback. On success it overwrites the camera's mAuthorityJson, then copies that
 * string and the camera's mEncryptKey into every TimePieceBean in the MediaPrefixListener's
 * prefixes. It then delivers that same list to the caller on the main thread. On failure it posts
 * an error instead, and the list is left unstamped.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import runnables.DeliverRunnable;
import runnables.ErrorRunnable;

public final class AuthorityResultListener implements Business.ResultListener {
    public final AuthorityFetchCallback listener;

    public AuthorityResultListener(AuthorityFetchCallback authorityFetchCallback) {
        this.listener = authorityFetchCallback;
    }

    public static void deliverAuthority(IThingResultCallback callback, List prefixs) {
        callback.onSuccess(prefixs);
    }

    public static void reportAuthorityError(BusinessResponse response, IThingResultCallback callback) {
        // A null response is reported with the code "-1301".
        callback.onError(response != null ? response.getErrorCode() : "-1301", "getAuthorityGet error");
    }

    public void handleFailure(BusinessResponse businessResponse) {
        ThingCloudCamera$CloudCallbackHolder callbackHolder = this.listener.prefixListener.cameraCallback;
        L.e("ThingCloudCamera", "getAuthorityGet error");
        callbackHolder.camera.runOnMainThread(new ErrorRunnable(businessResponse, callbackHolder.callback, 10));
    }

    public void handleAuthorityList(ArrayList authorityList) {
        MediaPrefixListener prefixListener = this.listener.prefixListener;
        ThingCloudCamera$CloudCallbackHolder callbackHolder = prefixListener.cameraCallback;
        // The list's toString is stored on the camera first, so every piece gets the same string
        // that the camera now holds.
        callbackHolder.camera.mAuthorityJson = authorityList.toString();
        Iterator it = prefixListener.prefixes.iterator();
        while (it.hasNext()) {
            // Every element must be a TimePieceBean, or the cast throws. An empty list stamps
            // nothing and is still delivered. The list is changed in place before it is posted to
            // the main thread.
            TimePieceBean timePieceBean = (TimePieceBean) it.next();
            timePieceBean.setAuthorityJson(callbackHolder.camera.mAuthorityJson);
            timePieceBean.setEncrypt(callbackHolder.camera.mEncryptKey);
        }
        callbackHolder.camera.runOnMainThread(new DeliverRunnable(callbackHolder.callback, this.listener.prefixListener.prefixes, 3));
    }

    @Override // com.calverex.smart.android.network.Business.ResultListener
    public void onFailure(BusinessResponse businessResponse, Object result, String s) {
        handleFailure(businessResponse);
    }

    @Override // com.calverex.smart.android.network.Business.ResultListener
    public void onSuccess(BusinessResponse businessResponse, Object result, String s) {
        // The raw cast relies on getAuthorityGet having parsed the reply with asyncArrayList into
        // a list of strings.
        ArrayList authorityList = (ArrayList) result;
        handleAuthorityList(authorityList);
    }
}
