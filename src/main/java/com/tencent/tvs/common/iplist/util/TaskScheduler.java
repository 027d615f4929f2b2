/*
 * What a resolver asks of its background runner: run now, run after a delay under a message code,
 * drop the pending runs of a code, and run a batch and wait for all of it.
 */
package com.tencent.tvs.common.iplist.util;

public interface TaskScheduler {
    void submit(Runnable runnable);

    void postDelayed(Runnable runnable, long delay, int what);

    void cancelMessages(int what);

    void runAllAndWait(Runnable... runnables);
}
