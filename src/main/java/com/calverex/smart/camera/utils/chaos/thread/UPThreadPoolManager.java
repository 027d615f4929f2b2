/*
 * The camera SDK's global worker pool, used when a camera has no executor of its own. Its threads
 * carry the "ipcsdk-" name prefix that marks SDK worker threads.
 */
package com.calverex.smart.camera.utils.chaos.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class UPThreadPoolManager {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ipcsdk-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getInstance() {
        return POOL;
    }
}
