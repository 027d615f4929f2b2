/*
 * Dialog button handler passed to ShowDialogListener for JavaScript alerts; any button click
 * confirms the held JsResult, so the page's alert call returns.
 */
package com.tencent.ai.tvs.web.tms;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultConfirmListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int flag = TMSWebView.ChromeClient.DEFAULT_FLAG;
        result.confirm();
    }
}
