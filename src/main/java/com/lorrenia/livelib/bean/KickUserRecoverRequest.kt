/*
 * Gson-serialized request body naming the operating user, the recovered user and the live session;
 * @JvmField exposes each property as a plain Java field.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class KickUserRecoverRequest {
    @JvmField
    @SerializedName("op_user_id")
    var opUserId: Long = 0

    @JvmField
    @SerializedName("op_user_name")
    var opUserName: String? = null

    /**
     * Serialized under rec_user_id even though the property is named userId.
     */
    @JvmField
    @SerializedName("rec_user_id")
    var userId: Long = 0

    @JvmField
    @SerializedName("rec_user_name")
    var userName: String? = null

    @JvmField
    @SerializedName("live_id")
    var liveId: Long = 0
}
