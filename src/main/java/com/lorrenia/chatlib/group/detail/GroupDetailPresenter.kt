/*
 * Declares the operations a group detail presenter must supply over a GroupDetailView. These cover
 * loading the details, mute and pin state, opening the edit, member, history and share screens,
 * reporting, leaving, and updating the name, description, avatar and topic group open time. It has
 * no behaviour of its own: implementations provide every method and report results back through
 * the view.
 */
package com.lorrenia.chatlib.group.detail

import android.content.Context
import android.net.Uri
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GroupDetailPresenter : BasePresenter<GroupDetailView>() {

    abstract fun requestGroupDetail()
    abstract fun modifyUserState(state: Int, callback: () -> Unit)
    abstract fun setUserMuteState(isMute: Boolean)
    abstract fun setChatTopState(isTop: Boolean)
    abstract fun openChatHistory(context: Context)
    abstract fun toggleUserState()
    abstract fun openGroupNameEdit(context: Context)
    abstract fun openGroupDescriptionEdit(context: Context)
    abstract fun openGroupMembers(context: Context)
    abstract fun shareGroup(context: Context)
    abstract fun openReportDialog()
    abstract fun confirmLeaveGroup()
    abstract fun requestChatHistory()
    abstract fun reportGroup(reportId: Int, reportReason: String)
    abstract fun modifyTopicGroupOpenTime(openTime: Long, lastTime: Long, message: String)
    abstract fun updateGroupName(content: String)
    abstract fun updateGroupDescription(content: String)
    abstract fun updateGroupAvatar(uri: Uri?)
}
