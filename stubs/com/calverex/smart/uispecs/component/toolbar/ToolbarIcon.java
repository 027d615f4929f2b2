/*
 * Stand-in for the UI spec's toolbar icons: each names the drawable it shows.
 */
package com.calverex.smart.uispecs.component.toolbar;

public enum ToolbarIcon {
    CLOSE(android.R.drawable.ic_menu_close_clear_cancel);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
