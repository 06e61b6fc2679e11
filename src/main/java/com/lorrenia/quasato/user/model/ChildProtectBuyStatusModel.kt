package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the children-protection purchase status request.
 */
@Keep
data class ChildProtectBuyStatusModel(@SerializedName("status") val status: Int)
