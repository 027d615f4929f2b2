/*
 * Stand-in for the camera Wi-Fi switch module's success dialog: only the handler body that
 * wifiswitch/SuccessDialogMessageCallback calls. The module's dialog screen is not here, so the
 * stand-in reports the message in the log and leaves it unhandled.
 */
package com.calverex.smart.camera.wifiswitch.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;

public class SuccessDialog extends Dialog {
    public SuccessDialog(Context context) {
        super(context);
    }

    public static boolean mHandler$lambda0(SuccessDialog dialog, Message message) {
        Log.d("SuccessDialog", "handler message " + message.what);
        return false;
    }
}
