/*
 * Gson-filled award holding an image URL and text, writable only inside the class.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class Award {
    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    @SerializedName("text")
    var text: String? = null
        private set
}
