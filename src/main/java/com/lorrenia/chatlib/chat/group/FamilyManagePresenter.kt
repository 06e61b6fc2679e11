/*
 * Abstract presenter for a family management screen, bound to FamilyManageView. Subclasses load
 * the family info, toggle pinning and muting, and handle join, leave, exit and report. They also
 * push profile edits, each of which takes an onNext callback.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyManagePresenter : BasePresenter<FamilyManageView>() {

    /**
     * Ties the presenter's generic view type to the FamilyManageView interface.
     */
    override fun getViewClass(): Class<FamilyManageView> {
        return FamilyManageView::class.java
    }
    abstract fun loadFamilyInfo()
    abstract fun updateChatTop(top: Boolean)
    abstract fun updateUserMute(on: Boolean)
    abstract fun showChatHistory()
    abstract fun getFamilyId(): String?
    abstract fun reportUser()
    /**
     * This and the other confirm hooks below have empty bodies. A subclass that doesn't override
     * one shows nothing and never invokes its callback.
     */
    open fun showConfirmDialog(message: String?, callback: (() -> Unit)?) {}

    abstract fun requestJoin()

    abstract fun requestLeave()

    open fun showConfirmTip(message: String?, callback: (() -> Unit)?) {}

    open fun showConfirmAction(code: Int, callback: (() -> Unit)?) {}

    abstract fun showExitDialog()

    abstract fun exitFamily2()

    abstract fun onFamilyCreate()

    open fun showConfirmBlock(message: String?, callback: (() -> Unit)?) {}

    open fun showConfirmRemove(tips: String?, callback: (() -> Unit)?) {}

    /**
     * Edits of the family's profile; onNext runs once the server took the change.
     */
    abstract fun uploadCover(photo: String, onNext: () -> Unit)

    abstract fun updateName(name: String, onNext: () -> Unit)

    abstract fun updateSlogan(slogan: String, onNext: () -> Unit)

    abstract fun updateDescription(desc: String, onNext: () -> Unit)

    abstract fun updateMaxMembers(maxMembers: Int, onNext: () -> Unit)

    abstract fun updateJoinType(joinType: Int, onNext: () -> Unit)
}
