/*
 * Gson model of one member row: user, experience, title and role come from JSON, and selectState
 * keeps checkbox state on the client only.
 */
package com.lorrenia.quasato.familyinterface.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.FamilyTitle
import com.lorrenia.quasato.user.model.UserModel

/**
 * 成员管理
 */
class FamilyMember {
    companion object {
        /**
         * The four states combine selected or not with whether the row may be clicked.
         */
        const val CHECKBOX_NOT_SELECT = 0
        const val CHECKBOX_HAS_SELECT = 1
        const val CHECKBOX_HAS_SELECT_NO_CLICK = 2
        const val CHECKBOX_NOT_SELECT_NO_CLICK = 3
    }

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("exp")
    var weekExp: Int = 0

    @SerializedName("title")
    var title: FamilyTitle? = null

    @SerializedName("role")
    var role: FamilyInfoBean.RoleBean? = null

    /**
     * Being transient, Gson neither reads nor writes it, so each parsed member starts at
     * CHECKBOX_NOT_SELECT.
     */
    @Transient
    var selectState: Int = CHECKBOX_NOT_SELECT
}
