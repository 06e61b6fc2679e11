/*
 * Turns each gyroscope SensorEvent into a sensor log entry with the three axis readings, tagged
 * with the current top page and source names from StateManager.
 */
package com.lorrenia.quasato.diagnostics

import android.hardware.SensorEvent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import io.reactivex.functions.Consumer

internal object GyroscopeSampler : Consumer<SensorEvent> {

    override fun accept(it: SensorEvent) {
        onGyroscopeEvent(it)
    }

    private fun onGyroscopeEvent(sensorEvent: SensorEvent) {
        // The event's values array must hold at least three elements, or the index reads throw.
        val eventInfo = HashMap<String, Any?>().apply {
            put("axisX", sensorEvent.values[0])
            put("axisY", sensorEvent.values[1])
            put("axisZ", sensorEvent.values[2])
        }
        AppEventLogger.getInstance().trackSensor(StateManager.getInstance().topPageName, "gyroscope", StateManager.getInstance().currentSourceName, eventInfo)
    }

}
