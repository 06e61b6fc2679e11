/*
 * Abstract presenter for a family group list screen, bound to FamilyGroupListView. Subclasses
 * fetch the list, close the popup, handle a picked group id and supply the popup entry.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.chatlib.bean.FamilyGroupListBean
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyGroupListPresenter : BasePresenter<FamilyGroupListView>() {
    override fun getViewClass(): Class<FamilyGroupListView> {
        return FamilyGroupListView::class.java
    }

    abstract fun requestGroupList()
    abstract fun dismissPopup()
    abstract fun onGroupSelected(groupId: String?)
    abstract fun getPopupItem(): FamilyGroupListBean.PopupItem
}
