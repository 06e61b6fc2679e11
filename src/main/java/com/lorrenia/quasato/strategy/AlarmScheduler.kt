/*
 * Schedules and cancels repeating wake-up alarms that broadcast to AlarmTimerReceiver.
 * scheduleAlarms gives the bean at index i the request code i + 50 and a daily alarm at its
 * startHour sharp. cancelAlarms rebuilds the codes from list positions, so it must get a list of
 * the same order and length to reach the alarms that were set.
 */
package com.lorrenia.quasato.strategy

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import java.util.Calendar

object AlarmScheduler {


    /**
     * 开启定时器
     * @param id 定时器id
     * @param hour 小时
     * @param minute 分钟
     * @param second 秒钟
     * @param intervalMs 间隔
     */
    private fun scheduleDaily(id: Int, hour: Int, minute: Int, second: Int, intervalMs: Long) {

        val now = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }

        // Target is today at hour:minute, with `second` put into Calendar.SECOND.
        val target = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
        }

        // If that time has already passed today, the first trigger moves a day ahead. For example,
        // at 14:30 with hour 9 the alarm first fires tomorrow at 9:00, then every intervalMs after
        // that.
        if (target.timeInMillis < now.timeInMillis) {
            target.set(Calendar.DAY_OF_YEAR, target.get(Calendar.DAY_OF_YEAR) + 1)
            Logger.vt("strategy_task_alarm", "开启定时任务:$id->$hour:$minute:$second,定时时间小于当前时间，day+1")
        } else {
            Logger.vt("strategy_task_alarm", "开启定时任务:$id->$hour:$minute:$second")
        }
        val am = App.INSTANCE.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(App.INSTANCE, AlarmTimerReceiver::class.java)
        intent.putExtra("id", id)
        intent.putExtra("time", "$hour:$minute:$second")
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with this request code, so
        // rescheduling an id replaces its alarm.
        val sender = PendingIntent.getBroadcast(App.INSTANCE, id, intent, PendingIntent.FLAG_CANCEL_CURRENT)

        am?.setRepeating(AlarmManager.RTC_WAKEUP, target.timeInMillis, intervalMs, sender)
    }

    /**
     * 关闭定时器
     * @param id 定时器id
     */
    private fun cancelAlarm(id: Int) {
        val am = App.INSTANCE.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(App.INSTANCE, AlarmTimerReceiver::class.java)
        // FLAG_NO_CREATE gives null when no PendingIntent exists for this id, and then nothing is
        // cancelled. Extras play no part in matching, so this bare intent finds the one made by
        // scheduleDaily.
        val sender = PendingIntent.getBroadcast(App.INSTANCE, id, intent, PendingIntent.FLAG_NO_CREATE)

        if (sender != null && am != null) {
            Logger.vt("strategy_task_alarm", "关闭定时任务id=$id")
            am.cancel(sender)
        }

    }

    /**
     * 设置定时器
     */
    fun scheduleAlarms(timerBeanList: List<AlarmTimerListBean>) {
        timerBeanList.forEachIndexed { i, bean ->
            scheduleDaily(i + 50, bean.startHour, 0, 0, AlarmManager.INTERVAL_DAY)
        }
    }

    /**
     * 取消定时器
     */
    fun cancelAlarms(timerBeanList: List<AlarmTimerListBean>) {
        timerBeanList.forEachIndexed { i, _ ->
            cancelAlarm(i + 50)
        }
    }
}
