/*
 * Queue entry that pairs a posted Notification with its id, business type and priority. It is
 * ordered so a PriorityBlockingQueue yields the highest priority first and, among equal
 * priorities, the newest notification by its when timestamp.
 */
package com.lorrenia.quasato.push.positionmanage

import android.app.Notification

data class NotificationCacheModel(
    var id: Int,
    var notification: Notification,
    var businessType: Int,
    var priority: Int
) : Comparable<NotificationCacheModel> {

    override fun compareTo(other: NotificationCacheModel): Int {
        return this.comparePriorityAndTime(other)
    }

    /**
     * @return 相同返回 0，优先级高返回 -1，优先级低返回 1；优先级相同时时间晚的返回 -1
     */
    fun comparePriorityAndTime(other: NotificationCacheModel):Int {
        // Example: priority 5 against priority 3 returns -1, so the priority 5 entry reaches the
        // queue head first.
        return when {
            priority < other.priority -> 1
            priority > other.priority -> -1
            else -> when {
                notification.`when` < other.notification.`when` -> 1
                notification.`when` > other.notification.`when` -> -1
                else -> 0
            }
        }
    }
}
