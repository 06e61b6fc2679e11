/*
 * Abstract MVP presenter bound to MemberListView, leaving paging, keyword loading and member
 * search to subclasses.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class MemberListPresenter : BasePresenter<MemberListView>() {
    override fun getViewClass(): Class<MemberListView> {
        return MemberListView::class.java
    }

    abstract fun loadMoreMembers()
    abstract fun loadMembersByKeyword(keyword: String)
    abstract fun searchMembers(keyword: String)
}
