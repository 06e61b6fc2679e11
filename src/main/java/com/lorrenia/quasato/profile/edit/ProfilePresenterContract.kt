package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter

/** Blocks or unblocks the user of a profile. */
abstract class ProfilePresenterContract : BasePresenter<ProfileView>() {
    abstract fun toggleBlock(userId: String?, isBlock: Boolean)
}
