/*
 * Lists the callbacks that drive a group detail screen: showing the detail bean, dialogs and
 * loading state, reflecting mute and pin changes, confirming topic group updates, and closing.
 */
package com.lorrenia.chatlib.group.detail

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean

interface GroupDetailView : MvpView {

    fun showReportDialog(tweetId: String)
    fun toggleUserState(pushId: Int)
    fun showChatHistoryDialog()
    fun showLeaveGroupDialog()
    fun showGroupDetail(bean: GroupDetailBean)
    fun updateUserMuteState(isMute: Boolean)
    fun updateChatTopState(isTop: Boolean)
    fun close()
    fun showLoading()
    fun hideLoading()

    fun modifyTopicGroupOpenTimeSuccess(msg: String)

    fun modifyTopicGroupSpeechRestrictionSuccess(msg: String)

}
