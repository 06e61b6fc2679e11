/*
 * Holds one entry of the intimacy rules that Gson reads into MultiIntimacyConfig. type tags the
 * entry as a title, a text, or a single or multiple image block, and images holds the image
 * entries.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

data class MultiIntimacyConfigRule(

        /**
         * 文本类型
         */
        @SerializedName("type")
        val type: String? = null,

        /**
         * 内容，标题或文本
         */
        @SerializedName("content")
        val content: String? = null,

        /**
         * 内容描述
         */
        @SerializedName("content_desc")
        val contentDesc: String? = null,

        /**
         * 图片
         */
        @SerializedName("image_desc")
        val images: List<MultiIntimacyConfigRuleImage>? = null
) {

    /**
     * These are the expected values of type, but nothing here checks incoming values against them.
     */
    companion object {

        const val TYPE_TITLE = "title"

        const val TYPE_TEXT = "text"

        const val TYPE_IMAGE_MULTI = "image_multi"

        const val TYPE_IMAGE_SINGLE = "image_single"
    }
}
