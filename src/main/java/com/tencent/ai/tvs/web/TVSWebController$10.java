/*
 * Reacts to an account lookup result by comparing that account's open ID with the one the
 * controller's auth delegate holds locally. When the two differ, the user must choose between two
 * options in a dialog. The host's UIEventListener.showDialog is tried first, and this class shows
 * its own AlertDialog when there is no listener or the listener declines. On error it hands over
 * to TVSWebController.requestBindingOp with BIND_TYPE. The controller field must be set before
 * either callback runs, because both dereference it at once.
 */
package com.tencent.ai.tvs.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.calverex.smart.device.info.R;

class TVSWebController$10 implements TVSCallback1 {
    public TVSWebController controller;

    @Override public final void onSuccess(Object t) {
        String tvsOpenID = ((TVSAccountInfo) t).getOpenID();
        String localOpenID = controller.authDelegate.getAccountInfo().getOpenID();
        // A null remote ID skips the dialog entirely. A non-null remote ID with a null local ID
        // counts as different, so the dialog appears.
        if (tvsOpenID != null && !tvsOpenID.equals(localOpenID)) {
            // 显示一个选择的弹框
            Context context = controller.webView.getContext();
            String title = context.getString(R.string.tvs_alertdialog_title);
            String content = context.getString(R.string.tvs_alertdialog_msg);
            String positive = context.getString(R.string.tvs_alertdialog_btn_keep);
            // Both buttons use the same listener type and are told apart by the code passed in: 0
            // for the positive button here.
            DialogInterface.OnClickListener positiveListener =
                    new DialogClickListener(this, 0);
            String negative = context.getString(R.string.tvs_alertdialog_btn_replace);
            // Code 1 marks the negative button.
            DialogInterface.OnClickListener negativeListener =
                    new DialogClickListener(this, 1);
            // The host listener gets the first chance to show the dialog. Only a null listener or
            // a false return makes this class build its own, so a listener that returns true has
            // to show both buttons with these listeners itself.
            if (controller.uiListener == null
                    || !controller.uiListener.showDialog(
                            title,
                            content,
                            positive,
                            positiveListener,
                            negative,
                            negativeListener)) {
                AlertDialog dialog =
                        new AlertDialog.Builder(context)
                                .setTitle(title)
                                .setMessage(content)
                                .setPositiveButton(positive, positiveListener)
                                .setNegativeButton(negative, negativeListener)
                                .setCancelable(false)
                                .create();
                // Both settings are needed. setCancelable(false) blocks the back key and this call
                // blocks taps outside, so the dialog closes only through one of its two buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override public final void onError(int result) {
        TVSWebController.requestBindingOp(controller, TVSWebController.EManageType.BIND_TYPE);
    }
}
