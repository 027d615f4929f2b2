/*
 * Each instance builds its own ThreadPoolExecutor. Callers hand Runnables to startThread, can pull
 * still-queued ones back out with cancelThread, and end the pool with shutdown. After shutdown,
 * startThread drops work without running it. The thread factory is a static field,
 * created once for the class; each instance has its own queue.
 */
package com.calverex.sensor.dataCenter.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SensorThreadPoolUtil {

    private final ThreadPoolExecutor executor;

    private static final String TAG = "SensorThreadPoolUtil";
    /**核心线程数量，可以同时执行的线程数量*/
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
    /**
     * 非核心线程空闲时的存活时间
     */
    private static final long KEEP_ALIVE_TIME = 1L;
    /**最大线程数量，在 BlockingQuene 已满放不下任务时，会开启新线程
     * 核心线程+急救线程（最大线程数-核心线程数）
     * */
    private static final int MAXIMUM_POOL_SIZE = 2 * CORE_POOL_SIZE + 1;
    /**时间单位，配合 keep_alive_time*/
    private static final TimeUnit MINUTES = TimeUnit.MINUTES;

    /**
     * 阻塞队列（缓冲队列），无界的 LinkedBlockingQueue
     */
    private final LinkedBlockingQueue<Runnable> RUNNABLE_LINKED_BLOCKING_QUEUE = new LinkedBlockingQueue<Runnable>();
    /*
     * 当前对列容量已达到上限，线程数量已经达到最大线程上限，执行拒绝策略
     */
    private static final RejectedExecutionHandler ABORT_POLICY = new ThreadPoolExecutor.AbortPolicy();
    //子线程命名
    private static final ThreadFactory threadFactory = new ThreadFactory(){
        private final AtomicInteger integer = new AtomicInteger();
        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 0, giving names "myThreadPool thread:0", ":1" and so on.
            // Because the factory is static, numbering continues across instances.
            return new Thread(runnable,"myThreadPool thread:" + integer.getAndIncrement());
        }
    };

    static {
        LogUtil.i("SensorThreadPoolUtil--corePoolSize="+CORE_POOL_SIZE+",maximumPoolSize="+MAXIMUM_POOL_SIZE);
    }

    public SensorThreadPoolUtil() {
        LogUtil.i("SensorThreadPoolUtil--createThreadExecutor");
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME, MINUTES,
                RUNNABLE_LINKED_BLOCKING_QUEUE,
                threadFactory, ABORT_POLICY);
    }

    /**从队列中移除尚未执行的任务，正在执行的任务不受影响*/
    public void cancelThread(Runnable threadRunnable){
        // remove matches the exact Runnable object that was passed to execute, and only while it
        // still waits in the queue.
        if (threadRunnable!=null && executor != null){
            executor.remove(threadRunnable);
        }
    }

    /**
     * 判断线程池是否已经关闭
     */
    public boolean isShutdown(){
        if (executor != null){
            return executor.isShutdown();
        }
        return true;
    }

    /**取消线程，会立即取消当前执行线程， 并且不会再执行之后的内容*/
    public void shutdown(){
        if (executor == null){
            return;
        }
        if (!executor.isShutdown()){
            // shutdownNow interrupts running threads and drops queued tasks; a running task stops
            // only if it reacts to the interrupt. The guard makes a second call do nothing.
            executor.shutdownNow();
        }
    }
    /**
     * 启动线程
     */
    public ThreadPoolExecutor startThread(Runnable threadRunnable){
        // After shutdown the task is skipped silently rather than rejected, and the executor is
        // returned either way.
        if (executor != null && !executor.isShutdown()){
            executor.execute(threadRunnable);
        }
        return executor;
    }
}
