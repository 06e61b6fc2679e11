/*
 * Gson model with two nullable strings, statement and suggestion; their private setters leave
 * filling them to deserialization.
 */
package com.lorrenia.quasato.youtube.model

import com.google.gson.annotations.SerializedName

class YoutubeProtocolBean {
    @SerializedName(value = "statement")
    var statement: String? = null
        private set
    @SerializedName(value = "suggestion")
    var suggestion: String? = null
        private set
}
