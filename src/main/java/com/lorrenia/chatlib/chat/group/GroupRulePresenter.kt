/*
 * Presenter contract whose subclasses load rules for GroupRuleView.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GroupRulePresenter : BasePresenter<GroupRuleView>() {

    abstract fun loadGroupRules()

}
