/*
 * Reports whether the system location mode, read from Settings.Secure, is anything other than high
 * accuracy.
 */
package com.lorrenia.common.device

import android.content.Context
import android.os.Build
import android.provider.Settings

class LocationModeHelper {
    companion object LocationModeChecker {
        fun hasNonDefaultLocationMode(context: Context): Boolean {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val modeText = "Location Mode : ${Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)}"
                    // Returns true for any readable mode other than high accuracy, such as battery
                    // saving or off. Below KitKat, or when the read throws, the result is false.
                    return Settings.Secure.LOCATION_MODE_HIGH_ACCURACY != Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
