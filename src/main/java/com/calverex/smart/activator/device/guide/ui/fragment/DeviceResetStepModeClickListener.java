package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

/**
 * Forwards a click to one of five static handlers of DeviceResetStepModeFragment, passing the
 * stored fragment and the clicked view; the handler is fixed by the kind given at construction.
 */
public final class DeviceResetStepModeClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceResetStepModeFragment target;

    @Override
    public final void onClick(View view) {
        // Kind 0 maps to l, 1 to h, 2 to i and 3 to j; any other value, negatives included, falls
        // to k.
        switch (kind) {
            case 0: {
                DeviceResetStepModeFragment.l(target, view);
                return;
            }
            case 1: {
                DeviceResetStepModeFragment.h(target, view);
                return;
            }
            case 2: {
                DeviceResetStepModeFragment.i(target, view);
                return;
            }
            case 3: {
                DeviceResetStepModeFragment.j(target, view);
                return;
            }
            default: {
                DeviceResetStepModeFragment.k(target, view);
                return;
            }
        }
    }

    public DeviceResetStepModeClickListener(DeviceResetStepModeFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
