/*
 * Runs IO tasks on named CachedWorkerPools and holds the pools' tuning: the default worker count,
 * the backlog rate past which a pool widens (and the ease rate at which it narrows back), how much
 * it widens, and how far past the widened cap the backlog may grow before the pool counts as
 * blocked. Each task is tracked from submission to finish and measured on release.
 */
package com.calverex.smart.asynclib;

import android.util.Log;

import com.calverex.smart.asynclib.schedulers.io.CachedWorkerPool;
import com.calverex.smart.asynclib.schedulers.io.TaskTracker;
import com.calverex.smart.asynclib.schedulers.io.ThreadWorker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadPoolManager {
    public static final ThreadPoolManager sInstance = new ThreadPoolManager();
    private static final String TAG = CachedWorkerPool.TAG;
    private final Map<String, CachedWorkerPool> pools = new ConcurrentHashMap<>();

    public static float getParallelOverThreshold() {
        return 1.0f;
    }

    public static float getExtendParallelIO() {
        return 0.5f;
    }

    public static int getParallelOverLimitSize() {
        return 8;
    }

    public int getDefaultIoThread() {
        return Math.max(2, Runtime.getRuntime().availableProcessors());
    }

    public CachedWorkerPool pool(String name) {
        return pools.computeIfAbsent(name, n -> new CachedWorkerPool(0, n));
    }

    /**
     * The task is tracked before a worker is asked for, so a backlog counts when the pool decides
     * whether to widen; the worker goes back to the pool once the task has run.
     */
    public void execute(String poolName, Runnable task) {
        CachedWorkerPool pool = pool(poolName);
        TaskTracker tracker = new TaskTracker(task.getClass().getName());
        pool.recordTask(tracker);
        ThreadWorker worker = pool.get();
        worker.execute(() -> {
            tracker.startTime = System.currentTimeMillis();
            task.run();
        }, () -> {
            tracker.finishTime = System.currentTimeMillis();
            pool.removeTask(tracker);
            pool.release(worker, tracker);
        });
    }

    public void measureTask(TaskTracker tracker, String poolName) {
        Log.d(TAG, poolName + " task " + tracker.taskClassName() + " " + tracker.statePrint());
    }

    public void extendCoreThreadLog(CachedWorkerPool pool) {
        Log.i(TAG, pool.getWorkPoolName() + " extends its workers to " + pool.getCoreThread());
    }

    public void resetCoreThreadLog(CachedWorkerPool pool) {
        Log.i(TAG, pool.getWorkPoolName() + " resets its workers to " + pool.getCoreThread());
    }

    public void threadPoolBlockLog(CachedWorkerPool pool) {
        Log.w(TAG, pool.getWorkPoolName() + " is blocked: " + pool.getActiveTasks().size() + " tasks on " + pool.getCoreThread() + " workers");
    }
}
