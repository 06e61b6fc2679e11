/*
 * Family task entry mapped by Gson that adds task text, sign-in days, tips, a popup style and a
 * nested task list to the base position. The copy constructor builds a new bean from the values of
 * an existing one.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

open class FamilyTaskBean() : FamilyTaskBaseBean() {
    @SerializedName("value")
    var value = ""
    @SerializedName("type")
    var type = ""
    @SerializedName("sign_days")
    var signDays = ""
    @SerializedName("vip_tips")
    var vipTips = ""
    @SerializedName("tips")
    var tips = ""
    @SerializedName("base_url")
    var base_url = ""
    @SerializedName("popup_style")
    var popupStyle: Int?= 0
    @SerializedName("list")
    var list: ArrayList<FamilyTaskListBean>? = null
    /**
     * Gson skips transient fields, so isJoinFamily is never read from or written to JSON and is
     * only set in code.
     */
    @Transient
    var isJoinFamily: Int? = null

    /**
     * The list is copied as a reference, so the new bean and the source share the same ArrayList,
     * and a change to one shows in the other.
     */
    constructor(task: FamilyTaskBean) : this() {
        value = task.value
        type = task.type
        signDays = task.signDays
        vipTips = task.vipTips
        tips = task.tips
        list = task.list
        isJoinFamily = task.isJoinFamily
        popupStyle = task.popupStyle
    }

}
