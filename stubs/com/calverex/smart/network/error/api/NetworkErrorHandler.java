/*
 * Stand-in for the SDK's network error handler: shows the cloud's error message (else its code) as
 * a toast.
 */
package com.calverex.smart.network.error.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class NetworkErrorHandler {
    public static void showErrorTip(Context context, String errorCode, String errorMsg) {
        Toast.makeText(context, TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg, Toast.LENGTH_SHORT).show();
    }
}
