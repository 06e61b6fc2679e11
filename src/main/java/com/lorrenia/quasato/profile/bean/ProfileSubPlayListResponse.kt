package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

/**
 * The playlists tab of a profile: the default lists (covers, likes), the user's own lists and the
 * lists they collected, each section with its title.
 */
class ProfileSubPlayListResponse {
    @SerializedName("default_playlists")
    var defaultPlayListDetail: Section? = null

    @SerializedName("my_playlists")
    var myPlayListDetail: Section? = null

    @SerializedName("collection_playlists")
    var collectionPlayListDetail: Section? = null

    class Section {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("playlists")
        var playLists: List<PlayListDetailModel>? = null
    }
}
