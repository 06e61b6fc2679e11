/*
 * Gson model of an avatar with its content and image types; the avatar property serializes under
 * the JSON key content.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class AvatarModel(avatar: String, contentType: String, imageType: String) {

    @JvmField
    @SerializedName("content")
    var avatar: String = avatar

    @JvmField
    @SerializedName("content_type")
    var contentType: String = contentType

    @JvmField
    @SerializedName("image_type")
    var imageType: String = imageType
}
