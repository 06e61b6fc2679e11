/*
 * Wraps a single SongLiveRecommendBean under the JSON key data; it stays null when data is absent.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class SongLiveRecommendResponse {

    @SerializedName("data")
    var data: SongLiveRecommendBean? = null
}
