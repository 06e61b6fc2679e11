/*
 * Holds the Gson-mapped result of a photo upload: the photo id and an optional cloud URL.
 */
package com.lorrenia.quasato.general.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PhotoUploadResponse(


    @SerializedName("photo_id")
    val photo_id: Long,

    @SerializedName("cloud_url")
    val cloudUrl: String?

)
