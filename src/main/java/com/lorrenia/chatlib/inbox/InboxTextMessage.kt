/*
 * Gson-mapped message body holding only an optional text field.
 */
package com.lorrenia.chatlib.inbox

import com.google.gson.annotations.SerializedName

class InboxTextMessage {
    @SerializedName("text")
    val text: String? = null
}
