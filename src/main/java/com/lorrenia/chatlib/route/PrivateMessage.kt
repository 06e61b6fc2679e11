/*
 * Gson-mapped message addressed to a single user id.
 */
package com.lorrenia.chatlib.route

import com.google.gson.annotations.SerializedName

class PrivateMessage : Message2() {
    @SerializedName("toUserId")
    private var toUserId: String? = null
}
