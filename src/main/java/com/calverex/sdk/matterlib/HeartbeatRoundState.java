/*
 * Whether the end of the current heartbeat round has been handled.
 */
package com.calverex.sdk.matterlib;

public class HeartbeatRoundState {
    private static final HeartbeatRoundState INSTANCE = new HeartbeatRoundState();
    private volatile boolean handled;

    public static HeartbeatRoundState getInstance() {
        return INSTANCE;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
