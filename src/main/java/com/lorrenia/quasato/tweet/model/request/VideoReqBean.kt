/*
 * Describes a video for Gson: constructor fields give size, duration, media and cover paths; body
 * properties add a template, music range, stickers and ids.
 */
package com.lorrenia.quasato.tweet.model.request

import com.google.gson.annotations.SerializedName

data class VideoReqBean(
    @SerializedName(value = "width")
    var width: Int = 0,
    @SerializedName(value = "height")
    var height: Int = 0,
    @SerializedName(value = "duration")
    var duration: Long = 0L,
    @SerializedName(value = "media_path")
    var mediaRemotePath: String,
    @SerializedName(value = "source")
    var source: String?,
    @SerializedName(value = "cover_path")
    var coverPath: String?
) {

    /**
     * Properties declared here are not constructor parameters, so this data class's equals,
     * hashCode, toString and copy ignore them.
     */
    @SerializedName("tpl_self")
    var templateReqBean: TemplateReqBean? = null
    @SerializedName("bgm_sm_id")
    var bgmSMId: Long? = null

    @SerializedName("bgm_start")
    var bgmStart: Long? = null

    @SerializedName("bgm_end")
    var bgmEnd: Long? = null

    /**
     * Defaults to true, while the other body properties default to null.
     */
    @SerializedName("lyric_show")
    var lyricShow: Boolean = true

    @SerializedName("stickers")
    var stickersTextList: List<String>? = null

    @SerializedName("props_ids")
    var propsIds: List<Int>? = null

    @SerializedName("tpl_id")
    var tplId: Long? = null

    @SerializedName("record_id")
    var recordId: Long? = null

}
