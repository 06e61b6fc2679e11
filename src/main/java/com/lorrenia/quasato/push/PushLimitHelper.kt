/*
 * Reads and resets the daily show counts held in PushConfigCache, and builds the keys they are
 * stored under.
 */
package com.lorrenia.quasato.push

import com.lorrenia.quasato.push.database.NotificationRecord
import java.util.Calendar
import java.util.Date

/**
 * 获取展示次数
 */
fun getShowTimes(key: String): ShowTimesBean {
    // An unknown key gets a zero entry added to the cache without saving.
    var bean = PushConfigCache.showTimesCache[key]
    if (bean == null) {
        bean = ShowTimesBean()
        PushConfigCache.showTimesCache[key] = bean
    } else {
        // A count from an earlier day reads as 0, but only in memory; the timestamp is kept and
        // nothing is saved here.
        if (!isSameDay(bean.timestamp, System.currentTimeMillis())) {
            bean.count = 0
        }
    }
    return bean
}

fun isSameDay(time1: Long, time2: Long): Boolean {
    val cal1 = Calendar.getInstance()
    cal1.time = Date(time1)
    val cal2 = Calendar.getInstance()
    cal2.time = Date(time2)
    // Compares calendar year and day of year in the default time zone.
    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
}

/**
 * For example, pushType "news" with priority 0 gives "news_0", and a null priority gives
 * "news_other".
 */
fun buildShowKey(bean: NotificationRecord): String = bean.pushType + if (bean.priority == 0) "_0" else "_other"
