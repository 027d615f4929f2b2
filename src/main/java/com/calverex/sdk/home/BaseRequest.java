/*
 * Base of the home data requests: a request is finished once, and callers can wait for that.
 */
package com.calverex.sdk.home;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BaseRequest {
    private final CountDownLatch finished = new CountDownLatch(1);

    public void finishRequest() {
        finished.countDown();
    }

    public boolean awaitFinish(long timeout, TimeUnit unit) throws InterruptedException {
        return finished.await(timeout, unit);
    }
}
