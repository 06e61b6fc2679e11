/*
 * On each interval tick, subscribes GyroscopeSampler to a gyroscope observation and logs one
 * battery sensor entry with level, voltage, temperature and charging state, tagged with the
 * current page and source names.
 */
package com.lorrenia.quasato.diagnostics

import com.lorrenia.common.device.GyroscopeSensor
import com.lorrenia.common.device.BatteryMonitor
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import io.reactivex.functions.Consumer

internal object PeriodicStatsTask : Consumer<Long> {

    override fun accept(tick: Long) {
        onTick(tick)
    }

    private fun onTick(it: Long) {
        // Each tick starts a new subscription, and its Disposable is not kept here.
        GyroscopeSensor.observeGyroscope().subscribe(GyroscopeSampler)
        // No battery entry is logged on a tick where getBatteryStatus returns null.
        BatteryMonitor.getBatteryStatus(App.INSTANCE)?.let {
            val eventInfo = HashMap<String, Any?>().apply {
                put("level", it.level)
                put("voltage", it.voltage)
                put("temperature", it.temperature)
                put("isCharging", it.isCharging)
            }
            AppEventLogger.getInstance().trackSensor(StateManager.getInstance().topPageName, "battery", StateManager.getInstance().currentSourceName, eventInfo)
        }
    }

}
