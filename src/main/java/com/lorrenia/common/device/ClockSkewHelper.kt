/*
 * Computes local minus server check timestamps from AppPreferences, and treats the skew as zero if
 * either timestamp is zero.
 */
package com.lorrenia.common.device

import com.lorrenia.framework.prefs.AppPreferences
import kotlin.math.abs

object ClockSkewHelper {

    fun isSkewWithin(millis: Long): Boolean {
        // The bound is strict on the size of the skew: local 1000 and server 400 give 600, which
        // is within 1000 but not within 600.
        return abs(getClockSkew()) < millis
    }

    fun getClockSkew(): Long {
        return if (AppPreferences.localTimestampForCheck != 0L && AppPreferences.serverTimestampForCheck != 0L) {
            AppPreferences.localTimestampForCheck - AppPreferences.serverTimestampForCheck
        } else {
            0L
        }
    }

}
