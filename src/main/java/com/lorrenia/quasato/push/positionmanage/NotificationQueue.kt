/*
 * Holds cached notifications in a priority queue and hands them to listeners keyed by business
 * type. UserPresentMonitor is registered the first time this object is used. Its unlock broadcast
 * posts LockScreenEvent(3), and subscribeLockScreen turns that into a processNext call, so
 * subscribeLockScreen must be called before anything is delivered. Each processNext call sends at
 * most one entry. A type 1 entry waits until an hour has passed since its when timestamp, and a
 * type 2 entry is sent only within a day of it.
 */
package com.lorrenia.quasato.push.positionmanage

import com.lorrenia.framework.utils.rx.RxEventBus
import java.util.concurrent.PriorityBlockingQueue

object NotificationQueue {

    val queue: PriorityBlockingQueue<NotificationCacheModel> by lazy { PriorityBlockingQueue<NotificationCacheModel>() }
    private val listeners = HashMap<Int, NotificationListener>()

    init {
        UserPresentMonitor.register()
    }

    /**
     * 取出队首消息，类型 1 未满足时间条件时取下一条并把它放回队列，再按业务类型分发
     */
    private fun processNext() {
        // The head is the highest-priority entry. If it is type 1 and its hour has not passed, the
        // next entry is taken and the head is put back, so a waiting type 1 entry does not hold up
        // the others.
        var next = queue.poll()
        next?.let {
            if (it.businessType == 1
                && !isExpired(it)
            ) {
                next = queue.poll()
                enqueue(it)
            }
            // If nothing is left after the swap, the call ends here.
            val current = next ?: return@let
            when (current.businessType) {
                // A type 2 entry past its day is not put back, so it is dropped and the next entry
                // is tried. For example, a when 30 hours ago gives 108,000,000 ms, which is over
                // 86,400,000.
                2 -> {
                    if (isExpired(current)) {
                        listeners[current.businessType]?.onNotification(current)
                    } else {
                        processNext()
                    }
                }
                // A type 1 entry is sent once 3,600,000 ms have passed; for example, 90 minutes
                // gives 5,400,000. Otherwise it is requeued. Entries of any other type, and
                // entries with no listener, are polled and not requeued.
                1 -> {
                    if (isExpired(current)) {
                        listeners[current.businessType]?.onNotification(current)
                    } else {
                        enqueue(current)
                    }
                }
            }
        }
    }

    /**
     * 按业务类型判断消息的时间条件是否满足
     */
    private fun isExpired(model: NotificationCacheModel): Boolean {
        // Reports whether the entry's time condition is met: type 1 needs at least an hour
        // elapsed, type 2 at most a day, and other types never qualify.
        return when (model.businessType) {
            1 -> System.currentTimeMillis() - model.let { it.notification.`when` } >= 3600_000
            2 -> System.currentTimeMillis() - model.let { it.notification.`when` } <= 86400_000
            else -> false
        }
    }

    fun enqueue(notificationCacheModel: NotificationCacheModel) {
        queue.offer(notificationCacheModel)
    }

    fun addListener(businessType: Int, notificationListener: NotificationListener) {
        listeners[businessType] = notificationListener
    }

    /**
     * 用户解锁时订阅，分发消息
     */
    fun subscribeLockScreen() {
        // Each call adds another subscription, and each type 3 event triggers processNext once per
        // subscription.
        RxEventBus.getInstance().observeSticky(LockScreenEvent::class.java)
            .subscribe {
                if (3 == it.type) {
                    processNext()
                }
            }
    }

    fun removeNotification(pushId: Int) {
        // Only the first entry with this id is removed. remove then matches it by data class
        // equality over all four fields.
        val notify = queue.firstOrNull { it.id == pushId }
        notify?.let { queue.remove(it) }
    }

    fun removeListener(businessType: Int) {
        listeners.remove(businessType)
    }


    interface NotificationListener {
        fun onNotification(notificationCacheModel: NotificationCacheModel)
    }
}
