/*
 * Request body that sets or clears is_top on an item; the tab field is sent as feed_type.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName

class FamilyMomentTopRequest(
    @SerializedName("family_id") val familyId: Int?,
    @SerializedName("sm_id") val smId: Int?,
    @SerializedName("is_top") val isTop: Boolean?,
    @SerializedName("feed_type") val tab: Int?)
