package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter

/** Loads the guest's local recordings for [AnonymousProfileView]. */
abstract class AnonymousProfilePresenterContract : BasePresenter<AnonymousProfileView>() {
    abstract fun fetchData()

    override fun getViewClass(): Class<*> = AnonymousProfileView::class.java
}
