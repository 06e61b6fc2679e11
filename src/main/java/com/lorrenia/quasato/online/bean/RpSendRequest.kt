/*
 * Gson request body for sending red packets in a room, with Int fields coded by the companion
 * constants. The no-argument constructor gives the same defaults as the primary one and also sets
 * work_id to an empty string and need_gold to 0, so callers fill those in afterward.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class RpSendRequest(
        @SerializedName(value = "work_id") var work_id: String?,//房间id
        @SerializedName(value = "num") var num: Int? = 1,//红包数量
        @SerializedName(value = "need_gold") var need_gold: Long?,//需要的金额
        @SerializedName(value = "to_uid") var to_uid: Long? = 0,//私信目标人 0 私信所有人
        @SerializedName(value = "work_type") var work_type: Int? = 2,//房间类型.1:直播,2:KTV
        @SerializedName(value = "red_type") var red_type: Int? = 1,//红包类型.1:单个红包,2:红包块
        @SerializedName(value = "fans") var fans: Int? = 0,//是否仅粉丝.0:所有人,1:仅粉丝
        @SerializedName(value = "delay_type") var delay_type: Int? = 0//是否延时. 0:不延时, 1:延时
) {
    /**
     * Named codes for delay_type, red_type, fans and work_type; nothing here checks the fields
     * against them, so any Int is sent as set.
     */
    companion object {
        const val RP_NEED_DELAY = 1 //是否延时
        const val RP_NO_DELAY = 0

        const val RP_RED_TYPE_ONE = 1 //红包类型.1:单个红包
        const val RP_RED_TYPE_MANY = 2 //2:红包块

        const val RP_SEND_TO_ANYONE = 0 //是否仅粉丝.0:所有人
        const val RP_SEND_TO_FANS = 1 //1:仅粉丝

        const val RP_WORK_TYPE_LIVE = 1 //房间类型.1:直播
        const val RP_WORK_TYPE_KTV = 2 //2:KTV
    }

    constructor() : this(
            work_id = "",
            num = 1,
            need_gold = 0L,
            to_uid = 0L,
            work_type = 2,
            red_type = 1,
            fans = 0,
            delay_type = 0
    )
}
