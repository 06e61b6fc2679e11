/*
 * Holds a template's name, version and file, cover, video and video-cover URLs as nullable
 * strings; Gson maps templateUrl to the key file_url.
 */
package com.lorrenia.quasato.tweet.model.request

import com.google.gson.annotations.SerializedName

data class TemplateReqBean(
    @SerializedName("name")
    var name: String?,
    @SerializedName("file_url")
    var templateUrl: String?,
    @SerializedName("cover_url")
    var coverUrl: String?,
    @SerializedName("video_url")
    var videoUrl: String?,
    @SerializedName("video_cover_url")
    var videoCoverUrl: String?,
    @SerializedName("version")
    var version: String?
)
