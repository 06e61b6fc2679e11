/*
 * Callbacks for a title list: an untyped list of titles, a loading flag, and an error message.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView

interface TitleListView : MvpView {
    fun showTitles(titles: List<Any>)

    fun showLoading(loading: Boolean)

    fun showError(error: String)
}
