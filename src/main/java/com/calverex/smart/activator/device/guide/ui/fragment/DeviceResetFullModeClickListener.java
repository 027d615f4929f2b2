package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

/**
 * Forwards a click to one of four static handlers of DeviceResetFullModeFragment, passing the
 * stored fragment and the clicked view, with kind fixed when the listener is built.
 */
public final class DeviceResetFullModeClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceResetFullModeFragment target;

    @Override
    public final void onClick(View view) {
        // Kind 0 maps to m, 1 to k and 2 to h; any other value, including negatives, reaches j.
        switch (kind) {
            case 0: {
                DeviceResetFullModeFragment.m(target, view);
                return;
            }
            case 1: {
                DeviceResetFullModeFragment.k(target, view);
                return;
            }
            case 2: {
                DeviceResetFullModeFragment.h(target, view);
                return;
            }
            default: {
                DeviceResetFullModeFragment.j(target, view);
                return;
            }
        }
    }

    public DeviceResetFullModeClickListener(DeviceResetFullModeFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
