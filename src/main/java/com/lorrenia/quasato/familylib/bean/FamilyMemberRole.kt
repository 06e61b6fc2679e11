/*
 * Gson-mapped pair of one member's user id and role id; either may be absent from the JSON and
 * then stays null.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

data class FamilyMemberRole(
    @SerializedName("user_id") val user_id: String? = null,
    @SerializedName("role_id") val role_id: Long? = null,
)
