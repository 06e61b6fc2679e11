/*
 * Declares the member-loading, refresh, follow and removal actions that a group-edit presenter
 * bound to a GroupEditView must implement.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GroupEditPresenter : BasePresenter<GroupEditView>() {
    abstract fun loadMembers()

    abstract fun loadNextPage()

    abstract fun refreshGroup()

    abstract fun followMember(userId: String)

    abstract fun unfollowMember(userId: String)

    abstract fun removeMember(id: String)
}
