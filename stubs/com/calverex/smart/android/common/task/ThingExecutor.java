/*
 * Stand-in for the SDK's shared thread pool. excutorCallerRunsPolicy submits to a bounded pool
 * that runs the task on the caller's thread when the pool is full; executeSingleThread runs tasks
 * one after another on one thread.
 */
package com.calverex.smart.android.common.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();
    private final ThreadPoolExecutor callerRuns = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.CallerRunsPolicy());

    private final java.util.concurrent.ExecutorService single = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public void executeSingleThread(Runnable runnable) {
        single.execute(runnable);
    }

    public void excutorCallerRunsPolicy(Runnable runnable) {
        callerRuns.execute(runnable);
    }
}
