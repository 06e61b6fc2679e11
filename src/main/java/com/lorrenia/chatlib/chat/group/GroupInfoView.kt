/*
 * Extends the chat screen with group-info operations: progress, refresh from a GroupDetailBean,
 * drawer and chat buttons, topic and join results, notifications, game rules and mentions.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.quasato.chatinterfacelib.bean.ChatJoinTopicGroupBean
import com.lorrenia.quasato.chatinterfacelib.bean.FamilyChatTextBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupButton
import com.lorrenia.quasato.chatinterfacelib.bean.GroupChatButtonBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicExtraBean

/**
 * Inherits all of GroupChatView, so an implementer must also provide the message-list operations.
 */
interface GroupInfoView : GroupChatView {
    fun showProgressBar()
    fun refreshChatGroupInfo(groupDetailBean: GroupDetailBean)
    fun showTopicBtn(url: String?, text: String?, link: String?)
    /**
     * functions is typed as ArrayList, so callers must pass that concrete type and not just any
     * List.
     */
    fun showChatGroupDrawer(functions: ArrayList<GroupButton>)
    fun showCreateFamilyChildGroupChatDialog()
    fun applyJoinGroupSuccess(detail: ChatJoinTopicGroupBean)
    fun optTopicGroupBottom(model: GroupTopicExtraBean?)
    fun showGroupChatButtons(buttons: GroupChatButtonBean?, showRedPoint: Boolean)
    fun showChatGuidePop(guideText: FamilyChatTextBean, cardId: String)
    fun showChatGroupNotification(notification: String?)
    fun setCurrentGroupNotification(notification: String?)
    fun hideProgressBar()
    fun onNewChatGroupNotification(notification: String?)
    fun showGroupGameRule(show: Boolean)
    fun showMention(type: Int)
}
