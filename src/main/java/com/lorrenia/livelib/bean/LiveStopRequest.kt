package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of live/stop: ends the broadcaster's live.
 */
data class LiveStopRequest(
    @field:SerializedName("live_id")
    val liveId: Long
)
