/*
 * Gson-mapped announcement quota; canSendAnnouncement checks only that a daily allowance exists,
 * not that todaySentTimes is still below perDaySendTimes.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class UserAnnouncementEntry {
    companion object {
        const val DEFAULT_CONTENT_LENGTH_LIMIT = 30
    }

    @SerializedName("per_day_send_times")
    @JvmField
    var perDaySendTimes: Int = 0
    @SerializedName("today_sent_times")
    @JvmField
    var todaySentTimes: Int = 0
    @SerializedName("content_length_limit")
    @JvmField
    var contentLengthLimit: Int = 0

    fun canSendAnnouncement() = perDaySendTimes > 0

}
