/*
 * Adapts a no-argument TVSCallback to the TVSCallback1<String> interface. Success drops the string
 * payload and calls onSuccess, while an error passes its code through unchanged.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class SuccessCallbackAdapter implements TVSCallback1<String> {

    public final TVSCallback callback;

    public SuccessCallbackAdapter(TVSCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String data) {
        callback.onSuccess();
    }

    @Override
    public final void onError(int errorCode) {
        callback.onError(errorCode);
    }
}
