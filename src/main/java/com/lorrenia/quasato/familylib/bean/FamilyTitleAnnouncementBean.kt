/*
 * Announcement text and the viewer's own role id, left null when a key is absent.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyTitleAnnouncementBean {
    @SerializedName("text")
    var announcement: String? = null

    @SerializedName("self_role_id")
    var selfRoleId: Int? = null
}
