/*
 * Stand-in for the SDK's log uploader service (registered in MicroContext by the log bizbundle):
 * there is no log server here, so an upload records "upload logs <package>" in the cloud log
 * (CloudStore) and reports success on the main thread.
 */
package com.calverex.loguploader.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.CloudStore;

public class LogUploaderService extends MicroService {
    public void upload(Context context, UploadCallback callback) {
        callback.onStart();
        CloudStore.get().record("upload logs " + context.getPackageName());
        CloudStore.post(callback::onSuccess);
    }
}
