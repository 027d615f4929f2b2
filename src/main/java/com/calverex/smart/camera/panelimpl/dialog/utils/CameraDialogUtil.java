/*
 * Dialogs of the camera panels. The confirm-and-cancel dialog shows the title and message with the
 * two buttons in their colours; a click tells the listener which one, and the dialog closes when
 * the listener answers true.
 */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public class CameraDialogUtil {
    private static final CameraDialogUtil INSTANCE = new CameraDialogUtil();

    public static CameraDialogUtil getInstance() {
        return INSTANCE;
    }

    public IDialog getConfirmAndCancelDialog(Context context, String title, String message, String cancelText, String confirmText,
                                             int confirmColor, int cancelColor, boolean cancelable, boolean cancelOutside,
                                             DialogBuilder.OnClickListener listener) {
        // The builder is never configured. It is only passed as the first argument to the listener
        // on each click.
        DialogBuilder builder = new DialogBuilder();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, null)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        // The buttons can be fetched only once the dialog is shown, so their colours and handlers
        // are set here. Replacing a button's click listener removes AlertDialog's automatic
        // dismiss, so whether the dialog closes rests on the listener's true or false answer.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(confirmColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                // Example: if the listener returns false for a confirm click, the dialog stays
                // open and the user can click again.
                if (listener.onClick(builder, DialogBuilder.CLICK.TYPE_CONFIRM)) dialog.dismiss();
            });
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener.onClick(builder, DialogBuilder.CLICK.TYPE_CANCEL)) dialog.dismiss();
            });
        });
        // Callers get only show and dismiss. The AlertDialog itself is never handed out.
        return new IDialog() {
            public void show() {
                dialog.show();
            }

            public void dismiss() {
                dialog.dismiss();
            }
        };
    }
}
