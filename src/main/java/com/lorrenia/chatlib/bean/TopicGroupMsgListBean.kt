/*
 * Gson-mapped list of messages under the "items" key; it is null when the key is absent.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.imsdk.api.model.MissiveModel

class TopicGroupMsgListBean(
    @SerializedName("items")
    var items: MutableList<MissiveModel>? = null
)
