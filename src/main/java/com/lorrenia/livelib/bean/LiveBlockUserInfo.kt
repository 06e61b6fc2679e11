/*
 * Extends UserModel with the kick mode, remaining ttl, and the operator's stage name and ID that
 * Gson reads for one entry of a block list.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class LiveBlockUserInfo : UserModel() {
    @SerializedName("kick_mode")
    @JvmField
    var kickMode: Int = 0

    @SerializedName("ttl")
    @JvmField
    var ttl: Long = 0

    /**
     * Has no SerializedName, so it stays 0 unless other code sets it.
     */
    @JvmField
    var expiredElapsedTime: Long = 0
    //操作人昵称
    @SerializedName("op_stage_name")
    @JvmField
    var opStageName : String? = null
    //操作人ID
    @SerializedName("op_uid")
    @JvmField
    var opUid : Long = 0
}
