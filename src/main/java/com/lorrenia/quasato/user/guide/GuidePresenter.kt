/*
 * Abstract presenter for GuideView covering invite codes, moving to the next step, contact upload
 * and suggested names.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GuidePresenter : BasePresenter<GuideView>() {

    abstract fun saveInviteCode(inviteCode: String?)
    abstract fun jumpToNext()
    abstract fun uploadContacts()

    abstract fun loadSuggestNames()
    abstract fun selectSuggestName(name: String)
}
