/*
 * Compiler-made dialog listener of the app that R8 placed in this package: e closes the dialog
 * (the "Hủy" button of AddScriptActivity's gate confirmation).
 */
package com.calverex.smart.timer.ui.activity;

import android.content.DialogInterface;

public final class c_2 {
    public static final DialogInterface.OnClickListener e = (dialog, which) -> dialog.dismiss();
}
