/*
 * Gson-mapped config whose switch flag stays null when its key is absent.
 */
package com.lorrenia.quasato.locker.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LockConfig(
    @SerializedName("switch")
    var switch: Boolean?
)
