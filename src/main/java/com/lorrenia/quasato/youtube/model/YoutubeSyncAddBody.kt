/*
 * Immutable body that Gson writes with snake_case keys; playlistId and linkUrl are required, while
 * a null songName or songId is dropped under Gson's default settings.
 */
package com.lorrenia.quasato.youtube.model

import com.google.gson.annotations.SerializedName

class YoutubeSyncAddBody(
        @SerializedName(value = "playlist_id")
        val playlistId: Long,
        @SerializedName(value = "song_name")
        val songName: String?,
        @SerializedName(value = "link_url")
        val linkUrl: String,
        @SerializedName(value = "song_id")
        val songId: String?
)
