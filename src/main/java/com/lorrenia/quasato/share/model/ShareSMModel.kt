package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

/**
 * 存在回传图片分享ID的model
 */
data class ShareSMModel(
        @JvmField
        @SerializedName("image_id")
        val id: String
)
