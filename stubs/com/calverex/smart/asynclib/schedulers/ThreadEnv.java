/*
 * Stand-in for the SDK's thread environments: the UI thread and a global background thread, each
 * running tasks after a delay.
 */
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadEnv {
    private static final Env UI = (task, delayMs) -> new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    private static final ScheduledExecutorService GLOBAL_POOL = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "ThreadEnv-global");
        thread.setDaemon(true);
        return thread;
    });
    private static final Env GLOBAL = (task, delayMs) -> GLOBAL_POOL.schedule(task, delayMs, TimeUnit.MILLISECONDS);

    public interface Env {
        void executeDelay(Runnable task, long delayMs);
    }

    public static Env ui() {
        return UI;
    }

    public static Env global() {
        return GLOBAL;
    }
}
