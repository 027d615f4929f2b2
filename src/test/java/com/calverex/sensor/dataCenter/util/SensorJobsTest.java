package com.calverex.sensor.dataCenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sensor data centre's worker pool: work runs until the pool is shut down, then is dropped. */
@RunWith(RobolectricTestRunner.class)
public class SensorJobsTest {
    @Test
    public void workRunsUntilShutdown() throws Exception {
        SensorThreadPoolUtil pool = new SensorThreadPoolUtil();
        CountDownLatch ran = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        pool.startThread(() -> { runs.incrementAndGet(); ran.countDown(); });
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        pool.shutdown();
        assertTrue(pool.isShutdown());
        pool.startThread(runs::incrementAndGet);
        Thread.sleep(100);
        assertEquals(1, runs.get());
    }

    @Test
    public void shuttingOnePoolDownKeepsTheWorkWaitingInAnother() throws Exception {
        // guards /tmp/mends/012.txt: the pools shared one queue, so one pool's shutdown dropped another's waiting work
        SensorThreadPoolUtil busy = new SensorThreadPoolUtil();
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            busy.startThread(() -> {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        CountDownLatch waited = new CountDownLatch(1);
        busy.startThread(waited::countDown); // every core thread is busy: this one waits in the queue

        new SensorThreadPoolUtil().shutdown();
        release.countDown();
        assertTrue(waited.await(5, TimeUnit.SECONDS));
        busy.shutdown();
    }
}
