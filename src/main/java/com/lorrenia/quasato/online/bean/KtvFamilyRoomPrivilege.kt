/*
 * Holds the room's double-privilege details: a flag for showing the rule text, its title, the
 * family and the upper-limit status.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

class KtvFamilyRoomPrivilege {

    /**
     * 是否显示双倍特权说明，0：否，1：是
     */
    @JvmField
    @SerializedName("show_privilege_rule")
    var showPrivilegeRule: Int = NEGATIVE

    /**
     * 双倍特权说明
     */
    @JvmField
    @SerializedName("double_privilege_title")
    var doublePrivilegeTitle: String? = null

    /**
     * 房间开启双倍特权家族信息
     */
    @JvmField
    @SerializedName("family")
    var family: FamilyInfoBean? = null

    /**
     * 房间开通双倍特权状态
     */
    @JvmField
    @SerializedName("upper_limit_status")
    var upperLimitStatus: KtvRoomUpperLimitStatus? = null

    /**
     * True only for the value 1; 0 and any other server value hide the rule.
     */
    fun canShowPrivilegeRule() = showPrivilegeRule == POSITIVE

    companion object {
        const val NEGATIVE = 0
        const val POSITIVE = 1
    }
}
