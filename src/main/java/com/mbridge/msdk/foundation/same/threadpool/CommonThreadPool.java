/*
 * Lazily builds one process-wide thread pool, handed to every caller of getPool, whose threads are
 * named "CommonThreadPool". getPool is synchronized so that concurrent first calls create only one
 * pool.
 */
package com.mbridge.msdk.foundation.same.threadpool;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CommonThreadPool {
    public static ThreadPoolExecutor pool;

    public static synchronized ThreadPoolExecutor getPool() {
        AppMethodBeat.i(13565);
        if (pool == null) {
            // Five core threads and up to 200 in total, with a SynchronousQueue: a task runs at
            // once on a free or new thread, and once 200 are busy further tasks are dropped
            // silently by DiscardPolicy. Threads above the core five end after 15 ms idle.
            pool = new ThreadPoolExecutor(5, 200, 15, TimeUnit.MILLISECONDS, new SynchronousQueue(), new ThreadFactory() {
                @Override // java.util.concurrent.ThreadFactory
                public final Thread newThread(Runnable r) {
                    AppMethodBeat.i(14858);
                    Thread th = Executors.defaultThreadFactory().newThread(r);
                    th.setName("CommonThreadPool");
                    AppMethodBeat.o(14858);
                    return th;
                }
            }, new ThreadPoolExecutor.DiscardPolicy());
        }
        ThreadPoolExecutor threadPoolExecutor = pool;
        AppMethodBeat.o(13565);
        return threadPoolExecutor;
    }
}
