package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter

/** Switches the search page between history, suggestions and results as the user types. */
abstract class ProfileSearchBasePresenter : BasePresenter<ProfileSearchBaseView>() {
    abstract fun resetSearchState()

    abstract fun searchByKeyword(key: String, startIndex: Int)

    abstract fun onSearchTextChanged(key: String)

    override fun getViewClass(): Class<*> = ProfileSearchBaseView::class.java
}
