/*
 * A key and type pair. Because every parameter has a default, Kotlin emits a no-arg constructor
 * that Gson can use.
 */
package com.lorrenia.quasato.trend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MomentFamilyTaskGetPresentBean(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("key")
    val key: String? = null
)
