/*
 * Forwards a click to one of four static handlers of WifiTipDialog, passing the stored dialog and
 * the clicked view, with the handler fixed by the kind given at construction.
 */
package com.calverex.smart.activator.device.guide.ui.dialog;

import android.view.View;

public final class  WifiTipDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final WifiTipDialog target;

    @Override
    public final void onClick(View view) {
        // Kind 0 maps to c, 1 to d and 2 to a; any other value, negatives included, reaches b.
        switch (kind) {
            case 0: {
                WifiTipDialog.c(target, view);
                return;
            }
            case 1: {
                WifiTipDialog.d(target, view);
                return;
            }
            case 2: {
                WifiTipDialog.a(target, view);
                return;
            }
            default: {
                WifiTipDialog.b(target, view);
                return;
            }
        }
    }

    public WifiTipDialogClickListener(WifiTipDialog dialog, int kind) {
        this.kind = kind;
        this.target = dialog;
    }
}
