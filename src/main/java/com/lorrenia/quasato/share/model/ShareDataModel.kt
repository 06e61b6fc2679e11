/*
 * Gson-mapped share content: several texts, an image URL, an action URL, an open flag and two
 * nested beans. isNotEmpty decides whether the five strings are all present.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.ShareRecordCardBean

data class ShareDataModel(
        @SerializedName("content_bubble")
        @JvmField var bubbleContent: String? = null,
        @SerializedName("content_open")
        @JvmField var openContent: String? = null,
        @SerializedName("content_ranking_description")
        @JvmField var rankDescription: String? = null,
        @SerializedName("url_img")
        @JvmField var urlImage: String? = null,
        @SerializedName("action_url")
        @JvmField var actionUrl: String? = null,
        @SerializedName("open")
        @JvmField var isOpen: Boolean? = false,
        @SerializedName("guide_card")
        @JvmField var guideCard: ShareRecordCardBean? = null,
        @SerializedName("content_recording_share")
        @JvmField var shareRecordingRankModel: ShareRecordingRankModel? = null
) {

    /**
     * True only when all five strings are non-null and non-empty. isOpen and the two nested beans
     * are not checked, so a blank actionUrl alone makes it false.
     */
    fun isNotEmpty(): Boolean {
        return !bubbleContent.isNullOrEmpty() &&
                !openContent.isNullOrEmpty() &&
                !rankDescription.isNullOrEmpty() &&
                !urlImage.isNullOrEmpty() &&
                !actionUrl.isNullOrEmpty()
    }
}
