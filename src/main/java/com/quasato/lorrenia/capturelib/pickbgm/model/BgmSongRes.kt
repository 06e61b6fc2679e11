/*
 * Gson target for a song search result: a callback string and the list of song items.
 */
package com.quasato.lorrenia.capturelib.pickbgm.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BgmSongBean

class BgmSongRes {
    @SerializedName("callback")
    var callBack: String? = null
    @SerializedName("items")
    var items: List<BgmSongBean>? = null
}
