/*
 * Forwards a click to a static handler of APNInfoInputFragment chosen by kind, passing the stored
 * fragment and the clicked view: kind 0 calls i and any other value calls h.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class APNInfoInputClickListener implements View.OnClickListener {
    public final int kind;
    public final APNInfoInputFragment target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                APNInfoInputFragment.i(target, view);
                return;
            }
            default: {
                APNInfoInputFragment.h(target, view);
                return;
            }
        }
    }

    public APNInfoInputClickListener(APNInfoInputFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
