/*
 * Wraps a nullable ResourceList read from the data key.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class LiveResourceBean(
    @SerializedName("data")
    val data: ResourceList?
)
