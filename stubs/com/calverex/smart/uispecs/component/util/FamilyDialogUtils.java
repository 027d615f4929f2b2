/*
 * Stand-in for the SDK UI spec's confirm dialog: an AlertDialog with the title, message, a confirm
 * button and (when its label is not empty) a cancel button; a button closes the dialog when the
 * listener answers true. Cancelable says whether back and outside taps close it.
 */
package com.calverex.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class FamilyDialogUtils {
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                    boolean cancelable, final BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(confirm, null);
        if (!TextUtils.isEmpty(cancel)) builder.setNegativeButton(cancel, null);
        final AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.onConfirm(null)) dialog.dismiss();
        });
        if (!TextUtils.isEmpty(cancel)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener.onCancel(null)) dialog.dismiss();
            });
        }
        return dialog;
    }
}
