/*
 * Base for the invite action presenters; it holds the invite being acted on and declares the two
 * actions a FamilyInviteView triggers.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyInvitePresenter : BasePresenter<FamilyInviteView>() {

    /**
     * Must be set before either action runs, since both read their ids from it; a null bean sends
     * null ids.
     */
    var inviteBean: FamilyInviteInfoBean? = null

    override fun getViewClass(): Class<*> {
        return FamilyInviteView::class.java
    }

    abstract fun ignoreInvite()
    abstract fun chatWithInviter()

}
