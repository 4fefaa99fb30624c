/*
 * Lazily creates one process-wide ThreadPoolExecutor and runs submitted Runnables on it. Callers
 * reach it only through getInstance and then call execute.
 */
package com.prilefen.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 线程池管理类 */
public class ThreadPoolManager {
    private ThreadPoolExecutor executor = null; // 线程池
    private static volatile ThreadPoolManager instance = null; // 单例

    private static final int CORE_POOL_SIZE = 5; // 核心线程池的线程数量，同时能够执行的线程数量
    private static final int MAX_POOL_SIZE = 8; // 最大线程池的数量，只有在缓冲队列满了之后才会申请超过核心线程数的线程
    private static final int KEEP_ALIVE_SECONDS = 0; // 存活时间

    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            // The deque has no capacity bound, so tasks beyond the five core threads wait here
            // instead of being rejected.
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>(); // 缓冲队列
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue);
        }
    }

    public static ThreadPoolManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock stops two threads from each building one.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /** 线程池中添加任务 */
    public final void execute(Runnable r) {
        executor.execute(r);
    }

    /** 停止线程池 */
    private void shutdown() {
        executor.shutdown();
    }

}
