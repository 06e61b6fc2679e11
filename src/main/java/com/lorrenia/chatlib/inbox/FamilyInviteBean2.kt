/*
 * Gson-mapped holder for a family invite entrance and its list-days string; either stays null if
 * its key is missing.
 */
package com.lorrenia.chatlib.inbox

import com.google.gson.annotations.SerializedName
import com.lorrenia.chatlib.bean.invite.FamilyInviteEntrance

class FamilyInviteBean2 {
    @SerializedName("family_invite")
    val familyInvite: FamilyInviteEntrance? = null

    @SerializedName("family_invite_list_days")
    val familyInviteListDays: String? = null
}
