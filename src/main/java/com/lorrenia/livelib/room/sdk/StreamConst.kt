package com.lorrenia.livelib.room.sdk

/**
 * Stream (push engine) types the client can play and publish. "3T" is the three-party stream
 * used by PK and calls; the rest are the engine providers the streamer knows.
 */
object StreamConst {
    const val STREAM_TYPE_3T = "3T"
    const val STREAM_TYPE_ZEGO = "zego"
    const val STREAM_TYPE_ZEGO_PLUS = "zegoplus"
    const val STREAM_TYPE_ZORRO = "zorro"

    @JvmField
    val STREAM_TYPE_ALL_SUPPORT: List<String> =
        listOf(STREAM_TYPE_ZEGO, STREAM_TYPE_ZEGO_PLUS, STREAM_TYPE_ZORRO, STREAM_TYPE_3T)
}
