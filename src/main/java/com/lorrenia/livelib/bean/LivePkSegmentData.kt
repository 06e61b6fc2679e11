/*
 * Models a PK segment payload that Gson fills through the SerializedName keys: user entries keyed
 * by uid string and segment entries keyed by segment id. A caller resolves a user's segment in two
 * steps, getSegmentIdByUid then getSegmentInfoBySegmentId, and the second step turns a stored
 * relative icon into a baseUrl-prefixed one.
 */
package com.lorrenia.livelib.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class LivePkSegmentData {

    @JvmField
    @SerializedName("users_info")
    var userInfo: Map<String, LivePkSegmentUserInfo>? = null

    @JvmField
    @SerializedName("segment_dic")
    var segmentDic: Map<String, LivePkSegmentInfo>? = null

    @JvmField
    @SerializedName("is_show_segment")
    var isShowSegment: Boolean = false

    @JvmField
    @SerializedName("base_url")
    var baseUrl: String = ""

    @JvmField
    @SerializedName("jump_url_v2")
    var jumpUrlV2:String? = null

    /**
     * Returns an empty string when jumpUrlV2 is null or empty; otherwise appends the anchor, so
     * anchorUid 42 gives jumpUrlV2 followed by &anchor_uid=42.
     */
    fun getJumpUrl(anchorUid: Long): String {
        AppMethodBeat.i(126022)
        val url = if (TextUtils.isEmpty(jumpUrlV2)) {
            ""
        } else {
            "$jumpUrlV2&anchor_uid=$anchorUid"
        }
        AppMethodBeat.o(126022)
        return url
    }

    /**
     * Null when userInfo is missing, the uid key is absent or that entry has no segmentId.
     */
    fun getSegmentIdByUid(uid: String): String? {
        AppMethodBeat.i(126018)
        val result = userInfo?.let {
            userInfo?.get(uid)?.segmentId
        }
        AppMethodBeat.o(126018)
        return result
    }

    fun getSegmentInfoBySegmentId(id: String): LivePkSegmentInfo? {
        AppMethodBeat.i(126015)
        val result = segmentDic?.let {
            val item = segmentDic?.get(id)
            // Rewrites the stored item's icon in place with baseUrl in front, once only and only
            // when an icon is set, and returns that same item.
            val icon = item?.segmentICon
            if (icon != null && !icon.startsWith(baseUrl)) {
                item?.segmentICon = baseUrl + icon
            }
            item
        }
        AppMethodBeat.o(126015)
        return result
    }


}
