/*
 * Receives the alarms set by AlarmScheduler, logs their id (0 if absent) and time extras, then
 * calls AlarmStrategyManager.refreshBadge.
 */
package com.lorrenia.quasato.strategy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorrenia.framework.utils.Logger

class AlarmTimerReceiver :BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent) {
        val time = "[id=${intent.getIntExtra("id", 0)},time=${intent.getStringExtra("time")}]"
        Logger.vt("strategy_task_alarm", "接收到了任务$time"+"的广播")

        AlarmStrategyManager.refreshBadge()
    }
}
