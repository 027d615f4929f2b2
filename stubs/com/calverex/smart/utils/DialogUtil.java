/*
 * Stand-in for the SDK's dialog helper: an alert dialog with a title, a message and up to three
 * buttons (an empty text leaves a button out), each reporting to the one listener; or a message
 * with cancel and settings buttons.
 */
package com.calverex.smart.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {
    public static Dialog customDialog(Context context, String title, String message, String confirm, String cancel,
                                      String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(confirm)) builder.setPositiveButton(confirm, listener);
        if (!TextUtils.isEmpty(cancel)) builder.setNegativeButton(cancel, listener);
        if (!TextUtils.isEmpty(neutral)) builder.setNeutralButton(neutral, listener);
        return builder.create();
    }

    /**
     * A message with cancel (which 0) and settings (which 1) buttons, shown at once.
     */
    public static Dialog simpleSmartDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onClick(d, 0))
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onClick(d, 1))
                .create();
        dialog.show();
        return dialog;
    }
}
