/*
 * Records the wall-clock start and stop of a PK and exports them, with the total and an optional
 * error code, as strings; stop must follow start, since the total is their difference.
 */
package com.lorrenia.livelib.room.pk

import android.text.TextUtils

/**
 * Data calculator for pk session
 */
class PkTimeRecorder {
    private var startTime = 0L
    private var endTime = 0L
    private var totalTime = 0L
    var errorCode = ""

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        endTime = System.currentTimeMillis()
        totalTime = endTime - startTime
    }

    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["pk_start_time"] = "$startTime"
        map["pk_end_time"] = "$endTime"
        map["pk_total_time"] = "$totalTime"
        if (!TextUtils.isEmpty(errorCode)) {
            map["error_code"] = errorCode
        }
        return map
    }
}
