package com.lorrenia.quasato.connect

import com.lorrenia.framework.base.mvp.MvpView

/**
 * Contacts friend page: the list of app friends found in the contacts and of contacts to invite.
 */
interface FindFriendView : MvpView {
    fun showModels(models: MutableList<Any>, isScroll: Boolean)
    fun showModel(models: Any)
    /** No friend was found in the contacts. */
    fun jumpToNext()
    /** The contacts upload finished, successfully or not. */
    fun onContactsUpload()
    fun sendSMS(phone: String)
}
