/*
 * Gson-mapped settings for applying to join a seat: whether the user can manage them, whether the
 * apply entrance is open, and the apply mode.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class ApplyJoinSeatConfig {
    /**
     * Accepted values of applySeatType, whose default of 0 means automatic approval.
     */
    companion object {
        const val APPLY_JOIN_TYPE_AUTO = 0//自动通过入麦
        const val APPLY_JOIN_TYPE_NEED_AGREE = 1//麦上人同意
    }

    @JvmField
    @SerializedName("can_manage")
    var canManage: Boolean = false

    /**
     * 开启入麦申请入口
     */
    @JvmField
    @SerializedName("open_entrance")
    var openEntrance: Boolean = false

    /**
     * 入麦申请方式
     * 0：自动通过入麦
     * 1：需要麦上人同意
     */
    @JvmField
    @SerializedName("apply_join_type")
    var applySeatType: Int = 0
}
