/*
 * Pairs a user id with a role code (0 normal, 1 creator, 2 manager), with role defaulting to
 * normal.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class LiveUserRoleResponse {

    @JvmField
    @SerializedName("uid")
    var uid: Long = 0L

    @JvmField
    @SerializedName("role")
    var role = ROLE_NORMAL

    companion object {
        const val ROLE_NORMAL = 0
        const val ROLE_CREATOR = 1
        const val ROLE_MANAGER = 2
    }
}
