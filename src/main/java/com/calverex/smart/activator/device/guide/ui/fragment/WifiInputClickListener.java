/*
 * Forwards a click to a static handler of WifiInputFragment chosen by kind, passing the stored
 * fragment and the clicked view: kind 0 calls i and any other value calls h.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class WifiInputClickListener implements View.OnClickListener {
    public final int kind;
    public final WifiInputFragment target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                WifiInputFragment.i(target, view);
                return;
            }
            default: {
                WifiInputFragment.h(target, view);
                return;
            }
        }
    }

    public WifiInputClickListener(WifiInputFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
