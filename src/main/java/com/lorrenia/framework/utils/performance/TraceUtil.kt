/*
 * Forwards trace section begin and end calls to TraceCompat, but only while the private ENABLED
 * flag is true.
 */
package com.lorrenia.framework.utils.performance

import androidx.core.os.TraceCompat

object TraceUtil {

    private val ENABLED = false

    fun beginSection(sectionName: String) {
        if (ENABLED) {
            TraceCompat.beginSection(sectionName)
        }
    }

    fun endSection() {
        if (ENABLED) {
            TraceCompat.endSection()
        }
    }

}
