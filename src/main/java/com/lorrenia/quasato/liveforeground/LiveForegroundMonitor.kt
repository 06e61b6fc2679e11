/*
 * Relays app foreground and background transitions from ForegroundTracker onto RxEventBus as
 * LiveStateFlag events, true for foreground and false for background. Callers switch relaying on
 * or off through setMonitoringEnabled, which adds this singleton to the tracker's listeners or
 * removes it.
 */
package com.lorrenia.quasato.liveforeground

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.diagnostics.ForegroundTracker
import com.lorrenia.quasato.liveinterfacelib.extra.LiveStateFlag

object LiveForegroundMonitor : ForegroundTracker.ForegroundListener {
    private val TAG = "LiveForegroundMonitor"

    /**
     * Adds this object to the ForegroundTracker instance or removes it; an exception thrown by
     * either call is caught here and does not reach the caller.
     */
    private fun updateRegistration(register: Boolean) {
        AppMethodBeat.i(54693)
        try {
            if (register) {
                ForegroundTracker.getInstance().addListener(this)
            } else {
                ForegroundTracker.getInstance().removeListener(this)
            }
        } catch (even: Exception) {

        }
        AppMethodBeat.o(54693)
    }

    fun setMonitoringEnabled(enabled: Boolean) {
        AppMethodBeat.i(54692)
        if (enabled) {
            updateRegistration(true)
        } else {
            updateRegistration(false)
        }
        AppMethodBeat.o(54692)
    }

    /**
     * Each foreground transition reported by the tracker posts LiveStateFlag(true) to RxEventBus
     * observers of that type; onBackground mirrors this with false.
     */
    override fun onForeground(startTimeSec: Long) {
        AppMethodBeat.i(54694)
        val message = "LiveForegroundMonitor,onBecameForeground,startTimeSec:$startTimeSec"
        RxEventBus.getInstance().post(LiveStateFlag(true))
        AppMethodBeat.o(54694)
    }

    override fun onBackground(startTimeSec: Long, endTimeSec: Long) {
        AppMethodBeat.i(54695)
        val message = "LiveForegroundMonitor,onBecameBackground,startTimeSec:$startTimeSec,endTimeSec:$endTimeSec"
        RxEventBus.getInstance().post(LiveStateFlag(false))
        AppMethodBeat.o(54695)
    }
}
