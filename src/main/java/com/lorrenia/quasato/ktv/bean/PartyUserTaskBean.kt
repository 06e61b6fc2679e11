/*
 * Describes one user task as a type string, a value string and an integer status read from JSON.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyUserTaskBean {

    companion object {
        /**
         * 演唱歌曲
         */
        const val TYPE_SINGED = "sing"
        const val TYPE_STAR = "star"
        const val TYPE_TIME = "time"
        /**
         * 友情提示文案
         */
        const val TYPE_TEXT = "text"
    }

    @SerializedName("type")
    var type: String? = null
    @SerializedName("value")
    var value: String? = null
    /**
     * Stays 0 when the JSON has no status key, while type and value stay null.
     */
    @SerializedName("status")
    var status: Int = 0
}
