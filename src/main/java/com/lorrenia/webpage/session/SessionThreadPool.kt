/*
 * Holds one process-wide cached thread pool for session work that reuses idle threads and creates
 * new ones on demand. Threads are named from a shared counter, e.g. pool-session-thread-1, then
 * -2. They join the security manager's thread group if one exists, otherwise the group of the
 * thread that first touches this object.
 */
package com.lorrenia.webpage.session

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object SessionThreadPool {

    val executor: ExecutorService = Executors.newCachedThreadPool(object : ThreadFactory {
        private val threadNumber = AtomicInteger(1)
        private val namePrefix = "pool-session-thread-"
        private val group: ThreadGroup

        init {
            val securityManager = System.getSecurityManager()
            group = if (securityManager != null) {
                securityManager.threadGroup
            } else {
                Thread.currentThread().threadGroup
            }
        }

        override fun newThread(r: Runnable): Thread {
            // A stack size of 0 requests no specific size.
            val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0L)
            // Resets the daemon flag and priority the new thread inherits from its creator.
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            if (thread.priority != Thread.NORM_PRIORITY) {
                thread.priority = Thread.NORM_PRIORITY
            }
            return thread
        }
    })

}
