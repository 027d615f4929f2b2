/*
 * One thread of a CachedWorkerPool: runs the tasks handed to it in order, each with what to do after. It may go idle only when
 * nothing is left queued on it; an idle worker carries the time after which the pool destroys it.
 */
package com.calverex.smart.asynclib.schedulers.io;

import com.calverex.smart.asynclib.schedulers.CustomThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new CustomThreadFactory("AsyncIoWorker"));
    private final AtomicInteger pending = new AtomicInteger();
    private volatile long expirationTime;

    /**
     * done runs after the task has left the queue, so it may already hand this worker back idle.
     */
    public void execute(Runnable task, Runnable done) {
        pending.incrementAndGet();
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                pending.decrementAndGet();
                done.run();
            }
        });
    }

    public boolean tryIdleStatus() {
        return pending.get() == 0;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void destroy() {
        executor.shutdown();
    }
}
