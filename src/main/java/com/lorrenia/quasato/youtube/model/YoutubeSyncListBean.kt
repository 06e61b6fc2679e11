/*
 * Gson model for a list of sync details plus a callback string; either stays null when the JSON
 * lacks that key.
 */
package com.lorrenia.quasato.youtube.model

import com.google.gson.annotations.SerializedName

class YoutubeSyncListBean {
        @SerializedName(value = "items")
        var items: List<YoutubeSyncDetail>? = null
                private set
        @SerializedName(value = "callback")
        var callback: String? = null
                private set
}
