/*
 * Message about a change in a room's family privileges, parsed by Gson; isOpened turns the numeric
 * open_status into a Boolean.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.GiftPropsInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

/**
 *  房间家族权限变化
 */
class KtvFamilyRoomPrivilegeMsg {
    /**
     * 家族信息明细	否
     */
    @JvmField
    @SerializedName("family")
    var family: FamilyInfoBean? = null

    /**
     * 操作者的userId （如果是自提自己用）	否
     */
    @JvmField
    @SerializedName("operator_user_id")
    var operateUserId: String? = null

    /**
     * 礼物明细(存放本房间人气值加成信息)	否
     */
    @JvmField
    @SerializedName("prop_info")
    var propInfo: GiftPropsInfo? = null

    /**
     * 是否开启房间家族特权和人气计算 0 否 1 是
     */
    @JvmField
    @SerializedName("open_status")
    var openStatus: Int? = 0

    /**
     * These are the values expected in openStatus. isOpened compares only against OPENED, so null,
     * 0 or any other number reads as closed.
     */
    companion object {
        const val CLOSED = 0
        const val OPENED = 1
    }

    /**
     * 是否开启房间特权和人气计算
     */
    val isOpened: Boolean
        get() = openStatus == OPENED
}
