package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

/**
 * 房间拉1麦
 */
class MultiAutoInviteSeatBean {

    /**
     * 是否开启拉一麦
     */
    @JvmField
    @SerializedName("is_invite")
    var isInvite: Boolean = false

    /**
     * 开启的概率
     */
    @JvmField
    @SerializedName("invite_pr")
    var invitePr: Float = 0.0f

    /**
     * 每次拉人的数量
     */
    @JvmField
    @SerializedName("invite_num")
    var inviteNum: Int = 0
}
