package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView

/** A profile page as far as blocking its user goes. */
interface ProfileView : MvpView {
    fun showToast(strRes: Int?)

    fun showToast(toastContent: String?)

    /** The block state after a successful request. */
    fun showUnBlock(isBlock: Boolean)
}
