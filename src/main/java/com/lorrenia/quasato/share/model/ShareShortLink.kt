package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

/**
 * 分享短链接
 */
class ShareShortLink(
        @JvmField
        @SerializedName("short_url")
        var shareShortLink: String? = null
)
