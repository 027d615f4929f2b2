/*
 * Stand-in for the common widget kit's dialog: only the on-show body that dialog/DialogShowListener
 * calls and the on-dismiss body (c) that the activator's DialogDismissDispatcher calls. The kit's dialog priority queue is not here, so it reports the show in the log.
 */
package com.calverex.smart.widget.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class ThingCommonDialog extends Dialog {
    public ThingCommonDialog(Context context) {
        super(context);
    }

    public static void showWithForcePriority$lambda10(ThingCommonDialog dialog, DialogInterface shown) {
        Log.d("ThingCommonDialog", "shown with force priority");
    }

    public static void c(ThingCommonDialog dialog, DialogInterface dismissed) {
        Log.d("ThingCommonDialog", "dismissed");
    }
}
