/*
 * Gson request body whose fields are written under their SerializedName keys; durations and level
 * default to null when not given.
 */
package com.lorrenia.quasato.growth.purse

import com.google.gson.annotations.SerializedName

class SafetyCheckRequest(
    @JvmField @SerializedName("atype") var type: Int,
    @JvmField @SerializedName("acode") var code: String,
    @JvmField @SerializedName("atoken") var token: String,
    @JvmField @SerializedName("soft_black") var softBlack: Array<String>?,
    @JvmField @SerializedName("soft_white") var softWhite: Array<String>?,
    @JvmField @SerializedName("durations") var durations: Int? = null,
    @JvmField @SerializedName("level") var level: Int? = null
)
