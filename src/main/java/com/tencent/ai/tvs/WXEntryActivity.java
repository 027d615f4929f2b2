/*
 * Takes each launch of this activity, hands the intent to the IWXAPI held by the shared WxSdkProxy
 * together with that proxy's event handler, and then closes the activity. Both onCreate and
 * onNewIntent go through handleIntent, so every launch ends in finish().
 */
package com.tencent.ai.tvs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.WxSdkProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXEntryActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DMLog.logInfo("WXEntryActivity", "onCreate");
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        DMLog.logInfo("WXEntryActivity", "onNewIntent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        WxSdkProxy proxy = WxSdkProxy.getInstance();
        DMLog.logInfo("WxSdkProxy", "handleIntent");
        IWXAPI wxApi = proxy.wxApi;
        // If the proxy has no IWXAPI yet, the intent is dropped, but the activity still finishes
        // so it never stays on screen.
        if (wxApi != null) {
            wxApi.handleIntent(intent, proxy.eventHandler);
        }
        finish();
    }
}
