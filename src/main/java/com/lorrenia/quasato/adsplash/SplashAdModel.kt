/*
 * Gson wrapper for the splash ad response; adList stays null when items is missing.
 */
package com.lorrenia.quasato.adsplash

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SplashAdModel {

    @SerializedName("items")
    var adList: List<SplashAdBean>? = null

    override fun toString(): String {
        return "SplashAdModel(adList=$adList)"
    }


}
