/*
 * Stand-in for the SDK's thread environments: the UI thread and a global background thread, each
 * running tasks after a delay; IO and computation pools; shared named looper threads.
 */
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * UI tasks post through a new main-looper Handler per call; the global env runs on one daemon
 * thread, io grows daemon threads as needed, computation has two; getShareLooper reuses one
 * started HandlerThread per name.
 */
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

    private static final Executor IO = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "ThreadEnv-io");
        thread.setDaemon(true);
        return thread;
    });
    private static final Executor COMPUTATION = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "ThreadEnv-computation");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, HandlerThread> SHARE_THREADS = new HashMap<>();

    public static Executor io() {
        return IO;
    }

    public static Executor computation() {
        return COMPUTATION;
    }

    public static synchronized Looper getShareLooper(String name) {
        HandlerThread thread = SHARE_THREADS.get(name);
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            SHARE_THREADS.put(name, thread);
        }
        return thread.getLooper();
    }
}
