package com.lorrenia.quasato.share

import com.google.gson.annotations.SerializedName

/**
 * 分享下载配置文件
 */
data class MissionDownload(
        @SerializedName("download_url")
        val downloadUrl: String? = null,
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("file_name")
        val fileName: String? = null,
        @SerializedName("is_closed")
        val isClosed: Boolean? = null
)
