/*
 * Runs background work on a lazily built pool of at most two daemon threads named "au-pool-" plus
 * a counter; tasks beyond two wait in a queue without a size limit.
 */
package com.elvatix.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程池，用于文件等耗时操作
 */
public final class ThreadPoolUtil {

    private ThreadPoolUtil() {
    }

    public static void execute(Runnable runnable) {
        Holder.EXECUTOR.execute(runnable);
    }

    /**
     * Holder idiom: the JVM builds the pool only when execute first touches Holder, and class
     * initialisation makes that thread-safe.
     */
    private static class Holder {
        private static final AtomicInteger COUNT = new AtomicInteger();
        // Daemon threads that end after 30 s idle, so the pool never keeps the process alive.
        private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(2, 2, 30L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // The counter keeps rising as idle threads end and new ones start, e.g. au-pool-3
                // after the first two time out.
                Thread thread = new Thread(r, "au-pool-" + COUNT.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });

        static {
            ((ThreadPoolExecutor) EXECUTOR).allowCoreThreadTimeOut(true);
        }
    }
}
