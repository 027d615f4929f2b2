/*
 * Stand-in for the SDK's BLE task runner: a task moves from run to cancelled or finished; there is
 * no radio work behind it, so each step is only recorded.
 */
package com.calverex.sdk.bluetooth;

import com.calverex.smart.home.sdk.CloudStore;

public class BleTaskRunner {
    public String state = "new";

    public static void runTask(BleTaskRunner runner) {
        step(runner, "running");
    }

    public static void cancelTask(BleTaskRunner runner) {
        step(runner, "cancelled");
    }

    public static void finishTask(BleTaskRunner runner) {
        step(runner, "finished");
    }

    private static void step(BleTaskRunner runner, String state) {
        if (runner == null) return;
        runner.state = state;
        CloudStore.get().record("bleTask " + state);
    }
}
