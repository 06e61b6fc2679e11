/*
 * One image of a rule: Gson maps the JSON content key to image and content_desc to imageDesc.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

data class MultiIntimacyConfigRuleImage(

        /**
         * 图片
         */
        @SerializedName("content")
        val image: String? = null,

        /**
         * 图片描述
         */
        @SerializedName("content_desc")
        val imageDesc: String? = null
)
