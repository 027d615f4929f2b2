/*
 * Stand-in for the SDK's foreground/background event.
 */
package com.calverex.smart.android.device.event;

public class ForeGroundStatusModel {
    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
