package com.lorrenia.quasato.lofter.post.model

import com.google.gson.annotations.SerializedName

/**
 * The sticker templates of the picture composer, in titled groups, and the default texts offered
 * for a new picture. Either key may be missing.
 */
class ImageTemplateResp(
    @SerializedName("images") val images: List<ImageTemplateGroup>? = null,
    @SerializedName("default_text") val defaultText: MutableList<String>? = null
) {
    /** One titled group of sticker templates. */
    class ImageTemplateGroup(
        @SerializedName("title") val title: String? = null,
        @SerializedName("list") val list: List<ImageTemplateModel>? = null
    )
}
