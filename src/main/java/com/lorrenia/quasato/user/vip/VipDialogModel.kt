/*
 * Gson-mapped content for the VIP share dialog. Every field is nullable, and string fields missing
 * from the JSON stay null, so the dialog keeps its layout text for them.
 */
package com.lorrenia.quasato.user.vip

import com.google.gson.annotations.SerializedName

class VipDialogModel {
    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("desc")
    var desc: String? = null

    // 点击行为
    @JvmField
    @SerializedName("action")
    var action: String? = null

    // 按钮文本
    @JvmField
    @SerializedName("action_title")
    var actionTitle: String? = null

    @JvmField
    @SerializedName("should_jump")
    val shouldJump: Boolean? = false
}
