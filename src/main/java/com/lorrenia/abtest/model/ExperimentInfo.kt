/*
 * Gson model of one experiment assignment. isExpired compares its end time, in seconds, with the
 * device clock on every read.
 */
package com.lorrenia.abtest.model

import com.google.gson.annotations.SerializedName

/**
 * @param expTriggerEvent 触发A/B实验的具体事件
 */
data class ExperimentInfo(
        @SerializedName("exp_id")
        val expId: Long,

        @SerializedName("exp_name")
        val expName: String?,

        @SerializedName("grp")
        val expGroup: String?,

        @SerializedName("end_time")
        val endTestTimeSeconds: Long?,

        @SerializedName("event")
        val expTriggerEvent: ExpTriggerEvent?
) {

    val isExpired: Boolean
        get() {
            // A null, zero or negative end time means the experiment has no end, so it never
            // counts as expired.
            return if (endTestTimeSeconds != null && endTestTimeSeconds > 0) {
                // Integer division drops the milliseconds, so an end time of 1000 counts as
                // expired once the clock reaches 1000000 ms.
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                currentTimeSeconds >= endTestTimeSeconds
            } else false
        }

}
