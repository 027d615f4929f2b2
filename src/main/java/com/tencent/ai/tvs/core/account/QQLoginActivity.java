/*
 * Hosts QQ login in its own activity. On creation it reads a request ID from the launching intent
 * and hands itself to TVSAuthDelegate, which starts the login. The result comes back through
 * onActivityResult, is forwarded under the same ID, and the activity closes.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;

public class QQLoginActivity extends Activity {

    private static final String TAG = "QQLoginActivity";

    public int requestId = -1;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        DMLog.logInfo(TAG, "onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // 11101: QQ登录的请求码
        if (requestCode == 11101) {
            TVSAuthDelegate.onQQLoginActivityResult(requestId, requestCode, resultCode, data);
        }
        // The activity finishes after any result, including results with other request codes.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DMLog.logInfo(TAG, "onCreate");
        final Intent intent = getIntent();
        if (intent != null) {
            requestId = intent.getIntExtra("REQ_ID", -1);
        }
        // A missing or negative REQ_ID can't match any callback, so it is reported and the
        // activity closes.
        if (requestId < 0) {
            NewReportManager.getInstance().send(
                new ExceptionReport(20008, "reqId < 0"));
            finish();
            return;
        }
        TVSAuthDelegate.onQQLoginActivityCreate(requestId, this);
    }
}
