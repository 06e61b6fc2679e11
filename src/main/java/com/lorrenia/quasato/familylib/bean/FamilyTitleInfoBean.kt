/*
 * Holds the family members, the title description items and the viewer's role id. The role id
 * keeps its 0 default when the key is missing.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.FamilyMember

class FamilyTitleInfoBean {
    @SerializedName("users")
    var users: ArrayList<FamilyMember>? = null

    @SerializedName("items")
    var items: ArrayList<FamilyTitleDescItemBean>? = null

    @SerializedName("self_role_id")
    var selfRoleId: Int? = 0
}
