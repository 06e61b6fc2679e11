package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MvpView

/** Presenter of the medal wall editor; the page loads and saves the medals itself. */
abstract class ProfileMedalPresenter : BasePresenter<MvpView>() {
    override fun getViewClass(): Class<*> = MvpView::class.java
}
