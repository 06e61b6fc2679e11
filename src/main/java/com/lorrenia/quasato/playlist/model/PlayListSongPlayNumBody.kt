package com.lorrenia.quasato.playlist.model

import com.google.gson.annotations.SerializedName

/** A recording of a playlist that was played, reported to count its plays. */
data class PlayListSongPlayNumBody(
    @field:SerializedName("playlist_id") val playListId: Long,
    @field:SerializedName("sm_id") val smId: String?
)
