/*
 * Callbacks a presenter uses to drive the block list screen: loading, list, error, confirmation
 * dialog and toasts.
 */
package com.lorrenia.quasato.profile.blocklist

import com.lorrenia.framework.base.mvp.MvpView

interface BlockUserView : MvpView {
    fun showLoading()
    fun showModel(model: List<Any>)
    fun showError()
    fun showUnblockDialog(userName: String?)
    fun showToast(strRes: Int?)
    fun hideLoading()
}
