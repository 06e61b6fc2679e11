/*
 * Declares the two loading entry points that a member-list presenter must supply, and binds it to
 * MemberListView as its view type.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class MemberListBasePresenter : BasePresenter<MemberListView>() {

    abstract fun loadMembers(groupId: String?)

    abstract fun loadMoreMembers()

    override fun getViewClass(): Class<MemberListView> {
        return MemberListView::class.java
    }
}
