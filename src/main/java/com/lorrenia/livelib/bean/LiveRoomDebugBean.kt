package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * A remote debug command sent through the room message channel to one user: type 1 switches
 * the stream engine, type 2 applies a filter; param carries the command's JSON.
 */
class LiveRoomDebugBean {
    @JvmField
    @SerializedName("type")
    var type: Int = 0

    @JvmField
    @SerializedName("param")
    var param: String? = null

    @JvmField
    @SerializedName("target_uid")
    var targetUid: Long = 0

    @JvmField
    @SerializedName("source_uid")
    var sourceUid: Long = 0
}
