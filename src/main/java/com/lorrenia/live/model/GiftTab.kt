/*
 * Gson-mapped gift tab pairing a nullable name with an integer type.
 */
package com.lorrenia.live.model

import com.google.gson.annotations.SerializedName

data class GiftTab(
        @SerializedName("name")
        var name: String?,
        @SerializedName("type")
        var type: Int)
