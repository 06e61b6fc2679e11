/*
 * Switches the profile search screen among three views: search history, live suggestions and full
 * results. Typing calls onSearchTextChanged, which asks the server for suggestions and shows them;
 * submitting calls searchByKeyword, which switches to results; resetSearchState returns to
 * history. suggestDisposable holds the latest suggestion request so each of these entry points can
 * cancel it before changing the view.
 */
package com.lorrenia.quasato.profile.presenter

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.local.SearchSuggestBean
import com.lorrenia.quasato.general.bean.SearchOptions
import com.lorrenia.quasato.profile.edit.ProfileSearchBasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ProfileSearchPresenter : ProfileSearchBasePresenter() {
    /**
     * Holds only the most recent suggestion request; the previous one is disposed before this is
     * replaced.
     */
    private var suggestDisposable: Disposable? = null

    override fun resetSearchState() {
        AppMethodBeat.i(44899)
        suggestDisposable?.dispose()
        view?.hideSearchResult()
        view?.hideSearchSuggest()
        view?.showSearchHistory()
        AppMethodBeat.o(44899)
    }

    override fun searchByKeyword(key: String, startIndex: Int) {
        AppMethodBeat.i(44908)
        // An empty key does nothing and leaves the current view as it is. Otherwise, any pending
        // suggestion request is cancelled so that a late reply cannot reopen suggestions over the
        // results.
        if (!TextUtils.isEmpty(key)) {
            suggestDisposable?.dispose()
            view?.hideSearchResult()
            view?.hideSearchSuggest()
            view?.hideSearchHistory()
            view?.showSearchResult(key, startIndex)
        }
        AppMethodBeat.o(44908)
    }

    override fun onSearchTextChanged(key: String) {
        AppMethodBeat.i(44905)
        // Cancelling happens in both branches, so clearing the text also drops any reply still on
        // its way and suggestions do not reappear over the history.
        suggestDisposable?.dispose()
        if (TextUtils.isEmpty(key)) {
            view?.showSearchHistory()
            view?.hideSearchSuggest()
            view?.hideSearchResult()
        } else {
            view?.hideSearchResult()
            view?.hideSearchHistory()
            // Suggestions appear only when the reply arrives. Each keystroke starts its own
            // request and cancels the previous one; each reply is shown with the key it was made for.
            val disposable = QuasaToApplication.getApplicationComponent().apiClient
                    .searchProfileInstant(key)
                    .map(SearchOptionsMapper)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        AppMethodBeat.i(44906)
                        view?.showSearchSuggest(it, key)
                        AppMethodBeat.o(44906)
                    }, SearchErrorLogger)
            suggestDisposable = disposable
            addDisposable(disposable)
        }
        AppMethodBeat.o(44905)
    }

    /**
     * Turns the server's options into suggestion rows, one for each entry in items, each carrying
     * the response's rInfo; null items gives an empty list.
     */
    object SearchOptionsMapper : Function<SearchOptions, ArrayList<SearchSuggestBean>> {
        override fun apply(it: SearchOptions): ArrayList<SearchSuggestBean> {
            AppMethodBeat.i(44901)
            val result = convertToSuggestions(it)
            AppMethodBeat.o(44901)
            return result
        }

        private fun convertToSuggestions(it: SearchOptions): ArrayList<SearchSuggestBean> {
            AppMethodBeat.i(44907)
            val result = ArrayList<SearchSuggestBean>()
            it.items?.forEach { item ->
                result.add(SearchSuggestBean(item, 6, it.rInfo))
            }
            AppMethodBeat.o(44907)
            return result
        }

    }

    /**
     * Errors are only logged with their message; the view is not told, so whatever suggestions
     * were already shown stay as they were.
     */
    object SearchErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            AppMethodBeat.i(44909)
            logError(it)
            AppMethodBeat.o(44909)
        }

        private fun logError(it: Throwable) {
            AppMethodBeat.i(44910)
            Logger.debugTagged("search suggest error", it.message)
            AppMethodBeat.o(44910)
        }
    }
}
