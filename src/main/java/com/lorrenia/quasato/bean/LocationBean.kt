package com.lorrenia.quasato.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the user-location upload.
 */
@Keep
class LocationBean {
    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null
}
