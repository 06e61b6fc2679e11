package com.lorrenia.quasato.familyinterface.bean

import com.google.gson.annotations.SerializedName

/**
 * A user recommended in the family moment feed. Category 30 marks a member of the viewer's
 * family, shown with role and title; other categories show desc as the reason.
 */
class FamilyRecommendUser {
    @SerializedName("family_member")
    var familyMember: FamilyMember? = null

    @SerializedName("category")
    var category: Int? = null

    @SerializedName("desc")
    var desc: String? = null

    /**
     * Set once the item has been reported as shown; never parsed.
     */
    @Transient
    var isShow: Boolean = false
}
