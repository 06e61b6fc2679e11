/*
 * Pairs a group id with notification text, which Gson serializes as group_id and notification.
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

class SendGroupNotifyReq(groupId:Long,notification:String) {
    @SerializedName("group_id")
    val groupId:Long = groupId

    @SerializedName("notification")
    val notification:String=notification
}
