/*
 * One click listener class serves two dialog buttons of TVSWebController$10, chosen by action.
 * Action 0 asks the controller's businessListener, if any, to close the web view. Every other
 * action starts a binding request of BIND_TYPE through TVSWebController.requestBindingOp.
 */
package com.tencent.ai.tvs.web;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final TVSWebController$10 owner;
    public final int action;

    public DialogClickListener(TVSWebController$10 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                TVSWebController.BusinessEventListener listener = owner.controller.businessListener;
                if (listener != null) {
                    listener.requireCloseWebView();
                }
                break;
            default:
                TVSWebController.requestBindingOp(owner.controller,
                                 TVSWebController.EManageType.BIND_TYPE);
                break;
        }
    }

}
