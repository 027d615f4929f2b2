/*
 * Checks the named pools that ThreadPoolManager.sInstance hands out. A worker that has finished is
 * reused for the next task, and a backlog larger than the pool raises its core thread count.
 * Latches hold the test until tasks run, or hold the tasks until the count has been read.
 */
package com.calverex.smart.asynclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.asynclib.schedulers.io.CachedWorkerPool;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IO worker pool: an idle worker is reused, and a backlog widens the pool. */
@RunWith(RobolectricTestRunner.class)
public class AsyncJobsTest {
    @Test
    public void aFinishedWorkerRunsTheNextTask() throws Exception {
        List<String> threads = new ArrayList<>();
        // Two tasks run one after the other on the album pool. Each waits for its task, then
        // sleeps 100 ms so the worker is idle again before the next submit. Equal thread names
        // show the same worker ran both.
        for (int i = 0; i < 2; i++) {
            CountDownLatch ran = new CountDownLatch(1);
            ThreadPoolManager.sInstance.execute("album", () -> {
                threads.add(Thread.currentThread().getName());
                ran.countDown();
            });
            assertTrue(ran.await(5, TimeUnit.SECONDS));
            Thread.sleep(100);
        }
        assertEquals(threads.get(0), threads.get(1));
    }

    @Test
    public void aBacklogWidensThePool() throws Exception {
        CachedWorkerPool pool = ThreadPoolManager.sInstance.pool("download");
        // cap is the pool's core thread count before the backlog.
        int cap = pool.getCoreThread();
        CountDownLatch hold = new CountDownLatch(1);
        // 2*cap+1 tasks that each block on `hold`, so none can finish while the pool size is read.
        for (int i = 0; i < 2 * cap + 1; i++) {
            ThreadPoolManager.sInstance.execute("download", () -> {
                try {
                    hold.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        // Expects the core count to grow to 1.5 times cap, rounded half up by adding 0.5 and
        // truncating. For example, cap 4 gives (int) 6.5 = 6, and cap 3 gives (int) 5.0 = 5.
        assertEquals((int) (1.5f * cap + 0.5f), pool.getCoreThread());
        // Releases the blocked tasks; without it each would wait its full 5 seconds.
        hold.countDown();
    }
}
