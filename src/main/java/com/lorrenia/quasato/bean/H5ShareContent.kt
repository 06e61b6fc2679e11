/*
 * Gson model for a share message sent from web content; the share map is filled from either the
 * "share" or the "content" JSON key.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class H5ShareContent (
    @SerializedName("msg_type")
    var msgType:Int? = 0,

    @SerializedName("from_user_id")
    var from_user_id: Long? = null,

    @SerializedName("share_chat")
    var share_chat:Boolean = true,

    @SerializedName("to_user_ids")
    var to_user_ids: List<Long>? = null,

    @SerializedName(value = "share", alternate = arrayOf("content"))
    var share: HashMap<String, Any?>? = null
)
