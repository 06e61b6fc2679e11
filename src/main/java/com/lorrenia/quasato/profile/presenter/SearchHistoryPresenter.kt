/*
 * Loads, clears and records profile search keywords kept by a SearchHistoryManager, and passes the
 * resulting lists to the view. Loading and clearing each wrap a manager call in an Observable and
 * run it through CacheTransformers.defaultTransformer. Each delivers the list to a
 * DisposableCacheObserver whose disposable is registered with addDisposable. Saving writes
 * straight to the manager on the caller's thread.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.general.db2.SearchHistoryManager
import com.lorrenia.quasato.profile.edit.SearchHistoryContact
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 提供搜索历史记录的功能
 */
class SearchHistoryPresenter : SearchHistoryContact.Presenter() {

    /**
     * One manager instance is shared by all three operations, so a saved keyword shows up in the
     * next loadHistory or clearHistory result.
     */
    val history = SearchHistoryManager(
            "profile_search",
            30
    )

    private fun showHistory(list: List<SearchHistoryBean>) {
        view?.showHistory(list)
    }

    override fun clearHistory() {
        val observable = object : DisposableCacheObserver<List<SearchHistoryBean>>() {
            override fun onResult(t: List<SearchHistoryBean>) {
                view?.showHistory(t)
            }

            override fun onError(e: Throwable) {
                // Failures are only logged; the view keeps whatever list it showed before.
                Logger.debug("delete history fail")
            }

            override fun onComplete() {
                Logger.verbose("delete history finish")
            }
        }
        Observable.create(object : ObservableOnSubscribe<List<SearchHistoryBean>> {
            override fun subscribe(it: ObservableEmitter<List<SearchHistoryBean>>) {
                // Clearing happens only when the stream is subscribed, and the list emitted
                // afterwards is read back from the manager rather than assumed empty.
                history.clear()
                // An observer that has already been disposed receives no list and no completion.
                if (!it.isDisposed) {
                    it.onNext(history.history)
                    it.onComplete()
                }
            }

        }).compose(CacheTransformers.defaultTransformer()).subscribe(observable)
        addDisposable(observable.disposable)
    }

    override fun loadHistory() {
        val observable = object : DisposableCacheObserver<List<SearchHistoryBean>>() {
            override fun onResult(t: List<SearchHistoryBean>) {
                Logger.verbose(t.toString())
                showHistory(t)
            }

            override fun onError(e: Throwable) {
                Logger.debug("load history fail")
            }

            override fun onComplete() {
                Logger.verbose("load history finish")
            }
        }
        Observable.create(object : ObservableOnSubscribe<List<SearchHistoryBean>> {
            override fun subscribe(it: ObservableEmitter<List<SearchHistoryBean>>) {
                // Same guard as in clearHistory: emission stops once the observer is disposed.
                if (!it.isDisposed) {
                    it.onNext(history.history)
                    it.onComplete()
                }
            }

        }).compose(CacheTransformers.defaultTransformer()).subscribe(observable)
        addDisposable(observable.disposable)
    }

    override fun saveHistory(keyword: String) {
        // The timestamp is the current wall-clock time in milliseconds, and the third argument is
        // always false here.
        history.add(SearchHistoryBean(keyword, System.currentTimeMillis(), false))
    }

}
