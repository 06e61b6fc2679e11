/*
 * A Gson-mapped reply saying whether an invited user accepted a seat invitation; the JSON's
 * snake_case keys are mapped onto camelCase fields.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.google.gson.annotations.SerializedName

/**
 * 用户是否接受上麦邀请
 */
class InviteUserJoinSeatResult {

    @JvmField
    @SerializedName("invite_result")
    var resultCode: Int = 0

    @JvmField
    @SerializedName("target_user_id")
    var targetUserId: Long = 0

    @JvmField
    @SerializedName("target_user_name")
    var targetUserName: String? = null

    @JvmField
    @SerializedName("op_user_id")
    var opUserId: Long = 0

    @JvmField
    @SerializedName("op_user_name")
    var opUserName: String? = null

    /**
     * These are the values for resultCode: 0 means agreed and 1 means denied, and any other code
     * matches neither constant.
     */
    companion object {
        const val AGREED = 0
        const val DENIED = 1
    }
}
