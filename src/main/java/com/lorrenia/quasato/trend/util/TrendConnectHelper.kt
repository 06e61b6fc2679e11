/*
 * Limits connect prompts per type using a daily show count and a last-shown time kept in
 * preferences. selectConnect picks an entry and recordShown updates its count, so each shown entry
 * must be recorded for the limit to apply.
 */
package com.lorrenia.quasato.trend.util

import android.text.TextUtils
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.quasato.trend.bean.TrendConnect

object TrendConnectHelper {

    fun selectConnect(list: List<TrendConnect>): TrendConnect? {
        val time = System.currentTimeMillis()
        return list.firstOrNull {
            // Entries without a type are never selected, because their keys could not be told
            // apart.
            if (TextUtils.isEmpty(it.type)) return@firstOrNull false
            val lastTime = AppPreferences.getPreferences().getLong("connect_show_time_${it.type}", 0)
            val counts = AppPreferences.getPreferences().getInt("connect_show_counts_${it.type}", 0)
            // An entry is allowed if it was last shown on another day or today's count is below
            // showNum. For example, with showNum 2 and two shows today, the entry is skipped.
            !DateUtils2.isSameDay(lastTime, time) || counts < it.showNum
        }
    }

    fun recordShown(connect: TrendConnect?) {
        val type = connect?.type ?: return
        if (TextUtils.isEmpty(type)) return
        val time = System.currentTimeMillis()
        val timeKey = "connect_show_time_$type"
        val countsKey = "connect_show_counts_$type"
        var lastTime = AppPreferences.getPreferences().getLong(timeKey, 0)
        var counts = AppPreferences.getPreferences().getInt(countsKey, 0)
        // A new day resets the count to 1 instead of adding to the previous day's count.
        if (DateUtils2.isSameDay(time, lastTime)) {
            counts += 1
        } else {
            counts = 1
        }
        lastTime = time
        AppPreferences.getPreferences().putLong(timeKey, lastTime)
        AppPreferences.getPreferences().putInt(countsKey, counts)
    }
}
