/*
 * Requests the per-device storage secret used to decrypt encrypted push images. It makes a
 * synchronous call to the "thing.m.ipc.storage.secret.get" API, version 1.0, with the device id as
 * the only parameter.
 */
package com.calverex.smart.camera.push;

import apiparams.ApiParamsFiller;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.camera.push.bean.IPCPushPictureSecretBean;
import com.calverex.smart.camera.utils.L;

import textutil.LogMessageBuilder;

public class IPCPicturePushBusiness extends Business {

    private static final String API_IPC_STORAGE_SECRET_GET = "thing.m.ipc.storage.secret.get";

    public static final String TAG = "IPCPicturePushBusiness";

    @Nullable
    public IPCPushPictureSecretBean getSecret(String devid) {
        // A null or empty device id returns null without any request.
        if (TextUtils.isEmpty(devid)) {
            return null;
        }
        // syncRequest blocks the current thread until the response arrives, so callers run this
        // off the main thread, as IPCInnerPictureProcessManager does.
        BusinessResult businessResult = syncRequest(ApiParamsFiller.c(API_IPC_STORAGE_SECRET_GET, "1.0",
                "devId", devid), IPCPushPictureSecretBean.class);
        // Any unsuccessful response logs its error code and returns null, so callers need only a
        // null check.
        if (!businessResult.getBizResponse().isSuccess()){
            L.w(TAG,LogMessageBuilder.k("getSecret error : ").append(businessResult.getBizResponse().getErrorCode()).toString());
            return null;
        }
        return (IPCPushPictureSecretBean)businessResult.getBizResult();
    }
}
