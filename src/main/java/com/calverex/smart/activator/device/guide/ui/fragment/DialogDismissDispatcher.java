/*
 * Lets one OnDismissListener class serve several owners: the kind chosen at construction decides
 * which static handler gets the stored target and the dismissed dialog.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.content.DialogInterface;

import com.calverex.smart.activator.device.guide.viewmodel.RouterActivateViewModel;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.timepicker.ThingCommonTimePickerDialog;

/** Routes a dialog dismissal to the handler selected by {@code kind}. */
public final class DialogDismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Typed as Object and cast in onDismiss, so it must match kind (0 HotspotConnectFragment, 1
     * WifiInputFragment, 2 RouterActivateViewModel, 3 ThingCommonDialog, anything else
     * ThingCommonTimePickerDialog), or a ClassCastException is thrown when the dialog is
     * dismissed.
     */
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                HotspotConnectFragment.h((HotspotConnectFragment) target, dialog);
                return;
            }
            case 1: {
                WifiInputFragment.k((WifiInputFragment) target, dialog);
                return;
            }
            case 2: {
                RouterActivateViewModel.b((RouterActivateViewModel) target, dialog);
                return;
            }
            case 3: {
                ThingCommonDialog.c((ThingCommonDialog) target, dialog);
                return;
            }
            default: {
                ThingCommonTimePickerDialog.a((ThingCommonTimePickerDialog) target, dialog);
                return;
            }
        }
    }

    public DialogDismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
