package com.lorrenia.quasato.general.bean.tweet

import com.google.gson.annotations.SerializedName

/**
 * 听歌时长
 */
data class CoverPlayReportBean(
        @SerializedName("time")
        var durationTime: Int? = 0
)
