/*
 * The app's side of a content provider: whether the provider's app is installed, its download
 * page, and the credential the user grants in it.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public interface CpAuthAgent {
    interface ThirdPartyAuthCallback {
        void onSuccess(CpCredential credential);

        void onFailure(int error, String description);
    }

    boolean checkCpAppInstallation();

    void jumpToAppDownload();

    void requestCpAuthCredential(ThirdPartyAuthCallback callback);
}
