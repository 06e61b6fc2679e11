/*
 * Gson request body pairing a channel code with a playlist id; both may be null.
 */
package com.lorrenia.quasato.bean.RequestBean

import com.google.gson.annotations.SerializedName

class PlaylistShareRequest {
    @SerializedName("channel")
    var channel: Int? = null

    @SerializedName("playlist_id")
    var playListId: Long? = null
}
