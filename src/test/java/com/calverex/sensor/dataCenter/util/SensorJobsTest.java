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
}
