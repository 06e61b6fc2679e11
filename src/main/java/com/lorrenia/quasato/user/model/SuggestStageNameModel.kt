/*
 * Result of a stage name availability check: whether the name is available, a message, and
 * alternative names to suggest.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

data class SuggestStageNameModel(@SerializedName("available") var isValid: Boolean? = false,
                                 @SerializedName("suggest_message") var message: String? = null,
                                 @SerializedName("suggestions") var suggestStageNameList: MutableList<String>? = null)
