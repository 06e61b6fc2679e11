/*
 * Reads the sticky battery broadcast by registering a null receiver. This returns the last
 * ACTION_BATTERY_CHANGED intent without subscribing to later ones, and its values are copied into
 * BatteryStatus. The method returns null for a null context or when no intent comes back. Missing
 * extras default to 0, except temperature, which defaults to 100. Any plugged value above 0 counts
 * as charging.
 */
package com.lorrenia.common.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object BatteryMonitor {
    fun getBatteryStatus(context: Context?): BatteryStatus? {

        if (context != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            val batteryStatus = context.registerReceiver(null, intentFilter)

            if (batteryStatus != null) {
                val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                val temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 100)
                val isCharging = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0
                return BatteryStatus(level, voltage, temperature, isCharging)
            }

        }
        return null
    }

    data class BatteryStatus(
        val level: Int,
        val voltage: Int,
        val temperature: Int,
        val isCharging: Boolean
    )
}
