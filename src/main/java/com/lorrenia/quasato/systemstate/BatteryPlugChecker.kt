/*
 * Answers whether the device is on external power, choosing the query by platform level. isPlugged
 * is the public entry: on API 23 and up it asks BatteryManager, and below that it reads the last
 * battery broadcast. Every path returns false when the context is null or the system returns
 * nothing, and each path closes its AppMethodBeat bracket before returning.
 */
package com.lorrenia.quasato.systemstate

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build

import com.tencent.matrix.trace.core.AppMethodBeat

class BatteryPlugChecker {

    companion object {
        @TargetApi(23)
        private fun isChargingApi23(context: Context?): Boolean {
            AppMethodBeat.i(28213)
            context?.let {
                val manager = it.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (manager != null) {
                    // On this path the answer is BatteryManager's charging flag, not the plug
                    // extra that the legacy path reads.
                    val plugged = manager.isCharging
                    AppMethodBeat.o(28213)
                    return plugged
                }
            }
            AppMethodBeat.o(28213)
            return false
        }

        private fun isPluggedLegacy(context: Context?): Boolean {
            AppMethodBeat.i(28217)
            context?.let {
                val filter = IntentFilter().apply { addAction(Intent.ACTION_BATTERY_CHANGED) }
                // Passing a null receiver registers nothing and only returns the sticky battery
                // broadcast, so no unregister is needed.
                val intent = it.registerReceiver(null, filter)
                if (intent != null) {
                    val wasPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    // EXTRA_PLUGGED is 0 on battery and a positive plug type otherwise, so any
                    // positive value counts as plugged.
                    val plugged = wasPlugged > 0
                    AppMethodBeat.o(28217)
                    return plugged
                }
            }
            AppMethodBeat.o(28217)
            return false
        }

        fun isPlugged(context: Context?): Boolean {
            AppMethodBeat.i(28209)
            val plugged = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isChargingApi23(context)
            } else {
                isPluggedLegacy(context)
            }
            AppMethodBeat.o(28209)
            return plugged
        }

    }

}
