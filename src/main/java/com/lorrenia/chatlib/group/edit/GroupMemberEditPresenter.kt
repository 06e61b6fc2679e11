/*
 * Declares the member-edit actions a presenter must answer: changeMemberRoles, leaveGroup2 and
 * requestRemove.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GroupMemberEditPresenter : BasePresenter<GroupMemberEditView>() {
    abstract fun changeMemberRoles()

    abstract fun leaveGroup2()

    abstract fun requestRemove()
}
