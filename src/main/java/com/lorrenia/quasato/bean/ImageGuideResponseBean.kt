/*
 * Gson flag; null when the JSON lacks has_image_guide.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class ImageGuideResponseBean {

    @JvmField
    @SerializedName(value = "has_image_guide")
    var hasImageGuide: Boolean? = null
}
