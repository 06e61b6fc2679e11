/*
 * Serialized record of one mention: its start and end offsets in the text and the mentioned AtTag.
 */
package com.lorrenia.quasato.general.view

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.view.hashtag.model.AtTag

class AtSpanInfo(
        @SerializedName("start")
        val start: Int = 0,
        @SerializedName("end")
        val end: Int = 0,
        @SerializedName("at_user")
        val atUser: AtTag = AtTag())
