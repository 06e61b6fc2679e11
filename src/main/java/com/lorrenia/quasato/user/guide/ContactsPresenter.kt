/*
 * Declares the presenter contract bound to LanguageGuideView: subclasses filter a contact list and
 * upload contacts.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ContactsPresenter : BasePresenter<LanguageGuideView>() {
    override fun getViewClass(): Class<LanguageGuideView> {
        return LanguageGuideView::class.java
    }

    abstract fun filterContacts(contacts: ArrayList<String>): ArrayList<String>

    abstract fun uploadContacts(contacts: ArrayList<String>)
}
