/*
 * Creates daemon threads for the im pool. The counter is shared with the background factory, so
 * the numbers interleave, for example bg thread 1 and then imsdk-IMSchedulerThread-2.
 */
package com.lorrenia.imsdk.scheduler

import java.util.concurrent.ThreadFactory

object ImThreadFactory : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        val prefix = "imsdk-IMSchedulerThread-"
        val thread = Thread(runnable, prefix + SchedulerHolder.threadCounter.getAndIncrement())
        thread.isDaemon = true
        return thread
    }
}
