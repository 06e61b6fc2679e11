/*
 * Maps one splash ad entry from JSON through Gson. @Keep keeps the field names for reflection.
 * Gson builds the object through its no-arg constructor, so any key missing from the JSON keeps
 * the initializer value shown here.
 */
package com.lorrenia.quasato.adsplash

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SplashAdBean {

    /**
     * These are the known values of media_type.
     */
    companion object {
        const val ADTYPE_IMAGE = 1
        const val ADTYPE_VIDEO = 2
    }

    @SerializedName("action")
    var action: String? = null

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("show_time")
    var showTime: Int = 0

    /**
     * When media_type is absent the ad is treated as an image.
     */
    @SerializedName("media_type")
    var adType: Int = ADTYPE_IMAGE

    @SerializedName("media_url")
    var mediaUrl: String? = null

    @SerializedName("module")
    var module: Int = 1

    @SerializedName("priority")
    var priority: Int = 1

    @SerializedName("end_time")
    var endTime: Long = 0

    @SerializedName("has_show")
    var hasShow: Boolean = false

    override fun toString(): String {
        return "SplashAdBean(id=$id, action=$action, mediaUrl=$mediaUrl, adType=$adType, module=$module, showTime=$showTime, endTime=$endTime, priority=$priority, hasShow=$hasShow)"
    }


}
