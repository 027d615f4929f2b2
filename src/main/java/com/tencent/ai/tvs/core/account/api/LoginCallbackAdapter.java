/*
 * Adapts a plain TVSCallback to the TVSCallback1<ManageAcctResult> that manageAccount expects, so
 * a login can report through a callback that takes no data.
 */
package com.tencent.ai.tvs.core.account.api;

import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class LoginCallbackAdapter implements TVSCallback1<ManageAcctResult> {
    private final TVSCallback callback;

    LoginCallbackAdapter(TVSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ManageAcctResult data) {
        // The ManageAcctResult is dropped, and only the fact of success reaches the wrapped
        // callback.
        callback.onSuccess();
    }

    @Override
    public void onError(int errCode) {
        callback.onError(errCode);
    }
}
