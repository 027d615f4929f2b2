package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

/**
 * Forwards a click to one of three static handlers of DeviceResetFragment, chosen by the kind
 * fixed at construction, passing the stored fragment and the view.
 */
public final class DeviceResetClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceResetFragment target;

    @Override
    public final void onClick(View view) {
        // Kind 0 maps to j and 1 to i; every other value falls to h.
        switch (kind) {
            case 0: {
                DeviceResetFragment.j(target, view);
                return;
            }
            case 1: {
                DeviceResetFragment.i(target, view);
                return;
            }
            default: {
                DeviceResetFragment.h(target, view);
                return;
            }
        }
    }

    public DeviceResetClickListener(DeviceResetFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
