/*
 * Forwards a click to a static handler of ConfigPlayVideoActivity chosen by kind, passing the
 * stored activity and the clicked view: kind 0 goes to r and every other value to s.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;

public final class ConfigPlayVideoClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfigPlayVideoActivity target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ConfigPlayVideoActivity.r(target, view);
                return;
            }
            default: {
                ConfigPlayVideoActivity.s(target, view);
                return;
            }
        }
    }

    public ConfigPlayVideoClickListener(ConfigPlayVideoActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }
}
