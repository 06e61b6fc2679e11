package com.lorrenia.imsdk.rx.scheduler

import com.lorrenia.imsdk.scheduler.SchedulerHolder
import io.reactivex.Scheduler

/**
 * The SDK's schedulers: bg for store and HTTP work, im for the connection.
 */
object IMSchedulers {
    @JvmStatic
    fun bg(): Scheduler = SchedulerHolder.backgroundScheduler

    @JvmStatic
    fun im(): Scheduler = SchedulerHolder.imScheduler
}
