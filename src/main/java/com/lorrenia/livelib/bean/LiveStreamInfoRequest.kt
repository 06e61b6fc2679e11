package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of stream/info: the engine and stream the broadcaster publishes with, so viewers can
 * pull it.
 */
data class LiveStreamInfoRequest(
    @field:SerializedName("live_id")
    val liveId: Long,
    @field:SerializedName("rtc_type")
    val rtcType: String,
    @field:SerializedName("stream_type")
    val streamType: String,
    @field:SerializedName("info")
    val info: String?,
    @field:SerializedName("is_notice")
    val isNotice: Int
)
