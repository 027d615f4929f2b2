/*
 * Compiler-made runnable of the ip-list code (kind 23): TaskDispatcher.runAllAndWait wraps each
 * task in one, which runs the task and then counts down the batch's latch, so the waiting caller
 * wakes once every task has ended, even one that threw.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class ActiveStatusPoller implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public ActiveStatusPoller(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            ((Runnable) target).run();
        } finally {
            ((CountDownLatch) arg).countDown();
        }
    }
}
