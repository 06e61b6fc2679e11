/*
 * Abstract presenter generic over T, bound to GroupChatPartyView, with no operations declared.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GroupChatPartyPresenter<T> : BasePresenter<GroupChatPartyView>() {

    override fun getViewClass(): Class<GroupChatPartyView> = GroupChatPartyView::class.java
}
