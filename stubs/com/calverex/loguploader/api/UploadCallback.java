/*
 * Stand-in for the SDK log uploader's callback.
 */
package com.calverex.loguploader.api;

public interface UploadCallback {
    void onStart();

    void onSuccess();

    void onFailed(String code, String message);
}
