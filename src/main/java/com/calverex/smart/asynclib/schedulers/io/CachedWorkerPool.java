/*
 * Hands out reusable thread workers for a named IO pool while capping how many workers exist at
 * once, and lets that cap grow or shrink with the number of tracked tasks. `get()` prefers an idle
 * worker, creates a new one while under the cap, and otherwise hands back a worker that is already
 * busy. `release()` moves a finished worker from the working queue to the idle queue with a fresh
 * expiry time. Every pool is registered in a shared weak map, and one scheduled thread
 * periodically sweeps all pools and destroys idle workers whose expiry has passed.
 */
package com.calverex.smart.asynclib.schedulers.io;

import android.util.Log;

import com.calverex.smart.asynclib.ThreadPoolManager;
import com.calverex.smart.asynclib.schedulers.CustomThreadFactory;
import com.calverex.smart.asynclib.schedulers.ITaskTracker;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final public class CachedWorkerPool implements Runnable {

    public static final String TAG = "ASYNC_TAG";
    private static final Object PRESENT = new Object();
    /**
     * Weak keys let a pool that nothing else references drop out of the sweep. All access is
     * synchronized on the class because the map itself is not thread-safe.
     */
    private static final WeakHashMap<CachedWorkerPool, Object> pools = new WeakHashMap<>();
    /**
     * 60,000 ms, used both as an idle worker's lifetime and as the delay between sweeps.
     */
    private final static long keepAliveTime = TimeUnit.SECONDS.toMillis(60);

    // 控制线程个数后，多余线程的回收
    private static ScheduledExecutorService evictorService;
    final private String name;
    // 追踪task的队列
    final private ConcurrentMap<ITaskTracker, Object> tasks = new ConcurrentHashMap<>();
    /**
     * Each live worker sits in exactly one of these queues: idle (reusable, with an expiry) or
     * working (handed out).
     */
    final private ConcurrentLinkedQueue<ThreadWorker> idleWorkers, workingWorkers;
    // 原来设置的的并行数
    final private int originRestrictWorkerSize;

    // 被限制的worker个数
    final private AtomicInteger restrictWorkerSize;
    /**
     * Set once the task backlog passes the extended cap. While it is set, `get()` stops trying to
     * extend further, until `resetCoreThreadIfNeeded` clears it.
     */
    final private AtomicBoolean flushBlock = new AtomicBoolean(false);
    /**
     * Counts workers created and not yet destroyed, across both queues.
     */
    final private AtomicInteger currentWorkerCount = new AtomicInteger(0);

    public CachedWorkerPool(int nThreads, final String name) {
        this.name = name;
        // A value of zero or less falls back to the manager's default IO thread count.
        this.originRestrictWorkerSize = nThreads < 1 ? ThreadPoolManager.sInstance.getDefaultIoThread() : nThreads;
        this.restrictWorkerSize = new AtomicInteger(originRestrictWorkerSize);

        idleWorkers = new ConcurrentLinkedQueue<>();
        workingWorkers = new ConcurrentLinkedQueue<>();
        register(this);
    }

    public static Set<CachedWorkerPool> getAllActivePool() {
        synchronized (CachedWorkerPool.class) {
            return new HashSet<>(pools.keySet());
        }
    }

    private static void register(CachedWorkerPool pool) {
        // The sweep below iterates `pools` under this same lock, so registering cannot change the
        // map mid-iteration.
        synchronized (CachedWorkerPool.class) {
            pools.put(pool, PRESENT);
            // 只启动一个回收线程
            if (null == evictorService) {
                evictorService = Executors.newScheduledThreadPool(1, new CustomThreadFactory("AsyncRecycleThread"));
                // 开启定时任务，做空闲线程回收
                Runnable recycleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CachedWorkerPool.class) {
                            Log.d(TAG, "run recycle");
                            for (CachedWorkerPool pool : pools.keySet()) {
                                pool.run();
                            }
                        }
                    }
                };
                // Fixed delay, so a slow sweep never overlaps the next one.
                evictorService.scheduleWithFixedDelay(recycleRunnable, keepAliveTime, keepAliveTime, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * 判断结束阻塞队列并重置栏定工作线程池的线程数
     */
    private void resetCoreThreadIfNeeded() {
        int restrictWorkerSize = this.restrictWorkerSize.get();
        int activeTaskSize = tasks.size();

        // `&&` binds tighter than `||`: reset when blocked, or when the cap is extended and fewer
        // tasks are tracked than the original cap.
        if (flushBlock.get() || restrictWorkerSize > originRestrictWorkerSize && originRestrictWorkerSize > activeTaskSize) {
            // 计算出执行效率
            float efficient = activeTaskSize == 0 ? 1 : (float) (originRestrictWorkerSize - activeTaskSize) / (float) activeTaskSize;
            // 如果达到了负载均衡域值
            if (efficient >= ThreadPoolManager.getParallelOverThreshold()) {
                // The CAS only succeeds if the cap is unchanged since it was read, so concurrent
                // callers reset it and log once.
                if (this.restrictWorkerSize.compareAndSet(restrictWorkerSize, originRestrictWorkerSize)) {
                    flushBlock.set(false);
                    ThreadPoolManager.sInstance.resetCoreThreadLog(this);
                }
            }
        }
    }

    /*
     * 销毁失效的worker
     */
    public void destroyExpiredWorkers() {
        if (!idleWorkers.isEmpty()) {
            long now = now();

            for (ThreadWorker worker : idleWorkers) {
                // `remove` returning true makes sure only one thread, here or a `get()` that
                // polled it, claims the worker, so the count is decremented once.
                if (worker.getExpirationTime() <= now && idleWorkers.remove(worker)) {
                    currentWorkerCount.decrementAndGet();
                    Log.d(TAG, "thread worker destroy : " + worker.hashCode());
                    worker.destroy();
                }
            }
        }
    }

    /*获取worker，这里变相的控制了多线程并发的数量*/
    public ThreadWorker get() {
        Log.d(TAG, "current thread count: " + currentWorkerCount.get());

        ThreadWorker worker = null;

        // Retries until a worker is found. A failed creation CAS or an extended cap sends control
        // back here.
        while (worker == null) {
            while (!idleWorkers.isEmpty()) {
                //优先从已经建好的闲置线程中取出
                ThreadWorker currentWorker = idleWorkers.poll();
                if (currentWorker != null) {
                    Log.d(TAG, "reuse thread in idleQueue : " + currentWorker.hashCode());
                    // Reusing an idle worker shows load has eased, so this is where an extended
                    // cap may be shrunk back.
                    resetCoreThreadIfNeeded();
                    worker = currentWorker;
                    workingWorkers.offer(currentWorker);
                    return worker;
                }
            }

            int currentWorkerSize = currentWorkerCount.get();

            if (currentWorkerSize >= restrictWorkerSize.get()) {
                //如果线程池已经满了，则按配置扩展原线程池并行数量（需要设置一个域值）
                //配置域值ThreadPoolManager.getParallelOverThreshold()
                if (!flushBlock.get()) {
                    if (restrictWorkerSize.get() == originRestrictWorkerSize) {
                        int taskSize = tasks.size();
                        // Example: original cap 4 and 10 tracked tasks gives (10-4)/4 = 1.5.
                        float taskOverRate = (float) (taskSize - originRestrictWorkerSize)
                                / (float) originRestrictWorkerSize;
                        if (taskOverRate >= ThreadPoolManager.getParallelOverThreshold()) {
                            // Rounded to the nearest int. If `getExtendParallelIO()` returned 0.5,
                            // a cap of 4 becomes (1.5*4+0.5) = 6.5, truncated to 6.
                            int futureWorkerSize = (int) ((ThreadPoolManager.getExtendParallelIO() + 1.0f) * (float) originRestrictWorkerSize + 0.5f);
                            if (this.restrictWorkerSize.compareAndSet(originRestrictWorkerSize, futureWorkerSize)) {
                                ThreadPoolManager.sInstance.extendCoreThreadLog(this);
                                // Re-evaluates with the raised cap, so the create branch can now
                                // add a worker.
                                continue;
                            }
                        }
                    } else if (restrictWorkerSize.get() > originRestrictWorkerSize) {
                        //如果线程池并行数量已经大于原配置，则判断外部是否需要进行进一步的阻塞判断
                        //配置域值ThreadPoolManager.getParallelOverLimitSize()
                        int taskSize = tasks.size();
                        int workerSize = restrictWorkerSize.get();
                        // Blocking triggers only once tasks reach the extended cap plus the
                        // configured over-limit size. The CAS makes the block log fire once.
                        if (taskSize >= workerSize + ThreadPoolManager.getParallelOverLimitSize()) {
                            if (flushBlock.compareAndSet(false, true)) {
                                ThreadPoolManager.sInstance.threadPoolBlockLog(this);
                            }
                        }
                    }
                }

                // At the cap, a working worker is rotated to the back of the queue and returned,
                // so the caller shares an already busy worker.
                worker = workingWorkers.poll();

                if (worker != null) {
                    Log.d(TAG, "reuse thread in workingQueue : " + worker.hashCode());
                    workingWorkers.offer(worker);
                }
            } else if (currentWorkerCount.compareAndSet(currentWorkerSize, currentWorkerSize + 1)) {
                worker = new ThreadWorker();
                workingWorkers.offer(worker);
                Log.d(TAG, "create new thread worker:" + worker.hashCode());
                break;
            }
        }

        return worker;
    }

    public void release(ThreadWorker worker, TaskTracker tracker) {
        ThreadPoolManager.sInstance.measureTask(tracker, name);
        // 尝试切换从执行队列到可重用
        if (workingWorkers.remove(worker)) {
            // If the worker does not accept idle status, it is put back into the working queue and
            // gets no expiry.
            if (worker.tryIdleStatus()) {
                Log.d(TAG, "worker offer into idle : " + worker.hashCode());
                long newExpire = now() + keepAliveTime;
                worker.setExpirationTime(newExpire);
                idleWorkers.offer(worker);
            } else
                workingWorkers.offer(worker);
        }
    }

    public Set<ITaskTracker> getActiveTasks() {
        // Live key view of the concurrent map, so it reflects later `recordTask`/`removeTask`
        // calls.
        return tasks.keySet();
    }

    /*当前限制的并行线程数*/
    public int getCoreThread() {
        return restrictWorkerSize.get();
    }

    public String getWorkPoolName() {
        return name;
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public void recordTask(ITaskTracker tracker) {
        tasks.put(tracker, PRESENT);
    }

    public void removeTask(ITaskTracker tracker) {
        tasks.remove(tracker);
    }

    @Override
    public void run() {
        destroyExpiredWorkers();
    }

}
