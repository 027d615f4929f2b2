/*
 * Stand-in for the SDK UI spec's custom dialog: a plain Android dialog.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
