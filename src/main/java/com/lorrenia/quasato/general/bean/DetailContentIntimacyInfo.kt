package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a key missing from the JSON leaves zero, null or false.
 */
class DetailContentIntimacyInfo {

    /**
     * 亲密关系
     * @see NO_INTIMATE, @see INTIMATE_COUPLE, @see INTIMATE_BESTIE
     * @see INTIMATE_BUDDY, @see INTIMATE_CONFIDANT
     */
    @JvmField
    @SerializedName("intimacy_relationship")
    var intimacyRelationShip: Int = 0

    /**
     * 亲密值degree
     */
    @JvmField
    @SerializedName("intimacy_level")
    var intimacyLevel: Int = 0

    /**
     * 条目背景图
     */
    @JvmField
    @SerializedName("intimacy_bg_img")
    var intimacyBgImg: String? = null

    /**
     * 特效
     */
    @JvmField
    @SerializedName("intimacy_effect")
    var intimacyEffect: String? = null

    /**
     * 长视频
     */
    @JvmField
    @SerializedName("is_long_video")
    var isLongVideo: Boolean = false

    /**
     * intimacyRelationShip holds one of these codes, and an absent value reads as NO_INTIMATE.
     */
    companion object {
        const val NO_INTIMATE = 0 // 没关系
        const val INTIMATE_COUPLE = 1 // 情侣
        const val INTIMATE_BESTIE = 2 // 闺蜜
        const val INTIMATE_BUDDY = 3 // 搭子
        const val INTIMATE_CONFIDANT = 4 // 挚爱亲朋
    }

}
