/*
 * Reads and maintains NotificationRecord rows through DBFlow. The two list queries are limited to
 * the current user. Java callers see these functions as the NotificationDao class.
 */
@file:JvmName("NotificationDao")

package com.lorrenia.quasato.push.database

import android.text.format.DateUtils
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

fun observeNotifications(): Observable<List<NotificationRecord>> {
    // Runs the query once on an io thread, emits the list, then completes. Rows need a non-null
    // trigger type and a status of 2.
    return Observable.create<List<NotificationRecord>> {
        val conditionGroup = SQLite.select()
                .from(NotificationRecord::class.java)
                .where(NotificationQueueAdapter.uidColumn.eq(UserManager2.getCurrentUserId()))
        conditionGroup.and(NotificationQueueAdapter.triggerTypeColumn.isNotNull())
        conditionGroup.and(NotificationQueueAdapter.statusColumn.eq(2))
        it.onNext(conditionGroup.queryList().toList())
        it.onComplete()
    }.subscribeOn(Schedulers.io())
}

/**
 * Runs on the caller's thread and returns the current user's rows with status 0.
 */
fun queryNotifications(): List<NotificationRecord> {
    val conditionGroup = SQLite.select()
            .from(NotificationRecord::class.java)
            .where(NotificationQueueAdapter.uidColumn.eq(UserManager2.getCurrentUserId()))
    conditionGroup.and(NotificationQueueAdapter.statusColumn.eq(0))
    return conditionGroup.queryList().toList()
}

fun hasNotification(bean: NotificationRecord): Boolean {
    // Matches on the id column alone, whichever user the row belongs to.
    return SQLite.selectCountOf()
            .from(NotificationRecord::class.java)
            .where(NotificationQueueAdapter.idColumn.eq(bean.uniqueId))
            .count() > 0
}

fun deleteExpiredNotifications() {
    // 一周前，单位：秒
    val now = (System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS) / 1000
    Schedulers.io().scheduleDirect {
        SQLite.delete(NotificationRecord::class.java)
                .where(NotificationQueueAdapter.startTimeColumn.lessThan(now))
                .execute()
    }
}

/**
 * Sets the state to 1 (shown) and writes the row back.
 */
fun NotificationRecord.markShown() {
    displayState = 1
    update()
}
