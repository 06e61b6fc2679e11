/*
 * Fetches the group chat rules on each loadGroupRules call and passes the result, or an error
 * message, to a GroupRuleView.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.group.GroupRulePresenter as BaseGroupRulePresenter
import com.lorrenia.chatlib.chat.group.GroupRuleView
import com.lorrenia.chatlib.chat.model.GroupRuleResq
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils

class GroupRulePresenter : BaseGroupRulePresenter() {
    override fun loadGroupRules() {
        ChatApiHolder.fetchGroupChatRule()
            .subscribe(ruleCallback)
        addDisposable(ruleCallback.disposable)
    }

    /**
     * Every loadGroupRules call subscribes this one subscriber instance. Its onFinished does
     * nothing.
     */
    private val ruleCallback = object : ApiSubscriber<GroupRuleResq>() {
        override fun onServerError(code: Int, message: String?) {
            // A null server message is replaced by a default string resource, so the view always
            // gets text.
            view?.showApiError(message ?: ResourceUtils.getString(R.string.chat_z3))
        }

        override fun onFinished() {

        }

        override fun onNetworkError(e: Throwable) {
            view?.showNetworkError(ResourceUtils.getString(R.string.r3))
        }

        override fun onData(resq: GroupRuleResq) {
            view?.showData(resq)
        }
    }

    override fun getViewClass(): Class<GroupRuleView> = GroupRuleView::class.java
}
