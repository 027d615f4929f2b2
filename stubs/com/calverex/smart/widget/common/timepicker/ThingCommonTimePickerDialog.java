/*
 * Stand-in for the common widget kit's time picker dialog: only the on-show and click bodies that
 * dialog/DialogShowListener and timepicker/TimePickerDialogClickListener call, and the on-dismiss
 * body (a) that the activator's DialogDismissDispatcher calls. The kit's dialog is
 * not here, so each reports the event in the log.
 */
package com.calverex.smart.widget.common.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class ThingCommonTimePickerDialog extends Dialog {
    private static final String TAG = "ThingCommonTimePickerDialog";

    public ThingCommonTimePickerDialog(Context context) {
        super(context);
    }

    public static void for$lambda0(ThingCommonTimePickerDialog dialog, DialogInterface shown) {
        Log.d(TAG, "shown");
    }

    public static void a(ThingCommonTimePickerDialog dialog, DialogInterface dismissed) {
        Log.d(TAG, "dismissed");
    }

    public static void init$lambda1(ThingCommonTimePickerDialog dialog, View view) {
        Log.d(TAG, "click 1");
    }

    public static void init$lambda2(ThingCommonTimePickerDialog dialog, View view) {
        Log.d(TAG, "click 2");
    }
}
