/*
 * Gson response model for the family group chats. It holds the groups already joined, the groups
 * that can still be created or joined, the prompt text and an optional popup.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.chatlib.bean.request.RefreshConversationInfoResponseModel

data class FamilyGroupListBean(
    @SerializedName("now")
    val curConversations: List<RefreshConversationInfoResponseModel>, // 已加入的会话群

    @SerializedName("will_text")
    val createTipMsg: String?, // 创建群操作的提示文案

    @SerializedName("popup")
    val popItem: PopupItem?, // 弹窗

    @SerializedName("will")
    val willConversations: List<CreateSmallFamilyGroupItemBean> // 创建或加入小家会话群
) {

    /**
     * Popup content: a title, body text and a button label, each of which may be null.
     */
    class PopupItem(
        @SerializedName("title")
        val titleStr: String?,

        @SerializedName("text")
        val msgStr: String?,

        @SerializedName("button")
        val btnStr: String?
    )
}
