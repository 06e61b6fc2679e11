/*
 * Creates daemon threads for the background pool. The number in each name comes from the counter
 * it shares with the im factory, so names stay distinct across both pools.
 */
package com.lorrenia.imsdk.scheduler

import java.util.concurrent.ThreadFactory

object BackgroundThreadFactory : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        val prefix = "imsdk-BGSchedulerThread-"
        val thread = Thread(runnable, prefix + SchedulerHolder.threadCounter.getAndIncrement())
        thread.isDaemon = true
        return thread
    }
}
