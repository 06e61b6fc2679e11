/*
 * Parses the JSON is_block flag into a read-only, non-null boolean.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockUserModel(
    @SerializedName("is_block")
    val isBlock: Boolean
)
