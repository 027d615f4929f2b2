package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

/**
 * Forwards a click to one of three static handlers of RouterConnectFragment, passing the stored
 * fragment and the clicked view, chosen by the kind given at construction.
 */
public final class RouterConnectClickListener implements View.OnClickListener {
    public final int kind;
    public final RouterConnectFragment target;

    @Override
    public final void onClick(View view) {
        // Kind 0 maps to h and 1 to i; every other value falls to j.
        switch (kind) {
            case 0: {
                RouterConnectFragment.h(target, view);
                return;
            }
            case 1: {
                RouterConnectFragment.i(target, view);
                return;
            }
            default: {
                RouterConnectFragment.j(target, view);
                return;
            }
        }
    }

    public RouterConnectClickListener(RouterConnectFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
