/*
 * Describes one selectable background image from JSON: its id, icon, selection flag and remaining
 * time, plus fields with no JSON key.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

/**
 * 背景图bean
 */
class KtvBgImgBean {

    /**
     * 背景id
     */
    @JvmField
    @SerializedName("id")
    var id = 0

    @JvmField
    @SerializedName("is_selected")
    var isSelected: Boolean = false

    @JvmField
    @SerializedName("icon")
    var icon: String? = null

    @JvmField
    @SerializedName("remaining_time")
    var remainingTime = 0L

    /**
     * 客户端专属
     */
    @JvmField
    var bgType = 0

    @JvmField
    var expiredElapsedTime: Long = 0

    companion object {
        /**
         * 任务
         */
        const val TYPE_TASK = 1

        /**
         * 运营活动
         */
        const val TYPE_ACTIVITY = 2
    }
}
