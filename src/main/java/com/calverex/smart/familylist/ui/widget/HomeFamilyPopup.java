/*
 * The window the family popup shows its content in: a dialog on the activity, placed by the
 * phone or pad kind. The same content view is shown again on each show.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class HomeFamilyPopup {
    protected final Activity activity;
    private Dialog dialog;

    protected HomeFamilyPopup(Activity activity) {
        this.activity = activity;
    }

    /** Places the window: gravity and size, given the anchor it opens from. */
    protected abstract void place(Window window, View anchorView);

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(View contentView, View anchorView, DialogInterface.OnDismissListener onDismiss) {
        if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(onDismiss);
        place(dialog.getWindow(), anchorView);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
