/*
 * Receives loaded group rules, possibly null, or an error message.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.chatlib.chat.model.GroupRuleResq
import com.lorrenia.framework.base.mvp.MvpView

interface GroupRuleView : MvpView {
    fun showData(item: GroupRuleResq?)
    fun showNetworkError(ex: String?)
    fun showApiError(error: String?)
}
