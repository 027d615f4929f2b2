/*
 * OK button of Functions.showChoiceDialog: kind 1 reports the multi-choice flags through
 * onChecked, kind 2 the single chosen index through onResult2; both then close the dialog.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.content.DialogInterface;

import zallario.android.common.Functions;

public final class a_2 implements DialogInterface.OnClickListener {
    public final Functions.Callback callback;
    public final Object selection;
    public final int kind;

    public a_2(Functions.Callback callback, Object selection, int kind) {
        this.callback = callback;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            callback.onChecked((boolean[]) selection);
        } else {
            callback.onResult2(((int[]) selection)[0]);
        }
        dialog.dismiss();
    }
}
