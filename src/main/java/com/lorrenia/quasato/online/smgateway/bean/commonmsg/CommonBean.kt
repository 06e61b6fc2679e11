package com.lorrenia.quasato.online.smgateway.bean.commonmsg

import com.google.gson.annotations.SerializedName

/** Payload of a CommonMessage that names one user (kick, ban, mute notices). */
class CommonBean(
    @JvmField
    @SerializedName("uid")
    var uid: String? = null,
    @JvmField
    @SerializedName("nick_name")
    var nickName: String? = null
)
