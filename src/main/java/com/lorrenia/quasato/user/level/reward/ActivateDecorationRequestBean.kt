package com.lorrenia.quasato.user.level.reward

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson request body carrying the flag under the key is_show_decoration.
 */
@Keep
data class ActivateDecorationRequestBean(
    @SerializedName("is_show_decoration") val isShowDecoration: Boolean
)
