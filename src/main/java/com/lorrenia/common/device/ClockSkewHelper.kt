package com.lorrenia.common.device

import com.lorrenia.framework.prefs.AppPreferences
import kotlin.math.abs

object ClockSkewHelper {

    /**
     * Strict comparison: a skew equal to millis returns false.
     */
    fun isSkewWithin(millis: Long): Boolean {
        return abs(getClockSkew()) < millis
    }

    /**
     * Difference of the two stored values, or 0 if either is still 0.
     */
    fun getClockSkew(): Long {
        return if (AppPreferences.adShowGuide != 0L && AppPreferences.mainTabIconStart != 0L) {
            AppPreferences.adShowGuide - AppPreferences.mainTabIconStart
        } else {
            0L
        }
    }

}
