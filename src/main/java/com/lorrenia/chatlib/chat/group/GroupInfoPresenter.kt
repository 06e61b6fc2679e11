/*
 * Abstract chat presenter for a group info screen, bound to GroupInfoView. Subclasses load group
 * details and members, mute a group, and show, append or refresh member pages.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.chatlib.chat.presenter.ChatPresenter
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.model.UserModel

abstract class GroupInfoPresenter : ChatPresenter<GroupInfoView>() {
    abstract fun loadGroupInfo()
    abstract fun loadGroupMember()
    abstract fun setMuted(groupId: String?, set: Boolean)
    /**
     * Returns false by default, so member paging stays off unless a subclass overrides this.
     */
    open fun canLoadMore(): Boolean {
        return false
    }


    abstract fun getGroupDetail2(): GroupDetailBean?
    abstract fun findUser2(token: String?): UserModel?
    abstract fun showMembers(users: MutableList<Any>, total: Int)
    abstract fun appendMembers(users: MutableList<Any>, total: Int)
    abstract fun locateMention(data: List<Any>, position: Int)
    abstract fun refreshMembers()
    /**
     * Empty by default, so successCallBack never runs unless this is overridden.
     */
    open fun sendMessage(text: String, successCallBack: Runnable) {}

}
