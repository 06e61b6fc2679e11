/*
 * Holds the fields of a recording invite request, which Gson maps to snake_case JSON keys, and
 * gives it equality and hashing over all four properties.
 */
package com.lorrenia.quasato.bean.RequestBean

import com.google.gson.annotations.SerializedName

data class RecordingInviteBean(
        @SerializedName("record_id") var recordId: String? = null,
        @SerializedName("send_followers") var sendFollowers: Int = 0,
        @SerializedName("friends") var friends: List<String>? = null,
        @SerializedName("send_family_members") var sendFamilyMembers: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecordingInviteBean

        if (recordId != other.recordId) return false
        if (sendFollowers != other.sendFollowers) return false
        if (friends != other.friends) return false
        if (sendFamilyMembers != other.sendFamilyMembers) return false

        return true
    }

    /**
     * Folds the fields in with the 31 multiplier; a null recordId or friends adds 0 and the flag
     * adds 1 or 0. For example, null id, sendFollowers 2, flag true and null friends gives 0, 2,
     * 63, 1953.
     */
    override fun hashCode(): Int {
        var result = recordId?.hashCode() ?: 0
        result = 31 * result + sendFollowers
        result = 31 * result + (if (sendFamilyMembers) 1 else 0)
        result = 31 * result + (friends?.hashCode() ?: 0)
        return result
    }
}
