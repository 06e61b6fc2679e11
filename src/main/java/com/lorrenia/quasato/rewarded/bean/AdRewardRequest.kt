/*
 * Carries entry type, song id and ad key for Gson under type, song_id and ad_key; each defaults to
 * null.
 */
package com.lorrenia.quasato.rewarded.bean

import com.google.gson.annotations.SerializedName

class AdRewardRequest(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("song_id")
    var songId: String? = null,
    @SerializedName("ad_key")
    var adKey: String? = null
)
