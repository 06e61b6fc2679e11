package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of live/alive: the broadcaster's heartbeat for a running live.
 */
data class KeepAliveRequest(
    @field:SerializedName("live_id")
    val liveId: Long
)
