package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

/**
 * Forwards a click to one of three static handlers of HotspotConnectFragment, passing the stored
 * fragment and the clicked view, chosen by the kind given at construction.
 */
public final class HotspotConnectClickListener implements View.OnClickListener {
    public final int kind;
    public final HotspotConnectFragment target;

    @Override
    public final void onClick(View view) {
        // Kind 0 maps to j and 1 to i; every other value falls to k.
        switch (kind) {
            case 0: {
                HotspotConnectFragment.j(target, view);
                return;
            }
            case 1: {
                HotspotConnectFragment.i(target, view);
                return;
            }
            default: {
                HotspotConnectFragment.k(target, view);
                return;
            }
        }
    }

    public HotspotConnectClickListener(HotspotConnectFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
