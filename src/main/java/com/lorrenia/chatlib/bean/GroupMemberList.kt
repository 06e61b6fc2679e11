/*
 * Gson-mapped family member list with a self role id that defaults to 0, and an optional callback
 * string.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.FamilyMember

class GroupMemberList(
    @SerializedName("items") var items: List<FamilyMember>,
    @SerializedName("self_role_id") var selfRoleId: Int = 0,
    @SerializedName("callback")
    var callBack: String? = null)
