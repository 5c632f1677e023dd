/*
 * Holds a single shared fixed-size pool of daemon threads, with at least two threads or one per
 * processor.
 */
package com.welnonia.box.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池（单例）
 */
public class ThreadPool {
    /**
     * It is volatile so that double-checked locking in getThreadPool never hands out a partly
     * built instance.
     */
    private static volatile ThreadPool instance;
    // 守护线程：不阻止进程退出
    private final ExecutorService executor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
                Thread thread = new Thread(runnable, "ThreadPool");
                thread.setDaemon(true);
                return thread;
            });

    private ThreadPool() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * pools.
     */
    public static ThreadPool getThreadPool() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) instance = new ThreadPool();
            }
        }
        return instance;
    }

    /**
     * Tasks go to a fixed pool and wait in its queue when all threads are busy.
     */
    public void excute(Runnable runnable) {
        executor.execute(runnable);
    }
}
