/*
 * Presenter for user search results. For a non-empty keyword it hides the user result and
 * suggestion views, then shows the user results for that keyword.
 */
package com.lorrenia.quasato.search.presenter

import android.text.TextUtils
import com.lorrenia.quasato.contract.SearchUserView
import com.lorrenia.quasato.contract.SingListView
import io.reactivex.disposables.CompositeDisposable

class SearchUserResultPresenter constructor(private var view: SearchUserView?) : SingListView {
    private var disposables: CompositeDisposable? = CompositeDisposable()

    override fun start() {

    }

    fun onKeywordChanged(keyword: String?) {
        // Null or empty keywords are ignored, leaving the view unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            view?.hideSearchUserResult()
            view?.hideSearchSuggest()
            view?.showSearchUserResult(keyword)
        }
    }

    override fun stop() {
        disposables?.clear()
    }

}
