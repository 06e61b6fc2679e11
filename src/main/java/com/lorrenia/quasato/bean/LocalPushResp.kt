/*
 * Gson-mapped wrapper whose "message" field holds a nullable NotificationBean.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.push.bean.NotificationBean

class LocalPushResp constructor(
    @SerializedName("message")
    var message: NotificationBean?
)
