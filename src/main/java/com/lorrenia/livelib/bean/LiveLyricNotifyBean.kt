/*
 * Holds a song-state notification read from snake_case JSON keys; progress is read-only while the
 * other fields are mutable, and the numeric defaults of 0 apply when the constructor is called
 * from Kotlin.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveLyricNotifyBean(
    @SerializedName("song_state")
    var type: Int,
    @SerializedName("uid")
    var uid: String?,
    @SerializedName("time")
    var time: Long = 0,
    @SerializedName("media_ts")
    var mediaPts: Long? = 0,
    @SerializedName("song_id")
    var songId: String?,
    @SerializedName("song_timestamp")
    val progress: Long = 0,
    @SerializedName("live_id")
    var liveId: Long? = 0,
    @SerializedName("lyric_open")
    var lyricOpen: Int = 0
)
