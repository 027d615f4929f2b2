/*
 * Runs the Matter library's background work on its own thread: start() and stop() hand a
 * MatterRunnable to that thread, which starts or stops the connected nodes' heartbeat
 * (DeviceHeartbeatManager).
 */
package com.calverex.sdk.matterlib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import matter.MatterRunnable;

public class MatterWorker {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public void start() {
        thread.execute(new MatterRunnable(this, 0));
    }

    public void stop() {
        thread.execute(new MatterRunnable(this, 1));
    }

    public static void startWork(MatterWorker worker) {
        DeviceHeartbeatManager.getInstance().startHeartbeat();
    }

    public static void stopWork(MatterWorker worker) {
        DeviceHeartbeatManager.getInstance().stopHeartbeat();
    }
}
