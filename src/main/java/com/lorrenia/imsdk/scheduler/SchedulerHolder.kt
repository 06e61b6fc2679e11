/*
 * Builds two thread pools once, when the object is first accessed, and wraps each one as an RxJava
 * Scheduler for subscribeOn or observeOn. Both pools use factories that draw thread numbers from
 * the one shared counter.
 */
package com.lorrenia.imsdk.scheduler

import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object SchedulerHolder {
    /**
     * Starts at 1 and is incremented by both factories, so no two threads get the same number.
     */
    internal val threadCounter = AtomicInteger(1)

    private val imExecutor: NamedExecutor
    private val backgroundExecutor: NamedExecutor

    val imScheduler: Scheduler
    val backgroundScheduler: Scheduler

    init {
        // Five core and five maximum threads, 10-second keep-alive, unbounded queue: tasks beyond
        // five running simply wait.
        backgroundExecutor = NamedExecutor(5, 5, 10,
                TimeUnit.SECONDS, LinkedBlockingQueue(),
                BackgroundThreadFactory, name = "bg")
        // Lets even core threads stop after 10 idle seconds, so an idle pool can shrink to zero
        // threads.
        backgroundExecutor.allowCoreThreadTimeOut(true)
        backgroundScheduler = ExecutorScheduler(backgroundExecutor, false)

        // With a 100-slot queue, tasks beyond ten running wait there, and extra threads up to 50
        // start only once the queue is full.
        imExecutor = NamedExecutor(10, 50, 30,
                TimeUnit.SECONDS, LinkedBlockingQueue(100),
                ImThreadFactory, name = "im")
        imExecutor.allowCoreThreadTimeOut(true)
        imScheduler = ExecutorScheduler(imExecutor, false)
    }
}
