/*
 * Runs background work on a cached thread pool. Delayed work goes as messages to a dedicated
 * handler thread. When a message comes due, the handler callback only hands its runnable to the
 * pool, so the handler thread does the timing and never the work. A message code passed with each
 * delayed task lets a later cancelMessages call drop every pending task with that code.
 */
package com.tencent.tvs.common.iplist.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActiveStatusPoller;

public final class TaskDispatcher implements TaskScheduler {
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler handler;

    public TaskDispatcher(String str) {
        // The thread name carries the caller's string, and the thread is started here so its
        // looper exists before the handler is built.
        HandlerThread handlerThread = new HandlerThread("ip_list_ht_" + str);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), new HandlerCallback());
        this.handler = handler;
    }

    public final void submit(Runnable runnable) {
        this.executor.submit(runnable);
    }

    // Delayed tasks go through the handler thread and then run on the executor.
    public final void postDelayed(Runnable runnable, long delay, int what) {
        Message message = this.handler.obtainMessage(what, runnable);
        this.handler.sendMessageDelayed(message, delay);
    }

    public final void cancelMessages(int i) {
        // Removes only tasks still waiting on the handler; tasks already handed to the pool keep
        // running.
        this.handler.removeMessages(i);
    }

    public final void runAllAndWait(Runnable... runnables) {
        // The latch starts at one per runnable; an empty call creates a zero latch and returns at
        // once.
        CountDownLatch countDownLatch = new CountDownLatch(runnables.length);
        for (Runnable runnable : runnables) {
            this.executor.submit(new ActiveStatusPoller(runnable, countDownLatch, 23));
        }
        try {
            // Blocks the calling thread. An interrupt is printed and returns early, without
            // waiting for the remaining tasks.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public final class HandlerCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            TaskDispatcher.this.executor.submit((Runnable) message.obj);
            return true;
        }
    }
}
